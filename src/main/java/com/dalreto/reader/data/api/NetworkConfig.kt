package com.dalreto.reader.data.api

import android.content.pm.ApplicationInfo
import com.dalreto.base.BaseAppManager
import com.dalreto.reader.utils.TokenManager
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkConfig {
    // The system property reader.api.baseUrl, read once when NetworkConfig is first touched,
    // points the app at another server (a run on this machine sets it to the local stand-in).
    private val BASE_URL = System.getProperty("reader.api.baseUrl", "https://api.novel-service.example/")
    private const val TIMEOUT = 30L // 超时时间为 30秒

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        // Bodies, such as the login response with its token, are logged only by a debuggable build.
        val debuggable = BaseAppManager.getInstance().getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // BODY level logs headers too, so the token added below is masked in log output.
        redactHeader("Authorization")
    }

    private val tokenInterceptor = Interceptor { chain ->
        val request = chain.request()
        // Read on every request, so a new or cleared token applies without rebuilding the client.
        val token = TokenManager.getAccessToken()
        // The raw token goes in as-is, with no scheme prefix. Any path containing "/login", such
        // as the login call, is sent without it.
        val newRequest = if (!token.isNullOrBlank() && !request.url.encodedPath.contains("/login")) {
            request.newBuilder()
                .addHeader("Authorization", token)
                .build()
        } else {
            request
        }
        chain.proceed(newRequest)
    }

    /**
     * The token interceptor runs before logging, so the logged request already carries
     * Authorization.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
        .addInterceptor(tokenInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * One shared instance, created when NetworkConfig is first touched.
     */
    val apiService: ApiService = retrofit.create(ApiService::class.java)
}
