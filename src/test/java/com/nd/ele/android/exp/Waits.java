package com.nd.ele.android.exp;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test help for the exam and course parts: runs the main looper until requests have answered. */
public class Waits {

    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds: each one moves the main clock 50 ms and sleeps 20 ms so background
        // threads can answer. That is at most 5 s of looper time and about 2 s of real time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
