/*
 * Tests ImageShowerListActivity, a full-screen pager of photo URLs. It must open on the given
 * index, and a long press must open a save popup that dims the window. Saving must write the
 * picture under the public Pictures directory and toast its path, and a short tap must close the
 * screen. Touches go straight to the photo view as hand-built MotionEvents, and longPress holds
 * the down for one second of main-looper time so the long-press timeout passes before the up.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belrivel.haichang.R;
import com.belrivel.haichang.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageShowerListActivityTest {

    /**
     * Events land at (20, 20) inside the view; downTime ties the down and up into one gesture,
     * while the event time is the current uptime.
     */
    private static void touch(View view, int action, long downTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 20, 20, 0));
    }

    /** Holds a finger on the view for a second, which opens the save popup. */
    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(view, MotionEvent.ACTION_UP, down);
    }

    @Test
    public void showsTheGivenPagesSavesOnLongPressAndClosesOnTap() throws Exception {
        String base = "http://127.0.0.1:" + TestServer.start().getPort() + "/files/img/";
        // The save writes under external storage, which is reported as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // "indext" is passed as the string "1" and selects the second page, as the current-item
        // check below shows.
        Intent intent = new Intent().putExtra("type", "url").putExtra("indext", "1").putStringArrayListExtra("photoList",
                new ArrayList<>(Arrays.asList("[" + base + "cover_1.png]", "[" + base + "park1.png]")));
        ImageShowerListActivity activity = Robolectric.buildActivity(ImageShowerListActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.abspvAd.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        View photo = null;
        // The ViewPager keeps neighbouring pages as children too; the page whose left edge equals
        // the scroll offset is the one on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                photo = pager.getChildAt(i).findViewById(R.id.view_image_shower_list_photoview);
            }
        }

        longPress(photo);
        PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The open popup dims the window to half alpha, and closing it, by saving or by the back
        // key, sets it back to 1.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0);
        popup.getContentView().findViewById(R.id.txtSaveImage).performClick();
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast reads "图片已保存至" followed by the path, so removing that prefix leaves the file.
        File saved = new File(ShadowToast.getTextOfLatestToast().replace("图片已保存至", ""));
        assertTrue(saved.getPath().startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        // The saved bytes must equal the stub server's park1.png, which proves that the page on
        // screen, index 1, was the one saved.
        assertTrue(Arrays.equals(Files.readAllBytes(saved.toPath()),
                Files.readAllBytes(new File("stubs/parkserver/files/img/park1.png").toPath())));

        // Closed with the back key, the popup takes its dim away too.
        longPress(photo);
        popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        View popupRoot = popup.getContentView().getRootView();
        // A back key down and up on the popup's root view dismisses it as a real back press would.
        popupRoot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popupRoot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);

        // A second save keeps the first file.
        longPress(photo);
        // The old toast is cleared so that the await waits for this save's toast and not the first
        // one.
        ShadowToast.reset();
        Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txtSaveImage).performClick();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(saved.isFile());
        // The second save must pick a different file and leave the first one in place.
        assertNotEquals(saved, new File(ShadowToast.getTextOfLatestToast().replace("图片已保存至", "")));

        long down = SystemClock.uptimeMillis();
        touch(photo, MotionEvent.ACTION_DOWN, down);
        touch(photo, MotionEvent.ACTION_UP, down);
        // A second passes after the tap so that any delayed tap handling runs before the finishing
        // check.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
