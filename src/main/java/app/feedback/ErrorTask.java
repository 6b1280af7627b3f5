/*
 * Delivers one request error to its callback; CallDispatcher and DispatchCall post it on the main
 * thread.
 */
package app.feedback;

public final class ErrorTask implements Runnable {
    public final ResponseCallback callback;
    public final int code;
    public final String message;

    public ErrorTask(ResponseCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        callback.onError(code, message);
    }
}
