/*
 * Sends one statistics report as a form POST to <server>/report, the server being the same
 * setting that HttpRequest uses. Failures are only logged.
 */
package app.core;

import android.util.Log;

import app.feedback.HttpRequest;

import net.zalvilix.DispatchCall;
import net.zalvilix.RequestConfig;

import java.io.ByteArrayOutputStream;

public final class ReportTask implements Runnable {
    public final StatsParams params;

    public ReportTask(StatsParams params) {
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            RequestConfig config = new RequestConfig();
            config.url = HttpRequest.serverUrl(HttpRequest.DEFAULT_SERVER + "/report");
            config.method = "POST";
            config.contentType = "application/x-www-form-urlencoded";
            config.body = params.toQueryString().toString();
            DispatchCall.send(config, new ByteArrayOutputStream());
        } catch (Throwable t) {
            Log.e("ReportTask", t.toString());
        }
    }
}
