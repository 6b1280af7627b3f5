/*
 * Sends one statistics report as a form POST to <server>/report, the server being the same
 * setting that HttpRequest uses. Failures are only logged.
 */
package app.core;

import android.util.Log;

import app.feedback.HttpRequest;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class ReportTask implements Runnable {
    public final StatsParams params;

    public ReportTask(StatsParams params) {
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            URL url = new URL(HttpRequest.serverUrl(HttpRequest.DEFAULT_SERVER + "/report"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.toQueryString().toString().getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (Throwable t) {
            Log.e("ReportTask", t.toString());
        }
    }
}
