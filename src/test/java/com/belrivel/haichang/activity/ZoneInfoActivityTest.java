/*
 * Robolectric tests of the park info screen: it fills its time label, title, text and WebView from
 * TestServer's data, and its back row closes it.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belrivel.haichang.R;
import com.belrivel.haichang.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ZoneInfoActivityTest {

    @Test
    public void showsTheParkInfoFromTheServer() {
        TestServer.start();
        ZoneInfoActivity activity = Robolectric.setupActivity(ZoneInfoActivity.class);
        TextView time = activity.findViewById(R.id.zone_info_txt_time);
        // The info loads asynchronously, so the test waits until the time label has text.
        TestServer.await(() -> time.getText().length() > 0);

        assertEquals("开放时间09:00-17:30", time.getText().toString());
        assertEquals("园区介绍", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.txtInfo)).getText().length() > 0);
        // The description is given to the WebView with loadDataWithBaseURL, and the test checks
        // that the loaded data contains markup.
        assertTrue(Shadows.shadowOf(activity.mWebView).getLastLoadDataWithBaseURL().data.contains("<"));
    }

    @Test
    public void backRowClosesTheScreen() {
        // No server is needed here, because the back row only finishes the activity.
        ZoneInfoActivity activity = Robolectric.setupActivity(ZoneInfoActivity.class);
        activity.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
