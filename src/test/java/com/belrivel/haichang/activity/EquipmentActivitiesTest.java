/*
 * Tests the worker's facility list and facility edit screens against the local park server, logged
 * in before each test as a seeded worker through Accounts.login. openModify builds
 * EquipmentModifyActivity from an intent carrying faciId and faciName and waits for the switch
 * label, which serves as the sign that the facility's details have arrived. click taps a view and
 * then drains the main looper, so that one test can tap the same view twice. The only test that
 * saves changes puts facility 3's seeded values back in a finally block, so the other tests still
 * see the seeded data.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrivel.haichang.R;
import com.belrivel.haichang.TestServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EquipmentActivitiesTest {

    @Before
    public void loginAsWorker() {
        // The phone must belong to a seeded worker; login also stores the worker flag as true for
        // "workerinfo".
        Accounts.login("workerinfo", "13900000001");
    }

    /** A tap, then the UI thread's queue: the bound click listeners take one tap per frame. */
    static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static EquipmentModifyActivity openModify(Intent intent) {
        EquipmentModifyActivity activity = Robolectric.buildActivity(EquipmentModifyActivity.class, intent).setup().get();
        // An empty switch label means the details request has not returned yet, so the fields are
        // read only after it fills.
        TestServer.await(() -> activity.txtSwitch.getText().length() > 0);
        return activity;
    }

    private static EquipmentModifyActivity openModify(String faciId) {
        // Carries the same extras the list sends, with a made-up name built from the id.
        return openModify(new Intent().putExtra("faciId", faciId).putExtra("faciName", "设施" + faciId));
    }

    @Test
    public void listOpensAFacilityWhoseSavedWaitTimeShowsOnReturn() {
        EquipmentManagementActivity list = Robolectric.setupActivity(EquipmentManagementActivity.class);
        // The adapter must hold all four rows first; the 100 ms idle then lets the RecyclerView
        // lay out the children read below.
        TestServer.await(() -> list.rcylEquipment.getAdapter().getItemCount() == 4);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child 2, the third row, is facility "3" (checked on the intent below); child 3 is a
        // closed facility labelled "已关闭".
        View row = list.rcylEquipment.getChildAt(2);
        assertEquals("摩天轮", ((TextView) row.findViewById(R.id.item_equipment_txt_title)).getText().toString());
        assertEquals("等待15分钟", ((TextView) row.findViewById(R.id.item_equipment_txt_state)).getText().toString());
        assertEquals("已关闭", ((TextView) list.rcylEquipment.getChildAt(3).findViewById(R.id.item_equipment_txt_state)).getText().toString());

        click(row);
        Intent intent = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("3", intent.getStringExtra("faciId"));
        EquipmentModifyActivity modify = openModify(intent);
        try {
            assertEquals("摩天轮", modify.tv01.getText().toString());
            // The seeded wait is 15, the same value the finally block restores.
            assertEquals("15", modify.et01.getText().toString());
            // The first tap on iv02 unlocks et01 and the second locks it again, keeping the typed
            // 25.
            click(modify.iv02);
            modify.et01.setText("25");
            click(modify.iv02);
            modify.edtShowTime.setText("今日维护后开放");
            click(modify.btnCommit);
            // The save is asynchronous, so the test polls isFinishing; success must finish the
            // screen with RESULT_OK and a "修改成功" toast.
            TestServer.await(modify::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(modify).getResultCode());

            // Handing RESULT_OK back to the list must make it reload, so that row 2 shows the new
            // wait.
            Shadows.shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
            TestServer.await(() -> ((TextView) list.rcylEquipment.getChildAt(2).findViewById(R.id.item_equipment_txt_state))
                    .getText().toString().equals("等待25分钟"));
            // A fresh screen loads from the server, which shows that the save reached the server
            // and not only the old screen.
            EquipmentModifyActivity again = openModify("3");
            assertEquals("今日维护后开放", again.edtShowTime.getText().toString());
            assertEquals("已开启", again.txtSwitch.getText().toString());
        } finally {
            // Inside finally, the seeded values go back even when an assertion fails, so facility
            // 3 stays as the other tests expect it.
            Accounts.restoreFaci("3", "15", "1", "登高俯瞰整个园区和海景。");
        }
    }

    @Test
    public void switchShowsZeroWhenOffAndBringsTheKeptWaitTimeBack() {
        EquipmentModifyActivity activity = openModify("4");
        assertEquals("已关闭", activity.txtSwitch.getText().toString());
        // A closed facility shows a wait of "0" while still keeping its wait: switching on shows
        // 15, and switching off shows 0 again.
        assertEquals("0", activity.et01.getText().toString());
        assertEquals("乘船冲下水道，夏季最受欢迎。", activity.edtShowTime.getText().toString());

        click(activity.imgSwitch);
        assertEquals("已开启", activity.txtSwitch.getText().toString());
        assertEquals("15", activity.et01.getText().toString());
        click(activity.imgSwitch);
        assertEquals("已关闭", activity.txtSwitch.getText().toString());
        assertEquals("0", activity.et01.getText().toString());
    }

    @Test
    public void editIconUnlocksTheWaitAndKeepsAnEmptyOneAsZero() {
        EquipmentModifyActivity activity = openModify("2");
        assertEquals("5", activity.et01.getText().toString());
        assertFalse(activity.et01.isEnabled());

        click(activity.iv02);
        assertTrue(activity.et01.isEnabled());
        assertEquals(View.VISIBLE, activity.line.getVisibility());
        // The wait is emptied and then locked; the off-on cycle below must then show "0", so an
        // empty wait is kept as zero.
        activity.et01.setText("");
        click(activity.iv02);
        assertFalse(activity.et01.isEnabled());
        assertEquals(View.GONE, activity.line.getVisibility());

        click(activity.imgSwitch);
        click(activity.imgSwitch);
        assertEquals("0", activity.et01.getText().toString());
    }

    @Test
    public void rejectedSaveToastsAndStays() {
        EquipmentModifyActivity activity = openModify("2");
        click(activity.iv02);
        // Saving an empty wait is expected to be refused: the failure toast appears and the screen
        // does not finish.
        activity.et01.setText("");
        click(activity.btnCommit);
        TestServer.await(() -> "修改失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
