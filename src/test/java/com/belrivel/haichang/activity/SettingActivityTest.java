/*
 * Robolectric tests of the settings screen: the push row toggles the push service and its icon,
 * the cache row clears the cache only after the dialog is confirmed, and the about row opens the
 * about page. Each test builds a fresh SettingActivity with setupActivity, drives it with
 * performClick and checks views and side effects. The push state lives in JPushInterface's
 * preferences under MyApplication.applicationContext, so a later activity sees what an earlier one
 * left behind.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Returns the resource id that iv01's drawable was created from, so the icon can be compared
     * with a mipmap id instead of with pixels.
     */
    static int icon(SettingActivity activity) {
        return Shadows.shadowOf(activity.iv01.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pushRowTogglesThePushService() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("设置", activity.tvTitle.getText().toString());
        // A new screen shows the on icon because the push flag starts as not stopped.
        assertEquals(R.mipmap.ic_tuisong_kai, icon(activity));
        // Clicks toggle: the first click stops push, and the second resumes it.
        activity.rl01.performClick();
        assertTrue(JPushInterface.isPushStopped(MyApplication.applicationContext));
        assertEquals(R.mipmap.ic_tuisong_guan, icon(activity));
        activity.rl01.performClick();
        assertFalse(JPushInterface.isPushStopped(MyApplication.applicationContext));
        assertEquals(R.mipmap.ic_tuisong_kai, icon(activity));

        // A stopped service shows as off when the screen opens.
        JPushInterface.stopPush(MyApplication.applicationContext);
        // A new activity reads the stopped flag when it is set up, so it opens with the off icon.
        assertEquals(R.mipmap.ic_tuisong_guan, icon(Robolectric.setupActivity(SettingActivity.class)));
    }

    @Test
    public void cacheIsClearedOnlyOnConfirm() throws Exception {
        // The file is written before the screen opens so the size label includes it: 2048 bytes /
        // 1024 = 2, shown as "2.00KB".
        File cached = new File(MyApplication.applicationContext.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("2.00KB", activity.tv01.getText().toString());

        activity.rl02.performClick();
        // getLatestDialog returns the confirm dialog that the row click just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗？", ((TextView) dialog.findViewById(R.id.dialog_tv_message)).getText().toString());
        // Cancel only closes the dialog: the file and the label are left as they were.
        dialog.findViewById(R.id.dialog_bt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(cached.exists());
        assertEquals("2.00KB", activity.tv01.getText().toString());

        activity.rl02.performClick();
        // Affirm deletes the cache, and the label is refreshed to "0B".
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_affirm).performClick();
        assertFalse(cached.exists());
        assertEquals("0B", activity.tv01.getText().toString());
    }

    @Test
    public void aboutRowOpensTheAboutPage() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.rl03.performClick();
        // getNextStartedActivity returns the intent that the click started without launching it.
        // It is then used to build AboutUsActivity so the page gets the same intent.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        assertEquals("海昌公园导览", about.tvName.getText().toString());
        assertEquals("版本 1.0", about.tvVersion.getText().toString());
    }
}
