/*
 * Robolectric tests for the message list, which needs a login token first. login() sends a fixed
 * phone and password through LoginMember, stores the returned token as the uid in
 * MyApplication.myPreferences, and waits until the uid is non-empty. The tests reuse
 * NewsActivityTest's helpers for rows, footer text, scrolling, opening a row and refreshing while
 * the server is down. For this reason the server is started before login and before each activity
 * is set up.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;
import com.belrivel.haichang.TestServer;
import com.belrivel.haichang.conn.LoginMember;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.zcx.helper.http.AsyCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    /** Logs in through the app's request (a member, or a visitor with method visitorLogin). */
    static void login(String method) {
        Map<String, String> params = new HashMap<>();
        params.put("loginPhone", "13800000001");
        params.put("loginPassWord", "123456");
        // The callback runs asynchronously. The await below keeps login() from returning, and the
        // activity from opening, before the token is stored.
        new LoginMember(JsonBaseUtil.getBodys("member", method, "", params), new AsyCallBack<LoginMember.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, LoginMember.Info info) throws Exception {
                MyApplication.myPreferences.setUid(info.token);
            }
        }).execute();
        TestServer.await(() -> !MyApplication.myPreferences.getUid().isEmpty());
    }

    @Test
    public void membersMessagesPageToTheEndAndOpenTheirPages() throws Exception {
        TestServer.start();
        login("login");
        MyMessageActivity activity = Robolectric.setupActivity(MyMessageActivity.class);
        RecyclerView list = activity.recyclerview;
        // The first page is 14 messages plus the footer row, which makes 15 items.
        TestServer.await(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("我的消息", activity.tvTitle.getText().toString());
        assertEquals("正在加载更多", NewsActivityTest.footer(list));

        // A message without a url opens nothing; one with a url opens its page.
        NewsActivityTest.text(list, 1, R.id.item_message_tv_title);
        // Row 1 is the message without a url. text() just above only waits for that row to be laid
        // out before the click.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        // Row 0 carries a url. Its page opens in WebActivity with the news navigation hidden
        // (GONE).
        WebActivity web = NewsActivityTest.openRow(activity, list, 0);
        assertEquals("新闻：夏季夜场开放", web.tvTitle.getText().toString());
        NewsActivityTest.awaitUrl(web, "/files/news/1.html");
        assertEquals(View.GONE, web.llytNewsNav.getVisibility());

        // A second page of 14 brings the list to 28 rows with more still to come. A third page
        // adds only 2, reaching 30, and the footer switches to the no-more-data text.
        NewsActivityTest.scrollTo(list, 28);
        assertEquals("正在加载更多", NewsActivityTest.footer(list));
        NewsActivityTest.scrollTo(list, 30);
        assertEquals("没有更多数据", NewsActivityTest.footer(list));
        NewsActivityTest.pullWhileTheServerIsDown(activity.swipeRefresh);
    }

    @Test
    public void noMessagesOrNoLogin() {
        TestServer.start();
        MyMessageActivity activity = Robolectric.setupActivity(MyMessageActivity.class);
        // With no uid stored, the screen only shows the log-in-first toast.
        TestServer.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        login("visitorLogin");
        activity = Robolectric.setupActivity(MyMessageActivity.class);
        TestServer.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // An empty result leaves only the footer row, so the count is 1.
        assertEquals(1, activity.recyclerview.getAdapter().getItemCount());
        assertEquals("没有更多数据", NewsActivityTest.footer(activity.recyclerview));
    }
}
