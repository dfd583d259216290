/*
 * Static Java entry points to the per-thread Gson in GSON.kt, for callers that cannot use its
 * Kotlin extensions.
 */
package com.dalreto.base.utils;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson conversions on the shared instance of GSONKt. Empty or malformed JSON gives null.
 */
public class JsonUtils {

    public static <T> T fromJSON(Class<T> clazz, String json) {
        try {
            return GSONKt.getGson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            // Only JsonParseException and its subclasses are caught; other exceptions propagate.
            LogUtils.e("JsonUtils", e.toString());
            return null;
        }
    }

    public static <T> T fromJsonType(Type type, String json) {
        try {
            // A Type can carry generics, such as a TypeToken's type for List<Category>, which a
            // Class cannot.
            return GSONKt.getGson().fromJson(json, type);
        } catch (JsonParseException e) {
            LogUtils.e("JsonUtils", e.toString());
            return null;
        }
    }

    public static String toJson(Object obj) {
        return GSONKt.getGson().toJson(obj);
    }
}
