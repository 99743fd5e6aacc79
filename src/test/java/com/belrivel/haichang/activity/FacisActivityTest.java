/*
 * Tests FacisActivity, a facility list for one type with two tab strips, a filter panel,
 * pull-to-refresh and a map button, against the local park server. Before each test, types fetches
 * the index's types through the app's GetIndex request. open then passes them, type "1" and an
 * empty filter to the activity and waits for type 1's five facilities. awaitRows is the shared
 * check: it waits for the adapter count and, when there are rows, taps the first one and inspects
 * the FacisDetailsActivity intent it starts, so the list handed on must match both the count and
 * the type. withText finds a view by its shown text.
 */
package com.belrivel.haichang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivel.haichang.TestServer;
import com.belrivel.haichang.bean.OptionBean;
import com.belrivel.haichang.conn.GetIndex;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.zcx.helper.http.AsyCallBack;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacisActivityTest {

    private FacisActivity activity;

    /** The index's types, as the home screen passes them on. */
    static ArrayList<GetIndex.Info.Types> types() {
        // The callback adds to a list that the lambda can read, and the first info's types are
        // copied into a new ArrayList so putExtra can take them as a Serializable.
        List<GetIndex.Info> got = new ArrayList<>();
        // Module "Parkinfo", action "index", an empty token and no parameters.
        new GetIndex(JsonBaseUtil.getBodys("Parkinfo", "index", "", null), new AsyCallBack<GetIndex.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetIndex.Info info) {
                got.add(info);
            }
        }).execute();
        TestServer.await(() -> !got.isEmpty());
        return new ArrayList<>(got.get(0).types);
    }

    @Before
    public void open() {
        TestServer.start();
        // Empty options and an empty filterList mean no filter; position 0 is handed back
        // unchanged when no tab is switched, as the filter test checks.
        Intent intent = new Intent().putExtra("typeId", "1").putExtra("options", "").putExtra("typename", "游乐设施")
                .putExtra("position", 0).putExtra("mItemsList", types()).putExtra("filterList", new ArrayList<OptionBean>());
        activity = Robolectric.buildActivity(FacisActivity.class, intent).setup().get();
        awaitRows("1", 5);
    }

    /** Waits until the list shows count facilities of the type; a row tap hands on the whole list. */
    private void awaitRows(String typeId, int count) {
        TestServer.await(() -> {
            if (activity.recyclerview.getAdapter().getItemCount() != count) {
                return false;
            }
            // With no rows there is nothing to tap, so only the count is checked.
            if (count == 0) {
                return true;
            }
            // The adapter can hold its items before the RecyclerView has laid out a child, and the
            // tap needs a child.
            if (activity.recyclerview.getChildCount() == 0) {
                return false;
            }
            // Each poll taps the first row and takes the started intent; getNextStartedActivity
            // removes it, so the next poll sees only its own tap's intent.
            activity.recyclerview.getChildAt(0).performClick();
            Intent details = Shadows.shadowOf(activity).getNextStartedActivity();
            List<?> list = (List<?>) details.getSerializableExtra("faciIdList");
            // The list handed on must have count entries, all of the awaited type, so a list left
            // over from the previous type fails and polling goes on.
            return details.getComponent().getClassName().equals(FacisDetailsActivity.class.getName())
                    && list.size() == count && list.stream().allMatch(f -> ((GetIndex.Info.Facis) f).typeId.equals(typeId));
        });
    }

    /**
     * Depth-first search for a TextView whose text equals text; it returns the first match in
     * child order, or null when nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The condition re-checks instanceof on every pass, so a view that is not a group runs no
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the tapped buttons take taps again (they wait for the next frame) before the next test. */
    @After
    public void settle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsLoopStripAndRefreshReloadTheType() throws Exception {
        // "餐饮" is type 2, with four facilities.
        withText(activity.rcylTabList1, "餐饮").performClick();
        awaitRows("2", 4);
        // A tab of the other strip: its row is the clickable parent of the name.
        ((View) withText(activity.rcylTabList, "服务设施").getParent()).performClick();
        awaitRows("3", 5);

        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // is read by reflection and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set first so the await below has something to wait off; the activity is
        // expected to clear it when the reload ends.
        activity.swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
        TestServer.await(() -> !activity.swipeRefresh.isRefreshing());
        awaitRows("3", 5);
    }

    @Test
    public void aTabIsCentredWhereverTheStripStandsAndTheMapButtonHandsItsPositionBack() {
        // Scrolled by one tab, the strip's first child is the second type's tab.
        activity.rcylTabList.scrollBy(activity.rcylTabList.getChildAt(0).getWidth(), 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LinearLayoutManager manager = (LinearLayoutManager) activity.rcylTabList.getLayoutManager();
        assertEquals(1, manager.findFirstVisibleItemPosition());
        manager.findViewByPosition(4).performClick(); // 餐饮 again, narrower than its neighbours
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View tab = manager.findViewByPosition(4);
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The tab's centre must lie within 1 px of half the screen: on a 480 px screen, between
        // 239 and 241.
        assertEquals(width / 2.0, tab.getLeft() + tab.getWidth() / 2.0, 1);
        awaitRows("2", 4);

        activity.btnMap.performClick();
        Intent back = Shadows.shadowOf(activity).getResultIntent();
        assertEquals("2", back.getStringExtra("typeId"));
        // The strip loops over the three types, so its position 4 stands for type index 4 % 3 = 1,
        // and that index is what comes back.
        assertEquals(1, back.getIntExtra("position", -1));
    }

    @Test
    public void filterJoinsTheTickedValuesAndTheMapButtonHandsTheStateBack() {
        activity.btnFilter.performClick();
        assertEquals(View.VISIBLE, activity.rcylFilterData.getVisibility());
        // The three filter groups load when the panel first opens.
        TestServer.await(() -> activity.rcylFilterItemData.getChildCount() == 3);
        activity.btnFilterCommit.performClick();
        // Committing with nothing ticked only shows the toast.
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());

        withText(activity.rcylFilterItemData, "儿童").performClick();
        withText(activity.rcylFilterItemData, "全家").performClick();
        withText(activity.rcylFilterItemData, "温和").performClick();
        activity.btnFilterCommit.performClick();
        // Ticking 儿童, 全家 and 温和 leaves two type-1 facilities, and the commit closes the panel.
        awaitRows("1", 2);
        assertEquals(View.GONE, activity.rcylFilterData.getVisibility());

        // Reopened, the groups are not loaded again: the ticks are still there.
        activity.btnFilter.performClick();
        TestServer.await(() -> activity.rcylFilterItemData.getChildCount() == 3);
        assertTrue(withText(activity.rcylFilterItemData, "儿童").isSelected());
        activity.btnFilterReset.performClick();
        awaitRows("1", 5);
        assertTrue(!withText(activity.rcylFilterItemData, "儿童").isSelected());

        // Group order decides the joining order; nothing matches both.
        activity.btnFilter.performClick();
        TestServer.await(() -> activity.rcylFilterItemData.getChildCount() == 3);
        // 室内 and 温和 sit in different groups, and together they match no facility, so the empty
        // list brings the "暂无信息" toast.
        withText(activity.rcylFilterItemData, "室内").performClick();
        withText(activity.rcylFilterItemData, "温和").performClick();
        activity.btnFilterCommit.performClick();
        awaitRows("1", 0);
        assertEquals("暂无信息", ShadowToast.getTextOfLatestToast());
        // Opened and cancelled, the panel leaves the committed filter in place.
        activity.btnFilter.performClick();
        activity.btnFilterCancel.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        activity.btnMap.performClick();
        Intent back = Shadows.shadowOf(activity).getResultIntent();
        // The map button finishes the activity with result code 100 and hands back the type,
        // position, types and filter state.
        assertEquals(100, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The committed filter comes back as one value per ticked option, joined by ";".
        assertEquals("s1;p1", back.getStringExtra("options"));
        assertEquals("1", back.getStringExtra("typeId"));
        assertEquals("游乐设施", back.getStringExtra("typename"));
        assertEquals(0, back.getIntExtra("position", -1));
        assertEquals(3, ((List<?>) back.getSerializableExtra("mItemsList")).size());
        List<?> groups = (List<?>) back.getSerializableExtra("filterList");
        // A tick from the committed filter is still set in the third group after the cancel.
        assertTrue(((OptionBean) groups.get(2)).option.get(0).isSelect);
    }
}
