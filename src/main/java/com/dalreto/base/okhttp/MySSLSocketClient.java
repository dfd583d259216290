/*
 * Builds a TLS socket factory, a trust manager and a hostname verifier from the platform's default
 * trust material, for use by an OkHttp client builder. getSSLSocketFactory sets up a TLS context
 * with the one X509 trust manager returned by getTrustManager. Both pieces therefore rest on the
 * default trust store that OkhttpUtils passes together to OkHttp.
 */
package com.dalreto.base.okhttp;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MySSLSocketClient {
    private static final String TAG = "MySSLSocketClient";

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; the trust manager array
            // holds exactly one entry.
            sslContext.init(null, getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Log.e(TAG, "创建ssl工厂出错", e);
        }
        // Reached when context creation or init throws, including the IllegalStateException from
        // getTrustManager; callers get null, which OkhttpUtils turns into an exception with
        // requireNonNull.
        return null;
    }

    private static X509TrustManager[] getTrustManagers() {
        return new X509TrustManager[]{getTrustManager()};
    }

    /**
     * 返回系统默认的证书校验器
     */
    public static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "获取默认证书校验器出错", e);
        }
        // Reached both when no X509 manager exists and after a GeneralSecurityException is logged,
        // so callers get an unchecked exception rather than null.
        throw new IllegalStateException("No default X509TrustManager");
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
