/*
 * One JSON POST to the chat service, run by the shared CallDispatcher. The service's base URL
 * is a setting: the system property mobads.server replaces DEFAULT_SERVER in every request URL,
 * so a run can point the app at a local server.
 */
package app.feedback;

import net.zalvilix.DispatchCall;
import net.zalvilix.DispatcherHolder;
import net.zalvilix.RequestConfig;
import net.zalvilix.RequestWrapper;

import org.json.JSONObject;

public final class HttpRequest {
    public static final String DEFAULT_SERVER = "https://chat.service.example";

    public String url;
    public int connectTimeout;
    public int readTimeout;
    public JSONObject params;
    public ResponseCallback callback;
    public DispatcherHolder dispatcherHolder;

    public static String serverUrl(String url) {
        return url.replace(DEFAULT_SERVER, System.getProperty("mobads.server", DEFAULT_SERVER));
    }

    public final void execute() {
        RequestConfig config = new RequestConfig();
        config.url = serverUrl(url);
        config.method = "POST";
        config.contentType = "application/json";
        config.body = params == null ? "{}" : params.toString();
        config.connectTimeout = connectTimeout;
        config.readTimeout = readTimeout;
        synchronized (DispatcherHolder.class) {
            if (DispatcherHolder.instance == null) {
                DispatcherHolder.instance = new DispatcherHolder();
            }
        }
        dispatcherHolder = DispatcherHolder.instance;
        dispatcherHolder.dispatcher.enqueue(new DispatchCall(this, new RequestWrapper(config)));
    }
}
