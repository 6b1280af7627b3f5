/*
 * One queued request: CallDispatcher runs it on its pool, where it sends the request and posts
 * the answer or the error to the request's callback on the main thread. Calls to one host share
 * callsPerHost, which CallDispatcher counts against its per-host limit.
 */
package net.zalvilix;

import android.net.Uri;

import app.core.CallbackDispatcher;
import app.feedback.ResponseCallback;
import app.feedback.ErrorTask;
import app.feedback.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class DispatchCall implements Runnable {
    public final HttpRequest httpRequest;
    public final RequestWrapper request;
    public volatile AtomicInteger callsPerHost = new AtomicInteger(0);

    public DispatchCall(HttpRequest httpRequest, RequestWrapper request) {
        this.httpRequest = httpRequest;
        this.request = request;
    }

    public final String host() {
        return Uri.parse(request.config.url).getHost();
    }

    /**
     * Sends the request and returns its HTTP status; the response (or error) body is written into
     * body. ReportTask sends the statistics reports through it too.
     */
    public static int send(RequestConfig config, ByteArrayOutputStream body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(config.url).openConnection();
        connection.setRequestMethod(config.method);
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        connection.setRequestProperty("Content-Type", config.contentType);
        if (config.body != null && !"GET".equals(config.method)) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(config.body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
        }
        connection.disconnect();
        return code;
    }

    @Override
    public final void run() {
        ResponseCallback callback = httpRequest.callback;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int code = send(request.config, body);
            String text = body.toString("UTF-8");
            if (callback != null) {
                if (code == HttpURLConnection.HTTP_OK) {
                    CallbackDispatcher.post(() -> callback.onSuccess(text));
                } else {
                    CallbackDispatcher.post(new ErrorTask(callback, code, text));
                }
            }
        } catch (Throwable t) {
            if (callback != null) {
                CallbackDispatcher.post(new ErrorTask(callback, -1, t.toString()));
            }
        } finally {
            httpRequest.dispatcherHolder.dispatcher.finished(this);
        }
    }
}
