package com.belrivel.haichang;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import parkserver.ParkServer;

/** Starts the server replacement on the app's configured port and waits for replies. */
public final class TestServer {

    /** Starts it on the port of the app's server_url setting. */
    public static ParkServer start() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        return ParkServer.start(Uri.parse(url).getPort());
    }

    /** Runs the UI thread's queue until the condition holds, failing after thirty seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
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
