/*
 * Robolectric tests of the splash screen's timing against the local TestServer. They cover the
 * enter button appearing after five seconds, entering when the video ends or a ten second count
 * runs out, and entering at once when there is no video or the request fails. Time moves only when
 * idle advances the paused main looper, and TestServer.await polls for results of the asynchronous
 * request. Tests that change or stop the shared server put it back in finally blocks, so later
 * tests find it running with its start video.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrivel.haichang.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.time.Duration;

import parkserver.ParkServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Opens the splash and waits until it plays the server's start video. */
    private static WelcomeActivity playing() {
        TestServer.start();
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        ShadowVideoView video = Shadows.shadowOf(activity.videoView);
        // The video path arrives through an asynchronous request, so the test polls until the
        // VideoView has a URI.
        TestServer.await(() -> video.getVideoURIString() != null);
        assertTrue(video.getVideoURIString().endsWith("/files/video/start.mp4"));
        return activity;
    }

    /**
     * Advances the main looper's clock by ms and runs every delayed task due in that span.
     */
    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The splash has started the main screen and closes. */
    private static void entered(WelcomeActivity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEnterButtonShowsAfterFiveSecondsAndEnters() {
        WelcomeActivity activity = playing();
        // At 4900 ms the button is still hidden and nothing has started. At 5100 ms the button
        // shows, the image hides and the label reads "进入应用4s".
        idle(4900);
        assertEquals(View.GONE, activity.bt01.getVisibility());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        idle(200);
        assertEquals(View.VISIBLE, activity.bt01.getVisibility());
        assertEquals(View.GONE, activity.iv01.getVisibility());
        assertEquals("进入应用4s", activity.bt01.getText().toString());
        activity.bt01.performClick();
        entered(activity);
    }

    @Test
    public void entersWhenTheVideoEndsOrTheCountRunsOut() {
        WelcomeActivity ended = playing();
        // Calls the completion listener directly with a null player, as if the video had ended.
        Shadows.shadowOf(ended.videoView).getOnCompletionListener().onCompletion(null);
        entered(ended);

        WelcomeActivity counted = playing();
        // At 9900 ms nothing has started yet, and by 10100 ms the main screen has started.
        idle(9900);
        assertNull(Shadows.shadowOf(counted).getNextStartedActivity());
        idle(200);
        entered(counted);
    }

    @Test
    public void entersAtOnceWithoutAVideoOrWhenTheRequestFails() throws Exception {
        ParkServer server = TestServer.start();
        // Reflection reaches ParkServer's private park JSON so the served start data can be
        // edited. An empty startMv means there is no video to play.
        Field park = ParkServer.class.getDeclaredField("park");
        park.setAccessible(true);
        JSONObject start = ((JSONObject) park.get(server)).getJSONObject("start");
        start.put("startMv", "");
        try {
            WelcomeActivity noVideo = Robolectric.setupActivity(WelcomeActivity.class);
            TestServer.await(noVideo::isFinishing);
            entered(noVideo);
            assertNull(Shadows.shadowOf(noVideo.videoView).getVideoURIString());
        } finally {
            // Puts the video path back so the other tests still get a video.
            start.put("startMv", "video/start.mp4");
        }

        // With the server stopped the request fails, and the splash must still enter. The finally
        // block restarts the server.
        server.stop();
        try {
            WelcomeActivity failed = Robolectric.setupActivity(WelcomeActivity.class);
            TestServer.await(failed::isFinishing);
            entered(failed);
        } finally {
            TestServer.start();
        }
    }
}
