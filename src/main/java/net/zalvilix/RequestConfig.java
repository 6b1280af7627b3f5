/*
 * Mutable request settings, defaulting to GET, a text/plain content type, and 10000 for both
 * timeouts.
 */
package net.zalvilix;

import java.util.HashMap;

public final class RequestConfig {
    public String url;
    public String method = "GET";
    public String body;
    public HashMap headers;
    public String contentType = "text/plain";
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
}
