package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrivel.haichang.R;
import com.belrivel.haichang.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /** The text of the view with this id in the row at pos (laid out after a scroll or load). */
    static String text(RecyclerView list, int pos, int id) {
        TestServer.await(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    /** The footer row's text, bound as the list would bind it. */
    static String footer(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        int last = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(last));
        adapter.bindViewHolder(holder, last);
        return ((TextView) holder.itemView.findViewById(R.id.tv_footer)).getText().toString();
    }

    /** Scrolls down to the end and waits for the list to hold rows rows and the footer. */
    static void scrollTo(RecyclerView list, int rows) {
        list.scrollBy(0, 100000);
        TestServer.await(() -> list.getAdapter().getItemCount() == rows + 1);
    }

    /** Pulls to refresh, as the user's gesture would. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /** Pulls to refresh while the server is down: the failure stops the spinner. */
    static void pullWhileTheServerIsDown(SwipeRefreshLayout swipe) throws Exception {
        TestServer.start().stop();
        try {
            swipe.setRefreshing(true);
            pull(swipe);
            TestServer.await(() -> !swipe.isRefreshing());
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        } finally {
            TestServer.start();
        }
    }

    /** Taps row pos of the activity's list and opens the page it starts. */
    static WebActivity openRow(Activity activity, RecyclerView list, int pos) {
        TestServer.await(() -> list.findViewHolderForAdapterPosition(pos) != null);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    static void awaitUrl(WebActivity web, String end) {
        TestServer.await(() -> String.valueOf(Shadows.shadowOf(web.webView).getLastLoadedUrl()).endsWith(end));
    }

    @Test
    public void pagesToTheEndThenRefreshStartsOver() throws Exception {
        TestServer.start();
        NewsActivity activity = Robolectric.setupActivity(NewsActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestServer.await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("新闻资讯", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("夏季夜场开放", text(list, 0, R.id.item_news_tv_title));

        scrollTo(list, 20);
        assertEquals("正在加载更多", footer(list));
        scrollTo(list, 23);
        assertEquals("没有更多数据", footer(list));
        // Past the last page scrolling asks for nothing more.
        list.scrollBy(0, -300);
        scrollTo(list, 23);
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, list.getAdapter().getItemCount());

        // The last news steps back but not on.
        list.scrollBy(0, 100000);
        WebActivity web = openRow(activity, list, 22);
        awaitUrl(web, "/files/news/23.html");
        assertEquals(View.VISIBLE, web.llytNewsNav.getVisibility());
        web.llytNextOneNews.performClick();
        assertEquals("当前是最后一条", ShadowToast.getTextOfLatestToast());
        web.llytPreOneNews.performClick();
        awaitUrl(web, "/files/news/22.html");

        // A refresh starts over at page 1, and the next page after it is page 2.
        pull(activity.swipeRefresh);
        TestServer.await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("正在加载更多", footer(list));
        scrollTo(list, 20);
        assertEquals("摩天轮检修通知", text(list, 10, R.id.item_news_tv_title));
        pullWhileTheServerIsDown(activity.swipeRefresh);
    }

    @Test
    public void firstNewsStepsOnButNotBack() {
        TestServer.start();
        NewsActivity activity = Robolectric.setupActivity(NewsActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestServer.await(() -> list.getAdapter().getItemCount() == 11);
        text(list, 0, R.id.item_news_tv_title);
        WebActivity web = openRow(activity, list, 0);
        assertEquals("夏季夜场开放", web.tvTitle.getText().toString());
        awaitUrl(web, "/files/news/1.html");
        web.llytPreOneNews.performClick();
        assertEquals("当前的第一条", ShadowToast.getTextOfLatestToast());
        web.llytNextOneNews.performClick();
        awaitUrl(web, "/files/news/2.html");
    }
}
