/*
 * Holds one CallDispatcher, with a static volatile field for a holder that threads can share.
 */
package net.zalvilix;

public final class DispatcherHolder {
    public static volatile DispatcherHolder instance;
    public final CallDispatcher dispatcher = new CallDispatcher();
}
