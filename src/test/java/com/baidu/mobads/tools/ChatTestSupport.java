/*
 * Polls the condition, idling the Robolectric main looper and sleeping 10 ms each round, and fails
 * the test once 15 seconds pass without it holding.
 */
package com.baidu.mobads.tools;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until work posted from background threads has arrived. */
public final class ChatTestSupport {
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs tasks posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
