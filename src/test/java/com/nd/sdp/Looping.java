package com.nd.sdp;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test help: runs the main looper while background work goes on, until the condition holds.
 */
public final class Looping {

    private Looping() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms sleep is about 5 s. idle() runs only what is due now, without moving
        // the clock.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 5 s");
    }
}
