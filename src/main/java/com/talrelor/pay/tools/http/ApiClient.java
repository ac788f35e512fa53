/*
 * Builds one Retrofit client over OkHttp and runs the two payment POSTs through it. getInstance
 * creates the client on first use with HTTPS on. The constructor calls buildClient, which sets
 * timeouts and, for HTTPS, an SSL socket factory built from the platform's default trust managers
 * plus a hostname verifier. precreate and asynchronous run their request on the IO scheduler and
 * deliver each result to the caller's Observer on the Android main thread.
 */
package com.talrelor.pay.tools.http;

import android.text.TextUtils;

import com.talrelor.pay.tools.http.bean.AsynchronousParamBean;
import com.talrelor.pay.tools.http.bean.JPPayParamBean;
import com.talrelor.pay.tools.http.bean.response.AsynchronousResponse;
import com.talrelor.pay.tools.http.bean.response.JPPayResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static ApiClient instance;

    private PayApi api;

    private Retrofit retrofit = null;

    private ApiClient(boolean isHttps) {
        OkHttpClient.Builder builder = buildClient(isHttps);
        // Gson converts request beans to JSON bodies and parses responses. The RxJava2 adapter
        // makes PayApi methods return Observables. The base URL ends with a slash, which Retrofit
        // requires for the relative PayApi paths to append after it.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("https://tms.gateway.example/oss-transaction/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        api = retrofit.create(PayApi.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) instance = new ApiClient(true);
        return instance;
    }

    private OkHttpClient.Builder buildClient(boolean isHttps) {
        // With connection-failure retry turned off, OkHttp does not repeat a request on its own
        // after a connectivity failure.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false);
        // Each timeout is 200000 ms, which is 200 seconds.
        okHttpBuilder.connectTimeout(200000, TimeUnit.MILLISECONDS);
        okHttpBuilder.readTimeout(200000, TimeUnit.MILLISECONDS);
        okHttpBuilder.writeTimeout(200000, TimeUnit.MILLISECONDS);

        if (isHttps) {
            SSLContext sSLContext = null;
            try {
                sSLContext = SSLContext.getInstance("SSL");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            try {
                // Passing null key managers means no client certificate is offered. Server
                // certificates are checked by trustManagers.
                sSLContext.init(null, trustManagers, new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            okHttpBuilder.sslSocketFactory(sSLContext.getSocketFactory());

            okHttpBuilder.hostnameVerifier(createHostnameVerifier());
        }

        return okHttpBuilder;
    }

    /**
     * This static field is initialised when the class loads, so it is already set before any
     * constructor calls buildClient.
     */
    private static TrustManager[] trustManagers = createDefaultTrustManagers();

    // Trust managers backed by the platform's trusted certificate authorities
    private static TrustManager[] createDefaultTrustManagers() {
        try {
            // Initialising the factory with a null KeyStore makes it use the platform's default
            // set of trusted certificates.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Hosts the verifier always rejects
    private static String[] blockedHosts = {};

    /**
     * Returns a verifier that rejects a null or empty host and any host in blockedHosts. Every
     * other host is passed to the platform's default HTTPS hostname verifier, and its answer is
     * returned.
     */
    public static final HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String host, SSLSession sslSession) {
                if (TextUtils.isEmpty(host)) {
                    return false;
                }

                List<String> blockedHostsList = Arrays.asList(blockedHosts);
                return !blockedHostsList.contains(host)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
            }
        };
    }

    /**
     * subscribeOn moves the network call off the caller's thread. observeOn makes onNext, onError
     * and onComplete run on the main thread.
     */
    public void precreate(JPPayParamBean abMap, Observer<JPPayResponse> observer) {
        api.precreate(abMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void asynchronous(AsynchronousParamBean abMap, Observer<AsynchronousResponse> observer) {
        api.asynchronous(abMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
