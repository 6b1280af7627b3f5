/*
 * Names every dispatcher pool thread identically and makes it non-daemon.
 */
package net.zalvilix;

import java.util.concurrent.ThreadFactory;

public final class DispatcherThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "BdMobAI Dispatcher ");
        thread.setDaemon(false);
        return thread;
    }
}
