/*
 * Builds the networking stack that NewNetwork shares: one lazily created OkHttpClient held in a
 * static field, and a Retrofit factory that wires that client to Gson parsing and RxJava2 call
 * adapters. The lock on getOkHttpClient keeps concurrent first calls from building two clients,
 * and every client built there gets the TLS pieces from SSLSocketClient.
 */
package com.elnonor.voicebook.newbeans;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 新联网通用基类
 */

public class NewNetworkBase {

    public static final String BASE_URL3 = "com";
    /**
     * All three timeouts read this value with TimeUnit.SECONDS, so it means 15 seconds each for
     * connect, read and write.
     */
    public static final long TIME_OUT_MILLS = 15L;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            List<ConnectionSpec> connectionSpecs = new ArrayList<>();
            connectionSpecs.add(ConnectionSpec.MODERN_TLS);
            connectionSpecs.add(ConnectionSpec.COMPATIBLE_TLS);
            // Listing CLEARTEXT alongside the two TLS specs lets the client reach plain http URLs
            // such as the base URL used by NewNetwork.
            connectionSpecs.add(ConnectionSpec.CLEARTEXT);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();//和OKHttp框架相关
            builder.proxy(Proxy.NO_PROXY);
            builder.connectTimeout(TIME_OUT_MILLS, TimeUnit.SECONDS);
            builder.writeTimeout(TIME_OUT_MILLS, TimeUnit.SECONDS);
            builder.readTimeout(TIME_OUT_MILLS, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            SSLSocketFactory scoketFactory = SSLSocketClient.getSSLScoketFactory();
            X509TrustManager trustManager = SSLSocketClient.getTrustManager();
            builder.sslSocketFactory(scoketFactory, trustManager);
            HostnameVerifier verifier = SSLSocketClient.getHostNameVerifier();
            builder.hostnameVerifier(verifier);
            builder.followRedirects(true);
            builder.followSslRedirects(true);
            builder.connectionSpecs(connectionSpecs);
            // Limits negotiation to HTTP/1.1, so HTTP/2 is not used even when a server offers it.
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            AppHeader header = new AppHeader();
            // AppHeader runs as an application interceptor on every request made through this
            // client.
            builder.addInterceptor(header);
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    public static OkHttpClient okHttpClient = null;

    /**
     * A new Retrofit is built on each call; only the OkHttpClient, and with it the connection
     * pool, is shared.
     */
    public Retrofit newApi(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient())
                .build();
    }
}
