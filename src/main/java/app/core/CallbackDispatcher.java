/*
 * Runs work on the main thread: post always queues it on the main looper, dispatch runs it at
 * once when already there.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class CallbackDispatcher {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        mainHandler.post(new SafeRunnable(runnable));
    }

    public static void dispatch(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new SafeRunnable(runnable).run();
        } else {
            post(runnable);
        }
    }
}
