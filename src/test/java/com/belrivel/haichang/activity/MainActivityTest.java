/*
 * Robolectric tests that drive MainActivity against a local park server and check what it shows
 * and which screens it starts. Each test calls open() or openWithLocation() first; that starts the
 * server, builds the activity and waits until its first requests have been answered. The helpers
 * then act on that activity through its views, and read its private state by reflection. The
 * location tests feed GPS fixes through the shadow LocationManager and read the push list the
 * activity keeps. Most waits go through TestServer.await, because the server's replies arrive
 * after the tap that sent the request.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.UrlTileProvider;
import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;
import com.belrivel.haichang.TestServer;
import com.belrivel.haichang.clusterutil.clustering.Cluster;
import com.belrivel.haichang.conn.GetIndex;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import parkserver.ParkServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by open(); the expected tile and page URLs are built from its port.
     */
    private ParkServer server;
    /**
     * The activity under test; every helper reads it, so open() must run before any of them.
     */
    private MainActivity a;

    /** Opens the screen and waits for its requests: tabs, the first type's 5 markers, tiles, ad, push data. */
    private void open(Intent intent) {
        // The server must be up before the activity is built, because setup() already sends the
        // first requests.
        server = TestServer.start();
        a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // All five conditions must hold together, so a test never starts with the tabs, markers,
        // ad or tiles only partly loaded.
        TestServer.await(() -> a.tabFindFragmentTitle.getTabCount() == 3 && markers() == 5 && shown(a.ll04)
                && a.mapview.getMap().getTileProvider() != null && ((List<?>) field(a, "facis")).size() == 14);
    }

    private void open() {
        open(new Intent());
    }

    /** The map view's children after its zoom controls and logo: markers and the info window. */
    private int markers() {
        // With an info window open the count includes it, so 6 here means five markers plus the
        // window (see the marker-tap test).
        return a.mapview.getChildCount() - 2;
    }

    private void click(View view) {
        view.performClick();
        // Runs the tasks the click posted on the main looper, so their effects are in place before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the marker of the facility with this title. */
    @SuppressWarnings("unchecked")
    private void tapMarker(String title) {
        // The cluster manager's private map ties each drawn Marker to the cluster it stands for.
        Map<Marker, Cluster<MainActivity.MyItem>> markers = (Map<Marker, Cluster<MainActivity.MyItem>>) field(field(a, "mClusterManager"), "markers");
        for (Map.Entry<Marker, Cluster<MainActivity.MyItem>> marker : markers.entrySet()) {
            // Only the first item of each cluster is compared, so a facility that shares a marker
            // is found only if it comes first; if no title matches, nothing is clicked.
            if (marker.getValue().getItems().iterator().next().getBean().title.equals(title)) {
                click((View) field(marker.getKey(), "view"));
                return;
            }
        }
    }

    private Intent next() {
        // Returns and consumes the next started intent, so each call sees a different one and
        // gives null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, so the field must be
            // declared there and not in a superclass.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test as an assertion and not as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        // The view with this id must be a TextView, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View v) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return v.getVisibility() == View.VISIBLE;
    }

    @Test
    public void mapShowsTheTilesAndMarkersGroupedByZoomAndATabSwitchesTheType() {
        open();
        // The tiles come from the test server's files, with {z}/{x}/{y} left for the map to fill
        // in.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/files/tiles/{z}/{x}/{y}.png",
                ((UrlTileProvider) a.mapview.getMap().getTileProvider()).getTileUrl());
        View first = a.tabFindFragmentTitle.getTabAt(0).getCustomView();
        assertEquals("游乐设施", text(first, R.id.txt_title));
        assertTrue(first.findViewById(R.id.txt_title).isSelected());

        a.tabFindFragmentTitle.getTabAt(1).select();
        // Selecting the second tab reloads the markers for its type, four restaurants.
        TestServer.await(() -> markers() == 4);
        assertFalse(first.findViewById(R.id.txt_title).isSelected());
        // Two of the four restaurants lie 90 dp apart at zoom 17 and share a marker.
        a.mapview.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).build()));
        // Runs the re-clustering the zoom change posts; without it the old markers would still be
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        // At zoom 17 the four restaurants need three markers: two alone and one shared.
        assertEquals(3, markers());
    }

    @Test
    public void aTabStillDrawsItsMarkersWhenTheIndexHadNoFacilities() throws Exception {
        server = TestServer.start();
        // The first entry of the server's private types array is the rides type, the one the first
        // tab stands for.
        JSONObject rides = ((JSONArray) field(server, "types")).getJSONObject(0);
        rides.put("id", "0"); // a type with no facilities yet
        // The finally block puts the id back, so later use of this server's types sees the
        // original value even if an await fails.
        try {
            a = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            TestServer.await(() -> a.tabFindFragmentTitle.getTabCount() == 3);
            a.tabFindFragmentTitle.getTabAt(1).select();
            // Switching tabs must load and draw the second type even though the index gave no
            // facilities for the first.
            TestServer.await(() -> markers() == 4);
        } finally {
            rides.put("id", "1");
        }
    }

    @Test
    public void aMarkerTapTogglesItsInfoWindowWhoseTapOpensTheDetails() {
        open();
        // The activity keeps its info window view privately; the test reads it to check the texts
        // filled in on a tap.
        View infoWindow = (View) field(a, "baidumap_infowindow");
        tapMarker("过山车");
        // Five markers plus the info window now added to the map.
        assertEquals(6, markers());
        assertEquals("过山车", text(infoWindow, R.id.tv_01));
        assertEquals("等待30分钟", text(infoWindow, R.id.tv_02));
        assertEquals("高速穿行的过山车，惊险刺激。", text(infoWindow, R.id.tv_03));
        tapMarker("过山车");
        // A second tap on the same marker removes the window again.
        assertEquals(5, markers());
        a.tabFindFragmentTitle.getTabAt(1).select();
        TestServer.await(() -> markers() == 4);
        tapMarker("冰淇淋屋"); // no wait
        // A facility with no wait hides the wait line instead of showing an empty one.
        assertFalse(shown(infoWindow.findViewById(R.id.tv_02)));

        // The info window is the map's last child; tapping it opens the details of the facility it
        // shows.
        click(a.mapview.getChildAt(a.mapview.getChildCount() - 1));
        Intent details = next();
        // The id is the one the server gives the ice cream shop, the facility just tapped.
        assertEquals("8", details.getStringExtra("faciId"));
        FacisDetailsActivity detailsActivity = Robolectric.buildActivity(FacisDetailsActivity.class, details).setup().get();
        // The details screen's next button loads the following facility, which here is the coffee
        // bar.
        detailsActivity.findViewById(R.id.facsi_details_llyt_next_one_news).performClick();
        TestServer.await(() -> detailsActivity.tv01.getText().toString().equals("咖啡吧"));
    }

    @Test
    public void buttonsOpenTheListAndSearchTheIntroItsNewsAndTheAdCloses() {
        open();
        // The ad's close button hides the ad panel ll04.
        click(a.ivGuanggao02);
        assertFalse(shown(a.ll04));

        click(a.ivMian03);
        Intent list = next();
        // The list screen is given the type of the selected tab, the first one here.
        assertEquals("1", list.getStringExtra("typeId"));
        assertEquals("游乐设施", list.getStringExtra("typename"));
        FacisActivity facis = Robolectric.buildActivity(FacisActivity.class, list).setup().get();
        assertEquals("游乐设施", text(facis.getWindow().getDecorView(), R.id.tv_title));
        // The list screen loads the same five rides the map shows.
        TestServer.await(() -> ((List<?>) field(facis, "list1")).size() == 5);
        click(a.ivMian04);
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());

        // iv01 opens the intro panel ll01, which loads its text and banner from the server.
        click(a.iv01);
        assertTrue(shown(a.ll01));
        TestServer.await(() -> a.tvJieshao03.getText().toString().equals("发现王国园区开放时间09:00-17:30"));
        assertTrue(a.tvJieshao02.getText().toString().startsWith("海滨欢乐园"));
        // The banner's first child is its ViewPager, which holds two pages.
        assertEquals(2, ((ViewPager) a.banner.getChildAt(0)).getAdapter().getCount());
        click(a.btJieshao01);
        assertEquals(NewsActivity.class.getName(), next().getComponent().getClassName());
        // ivJieshao01 closes the intro panel again.
        click(a.ivJieshao01);
        assertFalse(shown(a.ll01));
    }

    @Test
    public void theFilterSendsTheTickedOptionsOfTheTypeAndResetShowsAllAgain() {
        open();
        click(a.ivMian02);
        assertTrue(shown(a.ll02));
        // The filter panel loads three option groups before any chip can be ticked.
        TestServer.await(() -> a.recyclerview.getChildCount() == 3);
        // Earlier toasts are cleared, so the next check sees only the toast from this commit.
        ShadowToast.reset();
        click(a.btFilter02);
        // Committing with nothing ticked only shows a toast.
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());

        // 儿童 (children) among the rides: only the carousel.
        ViewGroup chips = a.recyclerview.getChildAt(0).findViewById(R.id.item_filter_llyt_options);
        // Ticks the first chip of the first group.
        click(chips.getChildAt(0));
        click(a.btFilter02);
        // The commit closes the panel and redraws the map with the one matching facility.
        TestServer.await(() -> markers() == 1 && !shown(a.ll02));

        click(a.ivMian02);
        TestServer.await(() -> a.recyclerview.getChildCount() == 3);
        // btFilter01 resets the filter, so all five rides come back.
        click(a.btFilter01);
        TestServer.await(() -> markers() == 5 && !shown(a.ll02));
    }

    /** Grants location, opens the screen and starts the location service. */
    private LocationManager openWithLocation() {
        // Permissions are granted before open(), so the activity finds them already granted when
        // it sets up location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // One second of looper time lets the location service start before the first fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
    }

    private void fix(LocationManager manager, double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The fix carries both the current wall-clock time and the current elapsed time.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the service's scan span
    }

    private List<String> pushed() {
        List<String> titles = new ArrayList<>();
        // facis2 is the activity's private push list; its titles are read in the order it holds
        // them.
        for (Object f : (List<?>) field(a, "facis2")) {
            titles.add(((GetIndex.Info.Facis) f).title);
        }
        return titles;
    }

    @Test
    public void aFixInAFacilitysRangeAddsItOnceToThePushListWhoseRowsOpenAndClose() {
        LocationManager manager = openWithLocation();
        fix(manager, 39.088390, 122.007400);
        // The same fix a second time must not add the facility again.
        fix(manager, 39.088390, 122.007400);
        assertEquals(List.of("过山车"), pushed());
        assertEquals(6, markers()); // the "you are near" marker
        View row = a.recyclerView.getChildAt(0);
        // The push list's first row shows the pushed facility.
        assertEquals("过山车", text(row, R.id.tv_tuisong_01));

        // Tapping a row opens a web page for that facility, with its title and a page URL on the
        // test server.
        click(row);
        Intent web = next();
        assertEquals("过山车", web.getStringExtra("title"));
        assertEquals("http://127.0.0.1:" + server.getPort() + "/files/faci/1.html", web.getStringExtra("url"));
        // The row's close icon removes it from the list, which leaves the list empty.
        click(row.findViewById(R.id.iv_tuisong_01));
        assertEquals(0, a.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void pushNeedsTheRangeThePushFlagAndPushOnAndKeepsTheLastFive() {
        LocationManager manager = openWithLocation();
        fix(manager, 39.088795, 122.007400); // 45 m north of the roller coaster (range 40)
        fix(manager, 39.089010, 122.005640); // the coffee bar does not push
        // Push is stopped in JPush, so even the in-range fix below must add nothing.
        JPushInterface.stopPush(MyApplication.applicationContext);
        fix(manager, 39.088390, 122.007400);
        assertEquals(List.of(), pushed());

        JPushInterface.resumePush(MyApplication.applicationContext);
        // Six fixes, each inside a different facility's range; the roller coaster comes first.
        double[][] points = {{39.088390, 122.007400}, {39.086840, 122.011800}, {39.089630, 122.003880},
                {39.086530, 122.012680}, {39.089320, 122.004760}, {39.087770, 122.009160}};
        for (double[] p : points) {
            fix(manager, p[0], p[1]);
        }
        // Six pushes but five kept: the roller coaster, the oldest, is dropped and the rest stay
        // in arrival order.
        assertEquals(List.of("旋转木马", "摩天轮", "碰碰车", "海风餐厅", "快餐小站"), pushed());
    }

    /** Fills the login form and taps login. */
    private void login(String phone, String password) {
        a.etLogin01.setText(phone);
        a.etLogin02.setText(password);
        // The click helper idles the looper, so the form's checks and the request have already run
        // when login returns.
        click(a.btLogin01);
    }

    @Test
    public void aMemberLogsInSeesTheAccountPanelAndLogsOut() {
        open();
        click(a.ivMian01);
        assertTrue(shown(a.rl01));
        assertEquals("会员登陆", a.tvLogin01.getText().toString());
        // Each row holds a phone, a password and the expected toast: empty phone, too short a
        // phone, empty password.
        String[][] wrong = {{"", "123456", "请输入手机号"}, {"1380000", "123456", "请输入正确的手机号"}, {"13800000001", "", "请输入密码"}};
        for (String[] w : wrong) {
            // Clears the last dialog, so the null check below sees only this attempt.
            ShadowDialog.reset();
            login(w[0], w[1]);
            assertEquals(w[2], ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog()); // nothing sent
        }
        login("13800000001", "123456");
        // The login succeeded once a uid is stored and the login panel rl01 has closed.
        TestServer.await(() -> !MyApplication.myPreferences.getUid().isEmpty() && !shown(a.rl01));

        // Kept to notice when the account panel loads a new avatar in place of this drawable.
        Drawable avatar = a.ivMine01.getDrawable();
        click(a.ivMian01);
        assertTrue(shown(a.rl02));
        // btMine04 stays hidden for a member; the worker test shows it for a worker.
        assertFalse(shown(a.btMine04));
        assertEquals("我的消息", a.btMine02.getText().toString());
        // Waits for both the name and a new avatar drawable to arrive from the server.
        TestServer.await(() -> a.tvMine01.getText().length() > 0 && a.ivMine01.getDrawable() != avatar);
        click(a.btMine02);
        assertEquals(MyMessageActivity.class.getName(), next().getComponent().getClassName());

        click(a.btMine01);
        // The personal centre is started for a result, with an empty servletPath extra.
        Intent center = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("", center.getStringExtra("servletPath"));
        // A result with code 1 and a new name updates the account panel at once.
        shadowOf(a).receiveResult(center, 1, new Intent().putExtra("name", "小海").putExtra("contact", "")
                .putExtra("headImg", ""));
        assertEquals("小海", a.tvMine01.getText().toString());

        click(a.btMine05);
        // Logging out first asks for confirmation in a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", text(dialog.getWindow().getDecorView(), R.id.dialog_tv_message));
        click(dialog.findViewById(R.id.dialog_bt_affirm));
        // Confirming clears the uid, closes the account panel and shows the login panel.
        TestServer.await(() -> MyApplication.myPreferences.getUid().isEmpty() && !shown(a.rl02) && shown(a.rl01));
    }

    @Test
    public void aWorkerSeesTheCoordinateViewerAndTheEquipmentList() {
        open();
        // tvLogin05 switches the login panel to the admin form.
        click(a.tvLogin05);
        assertEquals("管理员登陆", a.tvLogin01.getText().toString());
        login("13900000001", "123456");
        TestServer.await(() -> MyApplication.myPreferences.getIsWorker() && !MyApplication.myPreferences.getUid().isEmpty());
        click(a.ivMian01);
        assertTrue(shown(a.btMine04));
        click(a.btMine02);
        // For a worker, btMine02 opens the coordinate viewer and not the message list.
        assertEquals(ClickMapAcyivity.class.getName(), next().getComponent().getClassName());
        click(a.btMine04);
        // btMine04, visible only to workers, opens the equipment list.
        assertEquals(EquipmentManagementActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void registerWithTheCodeCountdownThenResetAndChangeThePassword() {
        open();
        click(a.ivMian01);
        click(a.tvLogin02);
        assertTrue(shown(a.rl05) && !shown(a.rl01));
        assertEquals("会员注册", a.tvRegistered01.getText().toString());
        // The last eight digits of nanoTime, zero-padded, give a fresh number on each run: 1234
        // becomes "13600001234".
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000L);
        a.etRegistered01.setText(phone);
        a.etRegistered02.setText("123456");
        a.etRegistered03.setText("12345");
        // The mismatched repeat is caught before any code is requested.
        click(a.btRegistered01);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        a.etRegistered03.setText("123456");
        click(a.btRegistered01);
        // After the code is sent, the button counts down in seconds and stays unclickable.
        TestServer.await(() -> a.btRegistered01.getText().toString().matches("\\d+s") && !a.btRegistered01.isClickable());
        // 61 seconds of looper time run the countdown out, which restores the label and the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", a.btRegistered01.getText().toString());
        assertTrue(a.btRegistered01.isClickable());
        // The code is taken from the activity's private verCode field.
        a.etRegistered04.setText((String) field(a, "verCode"));
        click(a.btRegistered02);
        TestServer.await(() -> shown(a.rl01) && !shown(a.rl05));

        // tvLogin03 opens the forgotten-password panel.
        click(a.tvLogin03);
        a.etForget01.setText(phone);
        click(a.btForget01);
        TestServer.await(() -> a.btForget01.getText().toString().matches("\\d+s") && !a.btForget01.isClickable());
        a.etForget02.setText((String) field(a, "verCode"));
        click(a.btForget02);
        // A correct code leads on to the new-password panel rl07.
        TestServer.await(() -> shown(a.rl07));
        a.etSetpass01.setText("654321");
        a.etSetpass02.setText("654321");
        click(a.btSetpass01);
        // Saving the new password returns to the login panel.
        TestServer.await(() -> shown(a.rl01) && !shown(a.rl07));

        login(phone, "654321");
        TestServer.await(() -> !MyApplication.myPreferences.getUid().isEmpty());
        click(a.ivMian01);
        click(a.btMine03);
        // btMine03 opens the change-password panel rl04.
        assertTrue(shown(a.rl04));
        a.etChangpassword01.setText("654321");
        a.etChangpassword02.setText("111111");
        a.etChangpassword03.setText("111111");
        click(a.btChangpassword01);
        // A changed password logs the member out and shows the login panel.
        TestServer.await(() -> MyApplication.myPreferences.getUid().isEmpty() && shown(a.rl01));
    }

    @Test
    public void theBackKeyClosesTheOpenPanelElseAsksBeforeLeaving() {
        // The extra isdenglu = "1" opens the screen with the login panel already shown.
        open(new Intent().putExtra("isdenglu", "1"));
        assertTrue(shown(a.rl01));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key first closes whichever panel is open.
        assertFalse(shown(a.rl01));
        click(a.iv01);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(shown(a.ll01));
        // With no panel open, the back key asks before leaving.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出应用吗？", text(dialog.getWindow().getDecorView(), R.id.dialog_tv_message));
        click(dialog.findViewById(R.id.dialog_bt_affirm));
        // Confirming the dialog finishes the activity.
        assertTrue(a.isFinishing());
    }
}
