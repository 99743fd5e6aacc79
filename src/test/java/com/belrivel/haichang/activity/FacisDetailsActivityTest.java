/*
 * Tests FacisDetailsActivity against the local park server. It opens on facility "3" with a list
 * of ids 8, 4 and 3, which its previous and next buttons step through. The test reaches the
 * server's private facis map by reflection and blanks shop 8's guideLat to show the path for a
 * facility with no coordinates, and puts the value back in finally. awaitTitle polls the title
 * after each step, because each step loads a facility from the server. tap drains the main looper
 * before tapping, because the buttons take only one tap per frame.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belrivel.haichang.R;
import com.belrivel.haichang.TestServer;
import com.belrivel.haichang.conn.GetIndex;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import parkserver.ParkServer;

@RunWith(RobolectricTestRunner.class)
public class FacisDetailsActivityTest {

    private FacisDetailsActivity activity;

    /**
     * The title in tv01 marks that the requested facility has loaded.
     */
    private void awaitTitle(String title) {
        TestServer.await(() -> activity.tv01.getText().toString().equals(title));
    }

    /** A tap; the buttons take one tap a frame, so the frame runs first. */
    private static void tap(View view) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Lets the tapped buttons take taps again (they wait for the next frame) before the next test. */
    @After
    public void settle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheFacilityAndStepsThroughTheList() throws Exception {
        ParkServer server = TestServer.start();
        // facis is private in ParkServer, so reflection is used; its values are the JSON records
        // it serves, keyed by facility id.
        Field facis = ParkServer.class.getDeclaredField("facis");
        facis.setAccessible(true);
        // The ice-cream shop loses its map point for this test.
        JSONObject shop = ((Map<String, JSONObject>) facis.get(server)).get("8");
        String lat = shop.getString("guideLat");
        shop.put("guideLat", "");
        try {
            // Only id is set on each entry; the rest is loaded per id as the screen steps.
            ArrayList<GetIndex.Info.Facis> list = new ArrayList<>();
            for (String id : new String[] {"8", "4", "3"}) {
                GetIndex.Info.Facis f = new GetIndex.Info.Facis();
                f.id = id;
                list.add(f);
            }
            // The screen opens on "3", the last entry: previous goes 3 to 4 to 8, and next comes
            // back.
            Intent intent = new Intent().putExtra("faciId", "3").putExtra("faciIdList", list);
            activity = Robolectric.buildActivity(FacisDetailsActivity.class, intent).setup().get();
            awaitTitle("摩天轮");
            assertEquals("游乐设施", activity.tvTitle.getText().toString());
            assertEquals("15分钟", activity.txtWaitTime.getText().toString());
            assertEquals("15分钟", activity.tv03.getText().toString());
            assertEquals(View.VISIBLE, activity.llWait.getVisibility());
            // The banner's first child is its ViewPager, which holds two pictures to match the two
            // photo URLs checked below.
            assertEquals(2, ((ViewPager) activity.banner.getChildAt(0)).getAdapter().getCount());
            // The description is loaded as HTML into the web view.
            assertEquals("<p>摩天轮</p><p>登高俯瞰整个园区和海景。</p>", Shadows.shadowOf(activity.mWebView).getLastLoadDataWithBaseURL().data);
            TestServer.await(() -> activity.recyclerview.getChildCount() == 3);
            assertEquals("全家", ((TextView) activity.recyclerview.getChildAt(0).findViewById(R.id.item_type_txt_value)).getText().toString());
            assertEquals("09:00至17:30", activity.tv06.getText().toString());
            assertEquals("开放时间：09:00-17:30", activity.tv09.getText().toString());
            assertEquals("摩天轮：登高俯瞰整个园区和海景。 开放时间 09:00-17:30。", activity.tv08.getText().toString());

            activity.banner.performClick();
            Intent shower = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(ImageShowerListActivity.class.getName(), shower.getComponent().getClassName());
            String base = "http://127.0.0.1:" + server.getPort() + "/files/img/";
            // Each entry is one URL in square brackets, the same form ImageShowerListActivityTest
            // passes in.
            assertEquals(Arrays.asList("[" + base + "cover_1.png]", "[" + base + "park1.png]"), shower.getStringArrayListExtra("photoList"));
            assertEquals("url", shower.getStringExtra("type"));

            activity.ll01.performClick();
            Intent map = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(MapGuidanceAcyivity.class.getName(), map.getComponent().getClassName());
            // The guide screen gets the coordinates as strings, plus the title, wait, delFlag and
            // marker URL from the same record.
            assertEquals("30.923083", map.getStringExtra("mapLat"));
            assertEquals("121.906461", map.getStringExtra("mapLng"));
            assertEquals("摩天轮", map.getStringExtra("title"));
            assertEquals("15", map.getStringExtra("waitTime"));
            assertEquals("1", map.getStringExtra("delFlag"));
            assertEquals(base + "marker_1.png", map.getStringExtra("mapImgUrl"));
            // Building the guidance screen from this intent checks that the extras are enough for
            // it to show its title.
            MapGuidanceAcyivity guidance = Robolectric.buildActivity(MapGuidanceAcyivity.class, map).setup().get();
            assertEquals("摩天轮", ((TextView) guidance.findViewById(R.id.tv_title)).getText().toString());

            tap(activity.llytPreOneNews);
            awaitTitle("激流勇进");
            // No wait: the title moves to the centre and the wait row goes.
            tap(activity.llytPreOneNews);
            awaitTitle("冰淇淋屋");
            assertEquals(View.GONE, activity.llWait.getVisibility());
            assertEquals(View.VISIBLE, activity.txtTitleNameCenter.getVisibility());
            activity.ll01.performClick();
            // Without coordinates no screen is started, and a toast appears instead.
            assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
            assertEquals("暂无坐标点", ShadowToast.getTextOfLatestToast());
            tap(activity.llytPreOneNews);
            // 8 is first in the list, so previous stays put and shows the first-item toast.
            assertEquals("当前的第一条", ShadowToast.getTextOfLatestToast());

            // From no wait to closed, the wait row comes back with the label.
            tap(activity.llytNextOneNews);
            awaitTitle("激流勇进");
            // For this facility tv03 shows "设备禁止" in place of a wait.
            assertEquals("设备禁止", activity.tv03.getText().toString());
            assertEquals(View.VISIBLE, activity.llWait.getVisibility());
            assertEquals(View.GONE, activity.txtTitleNameCenter.getVisibility());
            tap(activity.llytNextOneNews);
            awaitTitle("摩天轮");
            tap(activity.llytNextOneNews);
            // 3 is last in the list, so next stays put and shows the last-item toast.
            assertEquals("当前是最后一条", ShadowToast.getTextOfLatestToast());
        } finally {
            // The shop's map point goes back so later uses of the server's record see it as
            // seeded.
            shop.put("guideLat", lat);
        }
    }
}
