/*
 * A Robolectric test of the facility list and its search. The first load shows 10 rows plus the
 * footer, and a scroll loads the last page, giving 14 rows and the footer. Searching for "车"
 * leaves 2 rows, with 过山车 first. A search that matches nothing leaves only the footer and shows
 * the no-data toast. The test ends with a refresh that fails while the server is down.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belrivel.haichang.R;
import com.belrivel.haichang.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** The footer's text once the list's rows (footer included) are count; leaves the list at the top. */
    private static String footerAt(RecyclerView list, int count) {
        TestServer.await(() -> list.getAdapter().getItemCount() == count);
        // The footer row is only bound once it is scrolled into view, so the await below waits for
        // its holder.
        list.scrollToPosition(count - 1);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(count - 1) != null);
        View row = list.findViewHolderForAdapterPosition(count - 1).itemView;
        String footer = ((TextView) row.findViewById(R.id.tv_footer)).getText().toString();
        list.scrollToPosition(0);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        return footer;
    }

    @Test
    public void pagesThroughAllFacilitiesThenSearchesByTitle() throws Exception {
        TestServer.start();
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        assertEquals("正在加载更多", footerAt(activity.recyclerview, 11));
        // A downward scroll onto the footer loads the next and last page.
        activity.recyclerview.scrollBy(0, 10000);
        assertEquals("没有更多数据", footerAt(activity.recyclerview, 15));

        activity.et01.setText("车");
        // Runs the search as the keyboard's search key does, with the text just set.
        activity.et01.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("没有更多数据", footerAt(activity.recyclerview, 3));
        TextView first = activity.recyclerview.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_facis_txt_title);
        assertEquals("过山车", first.getText().toString());

        activity.et01.setText("不存在的设施");
        activity.et01.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match, the list holds only the footer row, so the count is 1.
        footerAt(activity.recyclerview, 1);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        NewsActivityTest.pullWhileTheServerIsDown(activity.swipeRefresh);
    }
}
