/*
 * Wraps one MMKV store, named by TB_NAME, in typed getters and setters like SharedPreferences,
 * plus String extensions that use the receiver as the key. MMKV.initialize must run, through init
 * or translateSharedPreference, before the lazy mmkv store is first used. Objects are stored as
 * JSON strings through JsonUtils. Null numbers or booleans passed to the put methods are stored as
 * zero or false.
 */
package com.dalreto.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type

object SpUtils {
    fun init(context: Context): String {
        return MMKV.initialize(context)
    }

    /**
     * SharedPreferences to MMKV
     */
    fun translateSharedPreference(context: Context, spTbName: String) {
        // Initialises MMKV first, so this can run before init. Entries are then copied into the
        // store and the old file is emptied, and commit finishes the clear before the method
        // returns.
        init(context)
        val mmkv: MMKV = MMKV.mmkvWithID(TB_NAME)
        val sp: SharedPreferences = context.getSharedPreferences(spTbName, Context.MODE_PRIVATE)
        mmkv.importFromSharedPreferences(sp)
        sp.edit().clear().commit()
    }

    /**
     * Opened on first access, which must come after MMKV is initialised.
     */
    val mmkv:MMKV by lazy {
        MMKV.mmkvWithID(TB_NAME)
    }

    fun getString(key: String, defaultValue: String? = ""): String? {
        return mmkv.getString(key, defaultValue)
    }

    fun putString(key: String, value: String?) {
        mmkv.putString(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return mmkv.getBoolean(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean?) {
        // A null value is written as false instead of removing the key, so a later read returns
        // false and not the caller's default.
        mmkv.putBoolean(key, value ?: false)
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        return mmkv.getInt(key, defaultValue)
    }

    fun putInt(key: String, value: Int?) {
        mmkv.putInt(key, value ?: 0)
    }

    fun getLong(key: String, defaultValue: Long = 0): Long {
        return mmkv.getLong(key, defaultValue)
    }

    fun putLong(key: String, value: Long?) {
        mmkv.putLong(key, value ?: 0)
    }

    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        return mmkv.getFloat(key, defaultValue)
    }

    fun putFloat(key: String, value: Float?) {
        mmkv.putFloat(key, value ?: 0f)
    }

    fun <T> getObject(key: String, clazz: Class<T>): T? {
        // A missing key is read as an empty string before it is handed to JsonUtils.
        val json: String? = mmkv.getString(key, "")
        return JsonUtils.fromJSON(clazz, json)
    }

    fun <T> getObject(key: String, type: Type): T? {
        val json: String? = mmkv.getString(key, "")
        return JsonUtils.fromJsonType(type, json)
    }

    fun putObject(key: String, value: Any?) {
        val json: String? = JsonUtils.toJson(value)
        mmkv.putString(key, json)
    }

    fun remove(key: String) {
        mmkv.removeValueForKey(key);
    }

    fun removeAll() {
        mmkv.clearAll();
    }

    // debug print for the tag: MMKV
    fun print() {
        // allKeys may be null, and then nothing is logged. Otherwise each key is logged followed
        // by its value read through getString.
        val allKeys: Array<String>? = mmkv.allKeys()
        allKeys?.let{
            for(key in it){
                LogUtil.debug(TAG, "allKey:$key")
                val str: String? = getString(key)
                LogUtil.debug(TAG, str)
            }
        }
    }

}

const val TAG = "MMKV"
/**
 * The MMKV ID that SpUtils stores under.
 */
const val TB_NAME = "sp_mmkv"
const val EMPTY = ""

fun String.saveSpBoolean(value: Boolean) {
    SpUtils.putBoolean(this, value)
}

fun String.getSpBoolean(value: Boolean = false) = SpUtils.getBoolean(this, value)

fun String.saveSpInt(value: Int) {
    SpUtils.putInt(this, value)
}

fun String.getSpInt(value: Int = 0) = SpUtils.getInt(this, value)

fun String.saveSpLong(value: Long) {
    SpUtils.putLong(this, value)
}

fun String.getSpLong(value: Long = 0) = SpUtils.getLong(this, value)

fun String.saveSpString(value: String) {
    SpUtils.putString(this, value)
}

fun String.getSpString(value: String = EMPTY) = SpUtils.getString(this, value)
