package com.valvator.mipp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the app's background work has delivered what a test waits for. */
public class Wait {

    public static void until(BooleanSupplier done) {
        // Gives up after 30 seconds with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Pending main-thread work runs before each check, so even a condition that is already
            // true runs the looper once.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Sleeps 20 ms between checks so background threads can deliver.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
