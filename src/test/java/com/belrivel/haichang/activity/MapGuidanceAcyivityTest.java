/*
 * Robolectric tests for the map guidance screen. Each test opens the screen through open(), which
 * starts the local test server and passes in the facility's coordinates, delFlag, title, wait time
 * and a marker image URL on that server. open() then waits until the map view has three children
 * and a tile provider. The tests read the map status, the marker ImageView at child index 2 and
 * the ZoomControls at child index 0. With these they check where the facility is centred, which
 * marker icon is drawn, and how zoom and panning are held in bounds.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.MapStatus;
import com.belrivel.haichang.R;
import com.belrivel.haichang.TestServer;
import com.belrivel.haichang.util.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import parkserver.ParkServer;

@RunWith(RobolectricTestRunner.class)
public class MapGuidanceAcyivityTest {

    /** Opened as the details screen opens it for the roller coaster (real point 30.920753, 121.910329). */
    private MapGuidanceAcyivity open(String delFlag, String waitTime) {
        // The server has to be running before the intent is built, because the marker image URL is
        // made from its port.
        ParkServer server = TestServer.start();
        Intent intent = new Intent().putExtra("mapLat", "30.920753").putExtra("mapLng", "121.910329")
                .putExtra("delFlag", delFlag).putExtra("title", "过山车").putExtra("waitTime", waitTime)
                .putExtra("mapImgUrl", "http://127.0.0.1:" + server.getPort() + "/files/img/marker_1.png");
        MapGuidanceAcyivity activity = Robolectric.buildActivity(MapGuidanceAcyivity.class, intent).setup().get();
        // Three children and a tile provider show that the map and the marker are both set up.
        // icon() and the zoom test then reach those children by fixed index.
        TestServer.await(() -> activity.mapview.getChildCount() == 3 && activity.mapview.getMap().getTileProvider() != null);
        return activity;
    }

    /**
     * Takes the marker bitmap from the third child of the map view. The casts assume the marker is
     * an ImageView holding a BitmapDrawable.
     */
    private static Bitmap icon(MapGuidanceAcyivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.mapview.getChildAt(2)).getDrawable()).getBitmap();
    }

    @Test
    public void showsTheFacilityMarkedAtItsPlaceOnTheTileMap() {
        MapGuidanceAcyivity activity = open("1", "30");
        MapStatus status = activity.mapview.getMap().getMapStatus();

        assertEquals("过山车", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The roller coaster's place on the tile map, where the main map draws it.
        assertEquals(39.088390, status.target.latitude, 1e-6);
        assertEquals(122.007400, status.target.longitude, 1e-6);
        // A start zoom of 16 is the lower bound that the zoom test later comes back to.
        assertEquals(16f, status.zoom, 0);
        // The 57 by 60 dp marker size is turned into pixels with DensityUtil, so the check works
        // at the test display's density.
        assertEquals(DensityUtil.dip2px(activity, 57), icon(activity).getWidth());
        assertEquals(DensityUtil.dip2px(activity, 60), icon(activity).getHeight());
    }

    @Test
    public void theMarkerIconFollowsDelFlagThenWaitTime() {
        // Closed: the closed marker, whatever the wait.
        Bitmap closed = icon(open("0", "30"));
        // Masking with 0xFFFFFF drops the alpha byte, so only the RGB of the sampled pixel is
        // compared.
        assertEquals(0x9E9E9E, closed.getPixel(28, 28) & 0xFFFFFF);
        // Open, no wait: the facility's image (crimson) in the blank (white) marker.
        Bitmap blank = icon(open("1", "0"));
        assertEquals(0xDC143C, blank.getPixel(28, 28) & 0xFFFFFF);
        // This compares the full ARGB value, so the pixel must also be opaque, since Color.WHITE
        // has alpha 0xFF.
        assertEquals(Color.WHITE, blank.getPixel(28, 52));
        // Open with a wait: the minutes written in white on the wait (orange) marker.
        Bitmap wait = icon(open("1", "30"));
        assertEquals(0xFB8C00, wait.getPixel(28, 52) & 0xFFFFFF);
        // Counts pure-white pixels as evidence that the minutes are drawn. More than 20 of them
        // separates written text from a plain marker.
        int white = 0;
        for (int x = 0; x < wait.getWidth(); x++) {
            for (int y = 0; y < wait.getWidth(); y++) {
                white += wait.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(white > 20);
    }

    @Test
    public void zoomStaysBetween16And18AndAPanOutsideTheParkComesBackToTheMarker() {
        MapGuidanceAcyivity activity = open("1", "30");
        MapStatus marker = activity.mapview.getMap().getMapStatus();
        // The ZoomControls is held as a ViewGroup only so its inner buttons can be found by id.
        ViewGroup zoom = (ZoomControls) activity.mapview.getChildAt(0);
        // Placed once the map is laid out, 50 dp in from the right edge.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(activity, 50), zoom.getLeft());
        // The buttons are found by the platform's own "zoomIn" and "zoomOut" ids, looked up at
        // runtime through Resources.getSystem().
        View in = zoom.findViewById(Resources.getSystem().getIdentifier("zoomIn", "id", "android"));
        View out = zoom.findViewById(Resources.getSystem().getIdentifier("zoomOut", "id", "android"));
        // Four taps in from 16 would pass 18 if nothing stopped them, so ending at 18 proves the
        // upper limit. The four taps out likewise prove the floor of 16.
        for (int i = 0; i < 4; i++) {
            in.performClick();
        }
        assertEquals(18f, activity.mapview.getMap().getMapStatus().zoom, 0);
        for (int i = 0; i < 4; i++) {
            out.performClick();
        }
        assertEquals(16f, activity.mapview.getMap().getMapStatus().zoom, 0);

        // Pans 3000 pixels vertically with the helper from ClickMapAcyivityTest. The map must come
        // back to exactly the marker's target (tolerance 1e-12), not just near it.
        ClickMapAcyivityTest.pan(activity.mapview, 0, -3000);

        MapStatus back = activity.mapview.getMap().getMapStatus();
        assertEquals(marker.target.latitude, back.target.latitude, 1e-12);
        assertEquals(marker.target.longitude, back.target.longitude, 1e-12);
    }
}
