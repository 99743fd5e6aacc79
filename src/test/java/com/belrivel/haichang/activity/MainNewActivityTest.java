/*
 * Robolectric tests for MainNewActivity, the tabbed main screen whose login, register, password,
 * centre, filter and message panels are views shown and hidden inside one activity. Each test
 * starts the local park server, builds the activity through open(), and waits until the visitor
 * login and the first type's five markers are in. The tests then tap through the panels with
 * click(), which idles the main looper after every tap, and wait with TestServer.await for the
 * server's replies. SMS codes are read straight from the server's private code map, and started
 * screens are checked by the intents the activity leaves in its shadow.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;
import com.belrivel.haichang.TestServer;
import com.belrivel.haichang.bean.OptionBean;
import com.belrivel.haichang.conn.GetIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import parkserver.ParkServer;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {

    /** The map view's own children (zoom controls, logo) come before the markers. */
    private static final int MAP_OWN_VIEWS = 2;

    /** Opens the main screen and waits for the visitor login and the first type's markers. */
    private static MainNewActivity open() {
        // The returned server is not kept; sms() fetches it again through TestServer.start().
        TestServer.start();
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // The activity logs in as a visitor at startup, so both conditions hold only after the
        // server has answered.
        TestServer.await(() -> MyApplication.myPreferences.getIsVisitor() && markers(activity) == 5);
        return activity;
    }

    private static int markers(MainNewActivity activity) {
        // With the info window open this count includes it, so 6 then means five markers plus the
        // window.
        return activity.mapview.getChildCount() - MAP_OWN_VIEWS;
    }

    /** A tap, then the queue runs (the bound listeners take one tap per turn of the queue). */
    private static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(EditText edit, String text) {
        // Only sets the text; no focus change or key events take place.
        edit.setText(text);
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static String started(Activity activity) {
        // Consumes the next started intent and gives its class name relative to the package, such
        // as ".activity.SearchActivity"; it fails with a NullPointerException if nothing was
        // started.
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** The SMS code the server sent to a phone. */
    @SuppressWarnings("unchecked")
    private static String sms(String phone) throws Exception {
        // The server keeps the codes it sent in a private map keyed by phone number.
        Field codes = ParkServer.class.getDeclaredField("codes");
        codes.setAccessible(true);
        // Returns null if no code was sent to this phone.
        return ((Map<String, String>) codes.get(TestServer.start())).get(phone);
    }

    /** Logs in through the visitor centre's login button and the user (or admin) login panel. */
    private static void login(MainNewActivity a, boolean admin, String phone, String pwd) {
        click(a.btnLoginShow);
        // The visitor centre only appears once its request has been answered.
        TestServer.await(() -> shown(a.rcylVisitorCenter));
        click(a.btnVisitorCenterLogin);
        if (admin) {
            // Switching to the admin form hides the user login panel.
            click(a.btnUserLoginAdminLogin);
            assertFalse(shown(a.rcylUserLogin));
        }
        // The admin flag picks which form's phone field, password field and submit button are
        // used.
        type(admin ? a.edtAdminLoginCeilPhone : a.edtUserLoginCeilPhone, phone);
        type(admin ? a.edtAdminLoginInputPwd : a.edtUserLoginInputPwd, pwd);
        click(admin ? a.btnAdminLoginCommitLogin : a.btnUserLoginCommitLogin);
        // A successful login ends the visitor state; the panel's closing and the worker flag are
        // checked next.
        TestServer.await(() -> !MyApplication.myPreferences.getIsVisitor());
        assertFalse(shown(admin ? a.rcylAdminLogin : a.rcylUserLogin));
        assertEquals(admin, MyApplication.myPreferences.getIsWorker());
    }

    @Test
    public void aVisitorAMemberAndAWorkerEachReachTheirCentre() {
        MainNewActivity a = open();
        click(a.btnLoginShow);
        // The visitor's name arrives from the server after the centre opens.
        TestServer.await(() -> a.txtVisitorName.getText().length() > 0);
        assertEquals("游客", a.txtVisitorName.getText().toString());
        // A second tap on the same button closes the visitor centre.
        click(a.btnLoginShow);
        assertFalse(shown(a.rcylVisitorCenter));

        login(a, false, "13800000001", "123456");
        click(a.btnLoginShow);
        assertTrue(shown(a.rcylUserCenter));
        TestServer.await(() -> a.txtUserCenterUserName.getText().toString().equals("测试会员"));
        click(a.btnUserCenterLogout);
        // performClick without an idle; the await below lets the logout finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_affirm).performClick();
        // After logging out the app returns to the visitor state and opens the user login panel.
        TestServer.await(() -> MyApplication.myPreferences.getIsVisitor());
        assertTrue(shown(a.rcylUserLogin));
        assertFalse(shown(a.rcylUserCenter));
        click(a.llytUserLoginCancel);

        login(a, true, "13900000001", "123456");
        click(a.btnLoginShow);
        assertTrue(shown(a.rcylAdminCenter));
        TestServer.await(() -> a.adminCenterTxtAdminName.getText().toString().equals("测试员工"));
        click(a.llytAdminCenterEquipmentManagement);
        // The admin centre's equipment row opens the equipment screen.
        assertEquals(".activity.EquipmentManagementActivity", started(a));
        click(a.llytAdminCenterAdminMessage);
        assertTrue(shown(a.findViewById(R.id.main_new_llyt_message_list)));
        // The admin message list shows 15 items after its first load.
        TestServer.await(() -> a.recyclerviewMessageList.getAdapter().getItemCount() == 15);
    }

    @Test
    public void withNoOneLoggedInTheButtonOpensTheUserLogin() {
        // The server is stopped so the visitor login fails; finally starts it again for the tests
        // that follow.
        TestServer.start().stop();
        try {
            MainNewActivity a = Robolectric.buildActivity(MainNewActivity.class).setup().get();
            TestServer.await(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
            // No uid is stored when the visitor login fails.
            assertEquals("", MyApplication.myPreferences.getUid());
            click(a.btnLoginShow);
            // With neither a visitor nor a member logged in, the button opens the user login panel
            // and not a centre.
            assertTrue(shown(a.rcylUserLogin));
        } finally {
            TestServer.start();
        }
    }

    @Test
    public void registerForgetAndChangeThePassword() throws Exception {
        MainNewActivity a = open();
        // A fresh 137 number on each run, built the same way as in the old screen's register test.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        click(a.btnLoginShow);
        TestServer.await(() -> shown(a.rcylVisitorCenter));
        click(a.btnVisitorCenterLogin);
        click(a.txtUserLoginUserRegister);
        assertTrue(shown(a.rcylUserRegister));
        type(a.edtUserRegisterCeilPhone, phone);
        type(a.edtUserRegisterPwd, "123456");
        type(a.edtUserRegisterPwdAgain, "123456");
        click(a.btnUserRegisterPhoneCode);
        // The countdown label shows that the code request went out.
        TestServer.await(() -> a.btnUserRegisterPhoneCode.getText().toString().matches("\\d+s"));
        type(a.edtUserRegisterPhoneCode, sms(phone));
        click(a.btnUserRegisterCommit);
        // Committing without agreeing to the terms is refused with a toast.
        assertEquals("请阅读并同意用户注册协议", ShadowToast.getTextOfLatestToast());
        click(a.txtUserRegistorContract);
        // Tapping the terms text ticks the terms image.
        assertTrue(a.imgUserRegistorContract.isSelected());
        click(a.btnUserRegisterCommit);
        // Registration succeeds and returns to the user login panel.
        TestServer.await(() -> shown(a.rcylUserLogin));
        assertFalse(shown(a.rcylUserRegister));

        click(a.txtUserLoginForgetPwd);
        type(a.edtForgetPwdInputCeilPhone, phone);
        click(a.btnForgetPwdPhoneCode);
        TestServer.await(() -> a.btnForgetPwdPhoneCode.getText().toString().matches("\\d+s"));
        // A code sure to be wrong: "000001" if the real code is "000000", else "000000".
        type(a.edtForgetPwdPhoneCode, "000000".equals(sms(phone)) ? "000001" : "000000");
        click(a.btnForgetPwdCommit);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // The real code from the server's map replaces the wrong one.
        type(a.edtForgetPwdPhoneCode, sms(phone));
        click(a.btnForgetPwdCommit);
        TestServer.await(() -> shown(a.rcylSettingPwd));
        type(a.edtSettingPwdInputPwd, "654321");
        type(a.edtSettingPwdInputPwdAgain, "654321");
        click(a.btnSettingPwdCommit);
        // A new password set after a member's reset returns to the user login panel.
        TestServer.await(() -> shown(a.rcylUserLogin));

        type(a.edtUserLoginCeilPhone, phone);
        type(a.edtUserLoginInputPwd, "654321");
        click(a.btnUserLoginCommitLogin);
        // Logging in with the reset password succeeds.
        TestServer.await(() -> !MyApplication.myPreferences.getIsVisitor());
        click(a.btnLoginShow);
        click(a.llytUserModifyPwd);
        assertTrue(shown(a.rcylModifyPwd));
        type(a.edtModifyOldPwd, "654321");
        type(a.edtModifyNewPwd, "111111");
        type(a.edtModifyNewPwdAgain, "111112");
        click(a.btnModifyPwdCommit);
        // The mismatched repeat is refused before any request is sent.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(a.edtModifyNewPwdAgain, "111111");
        click(a.btnModifyPwdCommit);
        // Changing the password logs the member out to the visitor state.
        TestServer.await(() -> MyApplication.myPreferences.getIsVisitor());
        assertTrue(shown(a.rcylUserLogin));
        assertFalse(shown(a.rcylModifyPwd));
    }

    @Test
    public void aWorkerResetsAndChangesThePasswordThroughTheWorkerRequests() throws Exception {
        MainNewActivity a = open();
        click(a.btnLoginShow);
        click(a.btnVisitorCenterLogin);
        click(a.btnUserLoginAdminLogin);
        // The forgotten-password link on the admin form opens the same forgot panel the members
        // use.
        click(a.txtAdminLoginForgetPwd);
        assertTrue(shown(a.rcylForgetPwd) && !shown(a.rcylAdminLogin));
        type(a.edtForgetPwdInputCeilPhone, "13900000001");
        click(a.btnForgetPwdPhoneCode);
        TestServer.await(() -> a.btnForgetPwdPhoneCode.getText().toString().matches("\\d+s"));
        type(a.edtForgetPwdPhoneCode, sms("13900000001"));
        click(a.btnForgetPwdCommit);
        TestServer.await(() -> shown(a.rcylSettingPwd));
        type(a.edtSettingPwdInputPwd, "123456");
        type(a.edtSettingPwdInputPwdAgain, "123456");
        click(a.btnSettingPwdCommit);
        // A reset started from the admin form returns to the admin login panel, not the user one.
        TestServer.await(() -> shown(a.rcylAdminLogin));
        // This row switches from the admin form to the user form.
        click(a.llytAdminLoginUserLogin);
        assertTrue(shown(a.rcylUserLogin) && !shown(a.rcylAdminLogin));
        click(a.llytUserLoginCancel);

        login(a, true, "13900000001", "123456");
        click(a.btnLoginShow);
        click(a.llytAdminCenterAdminModifyPwd);
        assertTrue(shown(a.rcylModifyPwd) && !shown(a.rcylAdminCenter));
        type(a.edtModifyOldPwd, "123456");
        // A new password equal to the old one is still accepted.
        type(a.edtModifyNewPwd, "123456");
        type(a.edtModifyNewPwdAgain, "123456");
        click(a.btnModifyPwdCommit);
        // After the change the worker is logged out to the visitor state.
        TestServer.await(() -> MyApplication.myPreferences.getIsVisitor());
        assertTrue(shown(a.rcylUserLogin));
    }

    @Test
    public void memberCentreRowsOpenTheirScreensAndTheMessageList() {
        MainNewActivity a = open();
        login(a, false, "13800000001", "123456");
        click(a.btnLoginShow);
        TestServer.await(() -> a.txtUserCenterUserName.getText().length() > 0);
        click(a.llytUserCenter);
        // The personal screen is started for a result and is given the member's current name.
        Intent personal = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("测试会员", personal.getStringExtra("name"));
        // A result with code 1 replaces the name shown in the member centre.
        Shadows.shadowOf(a).receiveResult(personal, 1,
                new Intent().putExtra("name", "小海").putExtra("contact", "1").putExtra("headImg", ""));
        assertEquals("小海", a.txtUserCenterUserName.getText().toString());
        click(a.llytUserZoneInfo);
        assertEquals(".activity.ZoneInfoActivity", started(a));
        // The six settings buttons sit on different panels; each opens the settings screen.
        for (View setting : new View[]{a.btnUserLoginSettings, a.btnAdminLoginSetting, a.btnUserRegisterSetting,
                a.btnAdminSetting, a.btnUserCenterUserSetting, a.btnVisitorSetting}) {
            click(setting);
            // started() consumes each intent, so every pass checks the intent from its own click.
            assertEquals(".activity.SettingActivity", started(a));
        }

        click(a.llytUserMessage);
        // Opening messages hides the member centre and shows the message list page.
        assertFalse(shown(a.rcylUserCenter));
        View list = a.findViewById(R.id.main_new_llyt_message_list);
        assertTrue(shown(list));
        assertEquals("消息", a.tvTitle1.getText().toString());
        // The member's message list loads 15 items.
        TestServer.await(() -> a.recyclerviewMessageList.getAdapter().getItemCount() == 15);
        NewsActivityTest.scrollTo(a.recyclerviewMessageList, 28);
        click(a.back1);
        // back1 closes the message list page.
        assertFalse(shown(list));

        click(a.btnLoginShow);
        click(a.llytUserZoneNews);
        assertFalse(shown(a.rcylUserCenter));
        // The member centre's news row opens the news page.
        assertTrue(shown(a.rlytNewsList));
    }

    @Test
    public void tabsSwitchPagesAndTheNewsPagePagesAndRefreshes() throws Exception {
        MainNewActivity a = open();
        assertTrue(a.txtTabMain.isSelected() && a.imgTabMain.isSelected());
        View[] tabs = {a.llytTabMain, a.llytTabRoute, a.llytTabNews, a.llytTabBooking};
        View[] pages = {a.rlytMainMap, a.rlytRoute, a.rlytNewsList, a.rlytBooking};
        TextView[] labels = {a.txtTabMain, a.txtTabRoute, a.txtTabNews, a.txtTabBooking};
        // Clicking from the last tab to the first makes every click a real change and leaves the
        // main tab selected at the end.
        for (int t = tabs.length - 1; t >= 0; t--) {
            click(tabs[t]);
            for (int p = 0; p < pages.length; p++) {
                // Only the clicked tab's page is shown and only its label is selected.
                assertEquals(p == t, shown(pages[p]));
                assertEquals(p == t, labels[p].isSelected());
            }
        }
        click(a.llytTabNews);
        RecyclerView news = a.recyclerviewNewsList;
        // The news page loads 11 items.
        TestServer.await(() -> news.getAdapter().getItemCount() == 11);
        assertEquals("园区资讯", a.tvTitle.getText().toString());
        NewsActivityTest.scrollTo(news, 20);
        // Scrolling to item 20 shows the footer with the loading-more text.
        assertEquals("正在加载更多", NewsActivityTest.footer(news));
        NewsActivityTest.pull(a.swipeRefreshNewsList);
        // After the pull to refresh the count is 11 again.
        TestServer.await(() -> news.getAdapter().getItemCount() == 11);
        click(a.back);
        // On the news tab, back returns to the main tab instead of leaving the activity.
        assertTrue(shown(a.rlytMainMap) && a.txtTabMain.isSelected());
        assertFalse(a.isFinishing());
    }

    @Test
    public void typeStripReloadsTheMarkersAndTheInfoWindowOpensTheDetails() {
        MainNewActivity a = open();
        TextView food = null;
        // Finds the strip item labelled "餐饮"; the last match wins, and if none matches,
        // click(null) fails.
        for (int i = 0; i < a.rcylTabList1.getChildCount(); i++) {
            TextView item = (TextView) a.rcylTabList1.getChildAt(i);
            if (item.getText().toString().equals("餐饮")) {
                food = item;
            }
        }
        click(food);
        TestServer.await(() -> markers(a) == 4);
        // The first child after the map's own views is the first marker; tapping it adds the info
        // window.
        click(a.mapview.getChildAt(MAP_OWN_VIEWS));
        // The info window is the map's last child.
        View infoWindow = a.mapview.getChildAt(a.mapview.getChildCount() - 1);
        click(infoWindow);
        Intent details = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(FacisDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("6", details.getStringExtra("faciId"));
        // Besides the tapped facility's id, the details screen gets the list of the four facility
        // ids of this type.
        assertEquals(4, ((List<?>) details.getSerializableExtra("faciIdList")).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theListGetsTheSelectionAndItsResultRestoresIt() {
        MainNewActivity a = open();
        click(a.llytBtnList);
        Intent list = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(FacisActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("typeId"));
        assertEquals("游乐设施", list.getStringExtra("typename"));
        // Before any filter the list screen gets empty options, position 0, all three types and an
        // empty filter list.
        assertEquals("", list.getStringExtra("options"));
        assertEquals(0, list.getIntExtra("position", -1));
        ArrayList<GetIndex.Info.Types> types = (ArrayList<GetIndex.Info.Types>) list.getSerializableExtra("mItemsList");
        assertEquals(3, types.size());
        assertTrue(((List<?>) list.getSerializableExtra("filterList")).isEmpty());

        ArrayList<OptionBean> filters = new ArrayList<>();
        // The result mimics the list screen after switching to type 3 at position 2 with option
        // "c3".
        Intent back = new Intent().putExtra("typeId", "3").putExtra("position", 2).putExtra("options", "c3")
                .putExtra("typename", "服务设施").putExtra("mItemsList", new ArrayList<>(types)).putExtra("filterList", filters);
        // Request code 100; the activity takes the type, position and options from the result.
        Shadows.shadowOf(a).receiveResult(list, 100, back);
        TestServer.await(() -> markers(a) == 4);
        // The strip's selected item is its middle child, index childCount / 2, e.g. 2 of 5
        // children.
        assertTrue(((TextView) a.rcylTabList1.getChildAt(a.rcylTabList1.getChildCount() / 2)).isSelected());
        assertEquals("服务设施", ((TextView) a.rcylTabList1.getChildAt(a.rcylTabList1.getChildCount() / 2)).getText());
        click(a.llytBtnList);
        Intent again = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        // Opening the list again sends the restored type, position and options.
        assertEquals("3", again.getStringExtra("typeId"));
        assertEquals(2, again.getIntExtra("position", -1));
        assertEquals("c3", again.getStringExtra("options"));
    }

    @Test
    public void filterPanelCommitsResetsAndCancels() {
        MainNewActivity a = open();
        click(a.llytBtnFilter);
        assertTrue(shown(a.rcylFilterData));
        RecyclerView groups = a.rcylFilterItemData;
        // The filter panel loads three option groups.
        TestServer.await(() -> groups.getAdapter().getItemCount() == 3);
        click(a.btnFilterCommit);
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        // A commit with nothing ticked shows a toast and leaves the panel open.
        assertTrue(shown(a.rcylFilterData));
        // Waits until row 0 is bound, so its chips exist to tap.
        TestServer.await(() -> groups.findViewHolderForAdapterPosition(0) != null);
        ViewGroup chips = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_filter_llyt_options);
        click(chips.getChildAt(0));
        click(a.btnFilterCommit);
        // Type 1 ("游乐设施") for children: one facility.
        TestServer.await(() -> !shown(a.rcylFilterData) && markers(a) == 1);

        // Opened and cancelled, the panel leaves the committed filter in place.
        click(a.llytBtnFilter);
        click(a.llytFilterCancel);
        click(a.llytBtnList);
        // The committed option goes to the list screen as "c1".
        assertEquals("c1", Shadows.shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("options"));
        click(a.llytBtnFilter);
        TestServer.await(() -> groups.findViewHolderForAdapterPosition(0) != null);
        chips = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_filter_llyt_options);
        // Reopening the panel keeps the committed chip selected.
        assertTrue(chips.getChildAt(0).isSelected());
        click(a.btnFilterReset);
        // Reset closes the panel and brings back all five rides.
        TestServer.await(() -> !shown(a.rcylFilterData) && markers(a) == 5);
        click(a.llytBtnFilter);
        click(a.llytFilterCancel);
        assertFalse(shown(a.rcylFilterData));
    }

    @Test
    public void searchAdAndEachCancelClosesItsPanel() {
        MainNewActivity a = open();
        TestServer.await(() -> shown(a.llytAd));
        // performClick without an idle; hiding the ad takes effect at once.
        a.ivGuanggao02.performClick();
        assertFalse(shown(a.llytAd));
        click(a.llytBtnSearch);
        assertEquals(".activity.SearchActivity", started(a));

        // Pairs of a panel and one of its cancel controls; the admin centre has two.
        View[][] cancels = {{a.rcylUserLogin, a.llytUserLoginCancel}, {a.rcylAdminLogin, a.llytAdminCancel},
                {a.rcylUserRegister, a.llytRegisterCancel}, {a.rcylForgetPwd, a.llytForgetPwdCancel},
                {a.rcylSettingPwd, a.llytSettingPwdCancel}, {a.rcylModifyPwd, a.llytModifyPwdCancel},
                {a.rcylUserCenter, a.llytUserCenterCancel}, {a.rcylVisitorCenter, a.llytVisitorCenterCancel},
                {a.rcylAdminCenter, a.llytAdminCenterCancel}, {a.rcylAdminCenter, a.btnAdminCenterCancel},
                {a.rcylFilterData, a.llytFilterCancel}};
        for (View[] pair : cancels) {
            // Each panel is forced visible first, so the check shows that its cancel control hides
            // it.
            pair[0].setVisibility(View.VISIBLE);
            click(pair[1]);
            assertFalse(shown(pair[0]));
        }
        // btnUserLoginCancel cannot be clicked; the user login panel is closed through
        // llytUserLoginCancel.
        assertFalse(a.btnUserLoginCancel.isClickable());
    }

    @Test
    public void theBackKeyClosesWhatIsOpenThenAsksBeforeLeaving() {
        MainNewActivity a = open();
        click(a.btnLoginShow);
        click(a.llytVisitorMessage);
        View list = a.findViewById(R.id.main_new_llyt_message_list);
        // A visitor has no messages, so the list load ends with the no-data toast.
        TestServer.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back closes the message list page.
        assertFalse(shown(list));
        click(a.llytBtnFilter);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The next back closes the filter panel and leaves the activity running.
        assertFalse(shown(a.rcylFilterData));
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_message);
        assertEquals("确定要退出应用吗？", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_affirm).performClick();
        // With nothing open, back asks before leaving, and confirming finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFixNearAFacilityPushesItOnce() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainNewActivity a = open();
        // 600 ms of looper time lets the location service start before fixes arrive.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        LocationManager manager = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.088390);
        fix.setLongitude(122.007400);
        fix.setTime(System.currentTimeMillis());
        RecyclerView push = a.rcylPushMsg;
        // The fix is sent again on each check, until the push list gets its one row.
        TestServer.await(() -> {
            Shadows.shadowOf(manager).simulateLocation(fix);
            return push.getAdapter().getItemCount() == 1;
        });
        // One more fix at the same spot must not add a second row.
        Shadows.shadowOf(manager).simulateLocation(fix);
        TestServer.await(() -> push.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, push.getAdapter().getItemCount());
        assertEquals("过山车", ((TextView) push.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tuisong_01)).getText());
        // Five markers plus the marker for the nearby facility.
        assertEquals(6, markers(a));
    }
}
