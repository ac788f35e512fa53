// Replacement written for this project for xUtils 2's HttpHandler: one HTTP request, run off the main thread, answered on it.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike xUtils 2's HttpHandler, this one has no cancel or pause and never calls onStart or
 * onLoading; each request runs once and ends in exactly one onSuccess or onFailure.
 */
public class HttpHandler<T> implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String CRLF = "\r\n";

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final int timeout;
    private final RequestCallBack<T> callBack;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, int timeout, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params != null ? params : new RequestParams();
        this.timeout = timeout;
        this.callBack = callBack;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        HttpURLConnection conn = null;
        try {
            boolean get = method == HttpRequest.HttpMethod.GET;
            List<NameValuePair> query = new ArrayList<NameValuePair>(params.getQueryStringParams());
            if (get) {
                query.addAll(params.getBodyParams());
            }
            String target = url;
            if (!query.isEmpty()) {
                target += (url.contains("?") ? "&" : "?") + encode(query);
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            if (!get) {
                writeBody(conn);
            }
            int status = conn.getResponseCode();
            if (status >= 300) {
                String reason = conn.getResponseMessage();
                deliver(null, new HttpException(status, reason, null), reason);
                return;
            }
            String body = read(conn.getInputStream());
            // The body is always read as a UTF-8 string and cast to T. ResponseInfo gets no
            // response here, so onSuccess cannot see the status code or headers, which xUtils 2's
            // ResponseInfo exposes.
            deliver(new ResponseInfo<T>(null, (T) body, false), null, null);
        } catch (Exception e) {
            deliver(null, new HttpException(0, e.getMessage(), e), e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void writeBody(HttpURLConnection conn) throws IOException {
        conn.setDoOutput(true);
        if (params.getFileParams().isEmpty()) {
            byte[] body = encode(params.getBodyParams()).getBytes("UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            return;
        }
        String boundary = "----FormBoundary" + Long.toHexString(System.nanoTime());
        List<byte[]> heads = new ArrayList<byte[]>();
        long length = 0;
        for (NameValuePair pair : params.getBodyParams()) {
            byte[] part = ("--" + boundary + CRLF + "Content-Disposition: form-data; name=\"" + pair.getName() + "\"" + CRLF
                    + "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF + nullToEmpty(pair.getValue()) + CRLF).getBytes("UTF-8");
            heads.add(part);
            length += part.length;
        }
        for (RequestParams.FilePart file : params.getFileParams()) {
            byte[] head = ("--" + boundary + CRLF + "Content-Disposition: form-data; name=\"" + file.name + "\"; filename=\""
                    + file.file.getName() + "\"" + CRLF + "Content-Type: " + file.mimeType + CRLF + CRLF).getBytes("UTF-8");
            heads.add(head);
            length += head.length + file.file.length() + CRLF.length();
        }
        byte[] end = ("--" + boundary + "--" + CRLF).getBytes("UTF-8");
        length += end.length;
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(length);
        OutputStream out = conn.getOutputStream();
        int i = 0;
        for (; i < params.getBodyParams().size(); i++) {
            out.write(heads.get(i));
        }
        byte[] buffer = new byte[8192];
        for (RequestParams.FilePart file : params.getFileParams()) {
            out.write(heads.get(i++));
            InputStream in = new FileInputStream(file.file);
            try {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.write(CRLF.getBytes("UTF-8"));
        }
        out.write(end);
        out.close();
    }

    private void deliver(final ResponseInfo<T> info, final HttpException error, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.onSuccess(info);
                } else {
                    callBack.onFailure(error, msg);
                }
            }
        });
    }

    private static String encode(List<NameValuePair> pairs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(nullToEmpty(pair.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
