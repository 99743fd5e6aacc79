package com.belrivel.haichang;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import parkserver.ParkServer;

/** Starts the server replacement on the app's configured port and waits for replies. */
public final class TestServer {

    public static final int PORT = 8090;

    public static ParkServer start() {
        return ParkServer.start(PORT);
    }

    /** Runs the UI thread's queue until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
