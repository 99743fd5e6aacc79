/*
 * Robolectric test of four tag adapters over one shared list of three types, in which the second
 * type is selected. TagAdatper colours the tapped row in a RecyclerView, TagAdatper2 and
 * TagAdatper3 mark the selected type in a HorizontalListView row, and HorLoopViewAdapter sets the
 * centre of a HorizontalLoopView. Views are added to a real activity layout and laid out by idling
 * the main looper. Clicks from both lists go into one list so their order can be checked.
 */
package com.belrivel.haichang.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aohanyao.loop.widget.HorizontalLoopView;
import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.GetIndex;
import com.belrivel.haichang.view.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagAdaptersTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity and types
     * list.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Every adapter is given this same list, so the isSelected flag set on one entry is seen by
     * all of them.
     */
    private final List<GetIndex.Info.Types> types = new ArrayList<>();

    private TextView tag(View row) {
        return row.findViewById(R.id.item_tag_txt_tag);
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    /**
     * Idles the main looper for a second so pending layout passes run and the lists create their
     * child rows.
     */
    private void layout() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void adaptersBindTheTypeTagsAsTheirCommentsSay() {
        for (String name : new String[] {"游乐设施", "餐饮", "服务设施"}) {
            GetIndex.Info.Types type = new GetIndex.Info.Types();
            // The ids come out as "1", "2" and "3", taken from the list size before each add.
            type.id = String.valueOf(types.size() + 1);
            type.typeName = name;
            types.add(type);
        }
        types.get(1).isSelected = true;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);

        // TagAdatper: the last tapped row turns blue once bound again, the others stay green.
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        TagAdatper tagAdatper = new TagAdatper(activity, types);
        List<Integer> clicks = new ArrayList<>();
        tagAdatper.setOnItemClickListener((view, position) -> clicks.add(position));
        recycler.setAdapter(tagAdatper);
        // A width of -1 is MATCH_PARENT, and the height is 120 px.
        root.addView(recycler, -1, 120);
        // HorizontalListView with TagAdatper2: the selected type is underlined and blue, wherever it repeats.
        HorizontalListView list = new HorizontalListView(activity);
        list.setAdapter(new TagAdatper2(activity, types));
        list.setOnItemClickListener((parent, view, position, id) -> clicks.add(position));
        root.addView(list, -1, 120);
        layout();

        assertEquals("服务设施", tag(recycler.getChildAt(2)).getText().toString());
        recycler.getChildAt(1).performClick();
        // The colour is applied when a row is bound, so the adapter is told to rebind and layout
        // runs again before the background is read.
        tagAdatper.notifyDataSetChanged();
        layout();
        assertEquals(color(R.color.colorBlue), ((ColorDrawable) recycler.getChildAt(1).getBackground()).getColor());
        assertEquals(color(R.color.colorGreen), ((ColorDrawable) recycler.getChildAt(0).getBackground()).getColor());

        assertTrue(list.getChildCount() >= 3);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The list may repeat the types, so child i shows type i % 3. For example, child 4
            // shows type 1, "餐饮", which is the selected one.
            assertEquals(types.get(i % 3).typeName, tag(row).getText().toString());
            assertEquals(i % 3 == 1 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.item_tag_view_line).getVisibility());
            assertEquals(color(i % 3 == 1 ? R.color.colorBlueTitle : R.color.colorBlack), tag(row).getCurrentTextColor());
        }
        // HorizontalListView takes taps from touch events, so a down and an up at the same point
        // inside child 2 stand for a tap. The recorded clicks then read 1 from the recycler and 2
        // from the list.
        long down = SystemClock.uptimeMillis();
        float x = list.getChildAt(2).getLeft() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, 10, 0));
        layout();
        assertEquals(List.of(1, 2), clicks);

        // TagAdatper3 marks the selected type by colour only.
        View row = new TagAdatper3(activity, types).getView(4, null, list);
        assertEquals("餐饮", tag(row).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.item_tag_view_line).getVisibility());
        assertEquals(color(R.color.colorBlueTitle), tag(row).getCurrentTextColor());

        // HorLoopViewAdapter: the strip opens on the given index, selected in the middle.
        HorizontalLoopView loop = new HorizontalLoopView(activity);
        // With 3 items and centre 2, the strip takes offsets -1, 0 and 1. Child 0 is position (2 -
        // 1) = 1 and child 1 is position 2, "服务设施", which is the selected centre.
        loop.setLoopViewAdapter(new HorLoopViewAdapter(activity, 2, types));
        assertEquals("服务设施", ((TextView) loop.getChildAt(1)).getText().toString());
        assertTrue(loop.getChildAt(1).isSelected());
        assertTrue(!loop.getChildAt(0).isSelected());
    }
}
