/*
 * Queues DispatchCall objects and runs them on a lazily created thread pool, with at most 64 calls
 * running in total and 5 per host. enqueue adds a call to readyCalls and lets it share the
 * per-host counter of an existing call to the same host. promoteCalls then moves eligible calls
 * into runningCalls under the lock and executes them after releasing it. finished decrements the
 * host counter, removes the call from runningCalls and promotes again, so each completion can
 * start waiting calls.
 */
package net.zalvilix;

import android.text.TextUtils;

import app.core.CallbackDispatcher;
import app.feedback.ResponseCallback;
import app.feedback.ErrorTask;

import java.io.InterruptedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CallDispatcher {
    /**
     * Always true, so the lock check in promoteCalls never throws.
     */
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    public final int maxRequests;
    public final int maxRequestsPerHost;
    public ThreadPoolExecutor executor;
    public final ArrayDeque<DispatchCall> readyCalls;
    public final ArrayDeque<DispatchCall> runningCalls;
    public final ArrayDeque<DispatchCall> queuedCalls;

    public CallDispatcher() {
        this.readyCalls = new ArrayDeque<>();
        this.runningCalls = new ArrayDeque<>();
        this.queuedCalls = new ArrayDeque<>();
        this.maxRequests = 64;
        this.maxRequestsPerHost = 5;
    }

    public final synchronized ExecutorService getExecutorService() {
        if (this.executor == null) {
            // Uses 5 core threads and an unbounded maximum. The SynchronousQueue hands each task
            // straight to a thread, creating one when none is idle, and threads beyond the core
            // exit after 60 idle seconds.
            this.executor = new ThreadPoolExecutor(5, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), new DispatcherThreadFactory());
        }
        return this.executor;
    }

    public final void promoteCalls() {
        // Callers must not hold this lock, because execute and finished run outside it.
        if (!assertionsOff && Thread.holdsLock(this)) {
            throw new AssertionError();
        }
        ArrayList<DispatchCall> promotedCalls = new ArrayList<>();
        synchronized (this) {
            Iterator<DispatchCall> iterator = this.readyCalls.iterator();
            while (iterator.hasNext()) {
                DispatchCall dispatchCall = iterator.next();
                // Hitting the global limit stops promotion entirely. A call whose host is at its
                // limit is skipped but stays in readyCalls in its original order.
                if (this.runningCalls.size() >= this.maxRequests) {
                    break;
                } else if (dispatchCall.callsPerHost.get() < this.maxRequestsPerHost) {
                    iterator.remove();
                    // The counter is raised while still locked, so later ready calls to the same
                    // host see the new count.
                    dispatchCall.callsPerHost.incrementAndGet();
                    promotedCalls.add(dispatchCall);
                    this.runningCalls.add(dispatchCall);
                }
            }
            runningCallsCount();
        }
        // Execution happens outside the lock, so a slow execute call does not block enqueue.
        for (int i = 0; i < promotedCalls.size(); i++) {
            DispatchCall promotedCall = promotedCalls.get(i);
            ExecutorService executorService = getExecutorService();
            try {
                try {
                    executorService.execute(promotedCall);
                    // Only calls that could not be started are finished here.
                    continue;
                } catch (RejectedExecutionException rejectedExecutionException) {
                    InterruptedIOException ioException = new InterruptedIOException("executor rejected");
                    ioException.initCause(rejectedExecutionException);
                    ResponseCallback responseCallback = promotedCall.httpRequest.callback;
                    if (responseCallback != null) {
                        // Rejection is reported through the request's callback with code 0.
                        // The code then falls through to finished below so that the call's slots
                        // are released.
                        CallbackDispatcher.post(new ErrorTask(responseCallback, 0, "Execute loader error: " + ioException.toString()));
                    }
                }
            } catch (Throwable throwable) {
                // Any other throwable also releases the call's slots before it is rethrown.
                DispatcherHolder dispatcherHolder = promotedCall.httpRequest.dispatcherHolder;
                if (dispatcherHolder != null) {
                    dispatcherHolder.dispatcher.finished(promotedCall);
                }
                throw throwable;
            }
            DispatcherHolder dispatcherHolder = promotedCall.httpRequest.dispatcherHolder;
            if (dispatcherHolder != null) {
                dispatcherHolder.dispatcher.finished(promotedCall);
            }
        }
    }

    public final synchronized int runningCallsCount() {
        return runningCalls.size() + queuedCalls.size();
    }

    public final void enqueue(DispatchCall dispatchCall) {
        synchronized (this) {
            readyCalls.add(dispatchCall);
            // Sharing one counter is what enforces the per-host limit. For example, with 5 calls
            // to a host running, a sixth call to that host waits in readyCalls.
            DispatchCall existingCall = findCall(dispatchCall.host());
            if (existingCall != null) {
                dispatchCall.callsPerHost = existingCall.callsPerHost;
            }
        }
        promoteCalls();
    }

    public final DispatchCall findCall(String host) {
        // Calls with an empty host match nothing, so each of them keeps its own counter.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        Iterator<DispatchCall> runningIterator = this.runningCalls.iterator();
        while (runningIterator.hasNext()) {
            DispatchCall runningCall = runningIterator.next();
            if (host.equals(runningCall.host())) {
                return runningCall;
            }
        }
        Iterator<DispatchCall> readyIterator = this.readyCalls.iterator();
        while (readyIterator.hasNext()) {
            DispatchCall readyCall = readyIterator.next();
            if (host.equals(readyCall.host())) {
                return readyCall;
            }
        }
        return null;
    }

    public final void finished(DispatchCall dispatchCall) {
        // The decrement happens outside the lock, while the removal happens inside it.
        dispatchCall.callsPerHost.decrementAndGet();
        synchronized (this) {
            // A call that is not in runningCalls raises an AssertionError.
            if (!this.runningCalls.remove(dispatchCall)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        // Promoting again lets a waiting call take the freed slot.
        promoteCalls();
    }
}
