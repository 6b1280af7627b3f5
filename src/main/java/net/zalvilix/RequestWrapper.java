/*
 * Holds one RequestConfig reference in a final field.
 */
package net.zalvilix;

public final class RequestWrapper {
    public final RequestConfig config;

    public RequestWrapper(RequestConfig requestConfig) {
        this.config = requestConfig;
    }
}
