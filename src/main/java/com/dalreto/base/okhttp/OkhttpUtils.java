/*
 * Creates Retrofit service proxies on an OkHttp client with 15-second timeouts, the default-trust
 * TLS setup from MySSLSocketClient, and a logging interceptor in debug builds. getUrlService
 * builds a new client and Retrofit instance on every call, so returned services never share a
 * client. The optional tags value reaches only that logger.
 */
package com.dalreto.base.okhttp;

import com.dalreto.base.BaseAppManager;
import com.dalreto.base.utils.log.LoggerInterceptor;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建Retrofit
 */
public class OkhttpUtils {
    /**
     * Applied separately to connect, read and write, so each phase may take up to 15 seconds on
     * its own.
     */
    private static final int DEFAULT_TIMEOUT = 15;

    private OkhttpUtils() {
    }

    public static OkhttpUtils getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is created when getInstance first loads this class, and the JVM runs
     * that initialisation once.
     */
    private static class SingletonInstance {
        private static OkhttpUtils INSTANCE = new OkhttpUtils();
    }


    public <T> T getUrlService(Class<T> serviceClass, String baseUrl) {
        // Passes null tags, which only matters to the debug logger.
        return getUrlService(serviceClass, baseUrl, null);
    }


    public <T> T getUrlService(Class<T> serviceClass, String baseUrl, String tags) {
        // Retrofit needs a base URL before build(), so it is applied here per call instead of in
        // getRetrofit.
        return getRetrofit(tags).baseUrl(baseUrl).build().create(serviceClass);
    }

    private Retrofit.Builder getRetrofit(String tags) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // requireNonNull makes a failed factory creation throw a NullPointerException here instead
        // of handing null to OkHttp; the trust manager passed alongside comes from the same
        // default store as the factory.
        builder.sslSocketFactory(Objects.requireNonNull(MySSLSocketClient.getSSLSocketFactory()), MySSLSocketClient.getTrustManager());
        builder.hostnameVerifier(MySSLSocketClient.getHostnameVerifier());
        // The logging interceptor is added only when BaseAppManager reports debug, so release
        // clients carry no such interceptor.
        if (BaseAppManager.getInstance().isDebug()) {
            builder.addInterceptor(new LoggerInterceptor(LoggerInterceptor.Level.ALL, tags));
        }
        // Gson converts request and response bodies; the RxJava2 adapter lets service methods
        // return Rx types.
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // The builder is returned without a base URL so each caller can supply its own.
        retrofit.client(builder.build());
        return retrofit;
    }
}
