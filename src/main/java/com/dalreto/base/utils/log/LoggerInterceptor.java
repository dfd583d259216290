package com.dalreto.base.utils.log;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each request and its response, headers and bodies, to logcat under the given tag
 * ("OkHttp" when none).
 */
public class LoggerInterceptor implements Interceptor {

    public enum Level {ALL}

    private final HttpLoggingInterceptor logger;

    public LoggerInterceptor(Level level, String tag) {
        String logTag = tag == null ? "OkHttp" : tag;
        logger = new HttpLoggingInterceptor(message -> Log.d(logTag, message));
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return logger.intercept(chain);
    }
}
