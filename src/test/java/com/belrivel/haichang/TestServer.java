package com.belrivel.haichang;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.bumptech.glide.Glide;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import parkserver.ParkServer;

/** Starts the server replacement on the app's configured port and waits for replies. */
public final class TestServer {

    /** The application of the test that last got a Glide of its own. */
    private static Application glideOwner;

    /** Starts it on the port of the app's server_url setting, and gives each test a Glide of its own. */
    public static ParkServer start() {
        freshGlide();
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        return ParkServer.start(Uri.parse(url).getPort());
    }

    /**
     * Drops the Glide of an earlier test. Robolectric clears the main looper between tests, so an image load that
     * completes as a test ends loses its completion message and stays in Glide's engine as a running job; a later
     * load of the same image and size would join that job and never finish.
     */
    private static void freshGlide() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == glideOwner) {
            return;
        }
        try {
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        glideOwner = app;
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
