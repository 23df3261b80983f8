/*
 * Supplies the TLS pieces that getOkHttpClient installs: a trust manager taken from the platform
 * default TrustManagerFactory, a socket factory built from it, and the default hostname verifier
 * of HttpsURLConnection.
 */
package com.elnonor.voicebook.newbeans;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketClient {

    //获取这个SSLSocketFactory

    public static SSLSocketFactory getSSLScoketFactory() {
        try {
            X509TrustManager man = getTrustManager();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Passing null key managers means no client certificate is offered; trust decisions
            // come only from the manager returned by getTrustManager.
            sslContext.init(null, new TrustManager[] {man}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so it surfaces from the first getOkHttpClient
            // call.
            throw new RuntimeException(e);
        }
    }

    //获取TrustManager（使用系统默认的证书校验）

    public static X509TrustManager getTrustManager() {
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
        } catch(Exception ex) {
            // 获取失败时返回 null
        }
        // Stays null if no X509TrustManager is found or the lookup throws.
        return trustManager;
    }

    public static HostnameVerifier getHostNameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

}
