/*
 * Polls a condition for up to 15 seconds, idling Robolectric's main looper before each check so
 * that callbacks posted by background work get run. It sleeps 50 ms between tries, and when time
 * runs out the assertTrue fails with the given description.
 */
package com.king.jinduoduo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds, for work that finishes on other threads.
 */
public final class Wait {

    private Wait() {
    }

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
