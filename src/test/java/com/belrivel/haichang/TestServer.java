package com.belrivel.haichang;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import parkserver.ParkServer;

/** Starts the server replacement on the app's configured port and waits for replies. */
public final class TestServer {

    /** The application of the test that last got image loaders of its own. */
    private static Application loadersOwner;

    /** Starts it on the port of the app's server_url setting, and gives each test a Glide and a Picasso of its own. */
    public static ParkServer start() {
        freshImageLoaders();
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        return ParkServer.start(Uri.parse(url).getPort());
    }

    /**
     * Drops the Glide and the Picasso of an earlier test. Robolectric clears the loopers' queues between tests, so
     * the messages of an image load that is under way as a test ends can be lost. A Glide load then stays in Glide's
     * engine as a running job, which a later load of the same image and size would join and never finish. Picasso's
     * stats thread, handed a transformed bitmap after the decoded one was dropped, divides by a decoded count of
     * zero and dies, and every later Picasso load fails on it.
     */
    private static void freshImageLoaders() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == loadersOwner) {
            return;
        }
        try {
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            Picasso picasso = (Picasso) singleton.get(null);
            singleton.set(null, null);
            if (picasso != null) {
                picasso.shutdown();
                // Its network receiver went with the earlier test's application: drop the unregistering it posts.
                Field handler = Picasso.class.getDeclaredField("HANDLER");
                handler.setAccessible(true);
                ((Handler) handler.get(null)).removeCallbacksAndMessages(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        loadersOwner = app;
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
