/*
 * Checks the ClickMapAcyivity map screen against the local park server under Robolectric. Each
 * test opens it through open, which starts the server and waits until the map reports a tile
 * provider. The tests then drive the map with synthetic touches or a location fix and read the
 * labels and map status back. tap and pan share touch, which sends a down, move and up relative to
 * the view's centre and then drains the main looper so that the activity's listeners have run
 * before anything is asserted.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UrlTileProvider;
import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;
import com.belrivel.haichang.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import parkserver.ParkServer;

@RunWith(RobolectricTestRunner.class)
public class ClickMapAcyivityTest {

    private ParkServer server;

    /**
     * Waits until the map reports a tile provider, which the first test reads back as a
     * UrlTileProvider.
     */
    private ClickMapAcyivity open() {
        server = TestServer.start();
        ClickMapAcyivity activity = Robolectric.buildActivity(ClickMapAcyivity.class).setup().get();
        TestServer.await(() -> activity.mapview.getMap().getTileProvider() != null);
        return activity;
    }

    /** A tap dx, dy from the view's centre. */
    static void tap(MapView view, float dx, float dy) {
        // A tap starts and ends at the same offset, so its move event covers no distance.
        touch(view, dx, dy, dx, dy);
    }

    /** A pan by dx, dy that starts at the view's centre. */
    static void pan(MapView view, float dx, float dy) {
        // A pan presses at the centre (offset 0, 0) and lifts at dx, dy.
        touch(view, 0, 0, dx, dy);
    }

    private static void touch(MapView view, float fromX, float fromY, float toX, float toY) {
        // Offsets are measured from the centre: on a 400 by 800 view, tap(view, 30, 30) presses at
        // (230, 430).
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // All three events share the down time t, and the move and up are stamped 50 and 100 ms
        // after it.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + fromX, y + fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + toX, y + toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + toX, y + toY, 0));
        // Idling runs whatever the listeners posted to the main thread, so the labels and status
        // are read after they change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(ClickMapAcyivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheParkAtZoom19WithTheServersTilesAndSavesThePark() {
        ClickMapAcyivity activity = open();
        MapStatus status = activity.mapview.getMap().getMapStatus();

        assertEquals("查看坐标", text(activity, R.id.tv_title));
        // The park centre; the same values must also be saved in the preferences as strings,
        // checked at the end of the test.
        assertEquals(39.087362, status.target.latitude, 1e-9);
        assertEquals(122.008614, status.target.longitude, 1e-9);
        assertEquals(19f, status.zoom, 0);
        // The pattern is built from server.getPort(), so it follows whatever port the server got.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/files/tiles/{z}/{x}/{y}.png",
                ((UrlTileProvider) activity.mapview.getMap().getTileProvider()).getTileUrl());
        assertEquals(View.INVISIBLE, activity.mapview.getChildAt(1).getVisibility());
        assertEquals("39.087362", MyApplication.myPreferences.getPaklat());
        assertEquals("122.008614", MyApplication.myPreferences.getPaklng());
    }

    @Test
    public void aTapShowsThePointUnderTheFingerWithSixDecimals() {
        ClickMapAcyivity activity = open();
        // A tap at the centre reads back the centre itself, printed with the park's six decimals.
        tap(activity.mapview, 0, 0);
        assertEquals("点击经度：122.008614", text(activity, R.id.tv_02));
        assertEquals("点击纬度：39.087362", text(activity, R.id.tv_04));

        // Right of and below the centre lies east and south of it.
        tap(activity.mapview, 30, 30);
        String lng = text(activity, R.id.tv_02), lat = text(activity, R.id.tv_04);
        // substring(5) drops the five-character label "点击经度：" and leaves the number to compare
        // against the centre.
        assertTrue(lng, lng.matches("点击经度：122\\.\\d{6}") && Double.parseDouble(lng.substring(5)) > 122.008614);
        assertTrue(lat, lat.matches("点击纬度：39\\.\\d{6}") && Double.parseDouble(lat.substring(5)) < 39.087362);
    }

    @Test
    public void aLocationFixShowsMyPosition() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ClickMapAcyivity activity = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.0875);
        fix.setLongitude(122.0091);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager hands the fix to the listeners registered with it, and the
        // idle then runs their UI updates.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // The fix is shown as given, 122.0091 with four decimals, not padded to six like the tap
        // labels.
        assertEquals("我的经度：122.0091", text(activity, R.id.tv_01));
        assertEquals("我的纬度：39.0875", text(activity, R.id.tv_03));
    }

    @Test
    public void aPanEndingOutsideTheParkGoesBackToTheLastCentreInside() {
        ClickMapAcyivity activity = open();
        // A drag 200 px left and 100 px down keeps the centre inside the park, and its status
        // becomes the last centre inside.
        pan(activity.mapview, -200, 100);
        MapStatus inside = activity.mapview.getMap().getMapStatus();

        // A 5000 px drag right would put the centre far outside the park, so the map must return
        // to the saved centre to within 1e-12.
        pan(activity.mapview, 5000, 0);

        MapStatus back = activity.mapview.getMap().getMapStatus();
        assertEquals(inside.target.latitude, back.target.latitude, 1e-12);
        assertEquals(inside.target.longitude, back.target.longitude, 1e-12);
        // Double.compare returns 1 only when inside is larger, which proves that the first pan
        // really moved the centre east of the start.
        assertEquals(1, Double.compare(inside.target.longitude, 122.008614));
    }
}
