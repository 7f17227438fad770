package com.ralvovia.documentscanner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the main looper run the callbacks of background work until it is done, ten seconds at most. */
class Idle {
    static void until(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give ten seconds. A timeout returns quietly, so the caller's
        // assertions report it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
