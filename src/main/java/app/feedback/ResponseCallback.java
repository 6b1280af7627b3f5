/*
 * Answer of one HttpRequest, delivered on the main thread: the response body, or an error code
 * (the HTTP status, 0 when the call could not be started, -1 when it failed) and its message.
 */
package app.feedback;

public interface ResponseCallback {
    void onSuccess(String response);

    void onError(int code, String message);
}
