/*
 * Robolectric tests for the profile screen. open() passes the name, contact, head image path and a
 * servletPath that points at the server's files directory, built from R.string.server_url. Tests
 * that save first create a member or worker account with Accounts.registerAndLogin. The tests
 * cover the fields shown, the edit icons that unlock fields, the order of checks on save, a
 * gallery photo upload, scaling a large photo, and denial of the camera permission. The avatar
 * loads asynchronously, so awaitAvatar moves the main looper's clock forward while it polls.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrivel.haichang.R;
import com.belrivel.haichang.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    /**
     * headImg in the saved result is expected to start with this base URL: the served path for the
     * given image, or "upload/" followed by the name for an uploaded one.
     */
    private static String files() {
        return RuntimeEnvironment.getApplication().getString(R.string.server_url) + "files/";
    }

    private static PersonalCenterActivity open(String name, String contact) {
        TestServer.start();
        Intent intent = new Intent().putExtra("name", name).putExtra("contact", contact)
                .putExtra("headImg", "img/news.png").putExtra("servletPath", files());
        return Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
    }

    private static int avatarWidth(PersonalCenterActivity activity) {
        // Returns 0 while the drawable is not yet a BitmapDrawable, so awaitAvatar keeps polling
        // instead of failing on a cast.
        return activity.iv01.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) activity.iv01.getDrawable()).getBitmap().getWidth() : 0;
    }

    /** Waits for the avatar, letting time pass: Picasso hands its results over in timed batches. */
    private static void awaitAvatar(PersonalCenterActivity activity, int width) {
        TestServer.await(() -> {
            // Each poll moves the main looper's clock forward 50 ms before it checks the width
            // again.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return avatarWidth(activity) == width;
        });
    }

    private static PopupWindow choosePhotoPopup(PersonalCenterActivity activity) {
        activity.iv01.performClick();
        // The popup is taken as the application's latest popup window, so it must be read right
        // after the click that shows it.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void showsTheProfileAndSavesAChangedNameForTheMember() {
        String phone = Accounts.registerAndLogin("member");
        PersonalCenterActivity activity = open("会员甲", phone);
        assertEquals("会员甲", activity.txtUserName.getText().toString());
        assertEquals("会员甲", activity.tv01.getText().toString());
        assertEquals(phone, activity.et02.getText().toString());
        assertEquals("保存", activity.tvTitleRight.getText().toString());
        assertFalse(activity.et01.isEnabled());
        // 64 is the width the avatar loaded from img/news.png is expected to have.
        awaitAvatar(activity, 64);

        activity.iv02.performClick();
        assertTrue(activity.et01.isEnabled());
        activity.et01.setText("会员乙");
        // Saving finishes the screen with result code 1. The result carries the edited name and
        // the unchanged phone. servletPath comes back empty, while headImg carries the full URL.
        activity.tvTitleRight.performClick();
        TestServer.await(activity::isFinishing);

        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals("会员乙", result.getStringExtra("name"));
        assertEquals(phone, result.getStringExtra("contact"));
        assertEquals(files() + "img/news.png", result.getStringExtra("headImg"));
        assertEquals("", result.getStringExtra("servletPath"));
    }

    @Test
    public void editIconsUnlockOneFieldAtATime() {
        PersonalCenterActivity activity = open("会员甲", "13800000001");
        // Tapping iv03 after iv02 unlocks the phone field and locks the name field again. A second
        // tap on iv03 locks the phone field.
        activity.iv02.performClick();
        activity.iv03.performClick();
        assertFalse(activity.et01.isEnabled());
        assertTrue(activity.et02.isEnabled());
        activity.iv03.performClick();
        assertFalse(activity.et02.isEnabled());
    }

    @Test
    public void saveChecksUnchangedThenNameThenPhoneAndSendsNothing() {
        PersonalCenterActivity activity = open("会员甲", "13800000001");
        // The cases follow the order the save checks run: unchanged values, an empty name, a
        // 12-character name against an 11 limit, an 11-character name with no phone, and a
        // 10-digit phone. Each case expects only its own toast, so it must already pass every
        // earlier check.
        String[][] cases = {
                {"会员甲", "13800000001", "你没有对任何信息进行修改"},
                {"", "", "请输入姓名"},
                {"一二三四五六七八九十一二", "", "姓名最多11个字"},
                {"一二三四五六七八九十一", "", "请输入电话号码"},
                {"会员甲", "1380000000", "请输入正确的电话号码"},
        };
        for (String[] c : cases) {
            activity.et01.setText(c[0]);
            activity.et02.setText(c[1]);
            activity.tvTitleRight.performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No dialog appears and the screen does not finish after any of the cases.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void galleryPhotoIsUploadedShownAndSavedForTheWorker() throws Exception {
        Accounts.registerAndLogin("workerinfo");
        // A 90 by 60 PNG is written to the public Pictures directory before the screen opens. From
        // this photo the avatar is expected to come out 60 pixels wide.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ImageIO.write(new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "head.png"));
        PersonalCenterActivity activity = open("员工甲", "13900000009");

        PopupWindow popup = choosePhotoPopup(activity);
        // tv_02 is the gallery entry. Choosing it closes the popup before the photo is shown.
        popup.getContentView().findViewById(R.id.tv_02).performClick();
        assertFalse(popup.isShowing());
        awaitAvatar(activity, 60);

        activity.tvTitleRight.performClick();
        TestServer.await(activity::isFinishing);
        String headImg = Shadows.shadowOf(activity).getResultIntent().getStringExtra("headImg");
        assertTrue(headImg, headImg.startsWith(files() + "upload/"));
        // The uploaded file is fetched from its URL. Its first two bytes, 0xFF 0xD8, are the JPEG
        // start-of-image marker, so what reached the server is a JPEG.
        try (InputStream in = new URL(headImg).openStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void aLargeSquarePhotoIsScaledDownBeforeUpload() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "square.png");
        ImageIO.write(new BufferedImage(1600, 1600, BufferedImage.TYPE_INT_RGB), "png", photo);
        // getEncode64 returns Base64 text for a JPEG. A 1600 by 1600 square comes back 800 pixels
        // wide.
        byte[] jpeg = Base64.decode(PersonalCenterActivity.getEncode64(photo.getPath()), Base64.NO_WRAP);
        assertEquals(800, ImageIO.read(new ByteArrayInputStream(jpeg)).getWidth());
    }

    @Test
    public void cameraWithoutPermissionOffersTheAppSettings() {
        PersonalCenterActivity activity = open("会员甲", "13800000001");
        PopupWindow popup = choosePhotoPopup(activity);
        // tv_01 is the camera entry. The popup stays open because a permission request comes
        // first, and its first permission is CAMERA.
        popup.getContentView().findViewById(R.id.tv_01).performClick();
        assertTrue(popup.isShowing());
        String[] asked = Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);

        // Each -1 is PackageManager.PERMISSION_DENIED, one for each requested permission. The
        // denial shows a dialog, and its affirm button opens the app's details settings.
        activity.onRequestPermissionsResult(0, asked, new int[]{-1, -1, -1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_tv_message)).getText().toString().startsWith("当前应用缺少必要权限"));
        dialog.findViewById(R.id.dialog_bt_affirm).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }
}
