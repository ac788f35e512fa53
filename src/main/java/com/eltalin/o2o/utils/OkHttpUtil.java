/*
 * One shared OkHttpClient and one main-thread Handler serve every call. postRequest builds a form
 * and enqueues it on OkHttp's worker threads. The whole body is read there, and only then is a
 * single callback posted to the main thread.
 */
package com.eltalin.o2o.utils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form through OkHttp and answers the app's xUtils-style callback on the main thread: the
 * body as result on an HTTP 2xx answer, else onFailure with the status (0 when no answer came).
 */
public class OkHttpUtil {
    /**
     * Shared, so connections and threads are pooled across requests; connect and read each time
     * out after 15 s, which ends in onFailure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postRequest(String url, Map<String, String> params, final RequestCallBack<String> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or a null value are skipped rather than sent.
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // url must be a valid http or https URL; Request.Builder.url throws otherwise, on the
        // caller's thread.
        Request request = new Request.Builder().url(url).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // No response at all, such as a timeout or no network, is reported with
                        // code 0.
                        callBack.onFailure(new HttpException(0, e.getMessage(), e), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String message = response.message();
                String body = null;
                IOException error = null;
                try {
                    // The body is read here, off the main thread; a missing body counts as empty.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    error = e;
                } finally {
                    // Closing in finally releases the connection even when reading fails.
                    response.close();
                }
                final String result = body;
                final IOException readError = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A read error counts as no answer, code 0, even though a status line
                        // arrived.
                        if (readError != null) {
                            callBack.onFailure(new HttpException(0, readError.getMessage(), readError), readError.getMessage());
                        } else if (code >= 200 && code < 300) {
                            // No underlying response object is attached, only the body text.
                            callBack.onSuccess(new ResponseInfo<String>(null, result, false));
                        } else {
                            // Any other status, such as 404 or 500, goes to onFailure with its
                            // reason phrase, and the body is dropped.
                            callBack.onFailure(new HttpException(code, message, null), message);
                        }
                    }
                });
            }
        });
    }
}
