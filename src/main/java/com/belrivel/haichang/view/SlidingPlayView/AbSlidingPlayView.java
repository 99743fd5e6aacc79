/*
 * A pager of views with a row of page dots under it. addView adds a page and removeAllViews
 * removes them all; setindex shows a page and setNavHorizontalGravity places the dots. Pages turn
 * only by swiping here, so stopPlay has no turning to stop.
 */
package com.belrivel.haichang.view.SlidingPlayView;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AbSlidingPlayView extends FrameLayout {

    /**
     * Each page has one dot at the same index in navLayout; addView and removeAllViews change both
     * lists together so the indexes stay matched.
     */
    private final List<View> pages = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout navLayout;

    public AbSlidingPlayView(Context context) {
        this(context, null);
    }

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        // The pager and the dot row are the frame's two children, added through super; the dot row
        // comes second and is pinned to the bottom, so it draws over the pager's lower edge.
        super.addView(viewPager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navLayout = new LinearLayout(context);
        navLayout.setGravity(Gravity.CENTER);
        // Converted to pixels, for example 24 px at density 2.
        int pad = dp(12);
        navLayout.setPadding(pad, pad, pad, pad);
        super.addView(navLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The adapter reads the page list each time it is asked, so pages changed later
                // show up after notifyDataSetChanged.
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view itself is returned as the key, which is why isViewFromObject can
                // compare by identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes each notifyDataSetChanged drop and rebuild the pages on
                // screen, so removed pages do not stay visible.
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /** Adds a page (and its dot) after the others. */
    @Override
    public void addView(View child) {
        pages.add(child);
        View dot = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
        params.setMargins(dp(4), 0, dp(4), 0);
        navLayout.addView(dot, params);
        viewPager.getAdapter().notifyDataSetChanged();
        // The new dot starts uncoloured, so all dots are coloured again; with the first page
        // added, the current item is 0 and that dot turns white.
        markDot(viewPager.getCurrentItem());
    }

    /** Removes every page. */
    @Override
    public void removeAllViews() {
        pages.clear();
        navLayout.removeAllViews();
        // No dot needs marking because the dot row is now empty; the next addView starts again at
        // index 0.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void stopPlay() {
    }

    public void setNavHorizontalGravity(int gravity) {
        // CENTER_VERTICAL is kept alongside the given gravity, so Gravity.RIGHT, for example,
        // places the dots at the right edge and still centred in the row's height.
        navLayout.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    /** Shows the page at index, when there is one. */
    public void setindex(int index) {
        if (index >= 0 && index < pages.size()) {
            // The switch is immediate, with no smooth scroll. The dot is marked here as well as by
            // the page-change listener, so it also updates when the pager reports no change.
            viewPager.setCurrentItem(index, false);
            markDot(index);
        }
    }

    private void markDot(int position) {
        // The selected dot turns white and every other dot turns gray; a position with no dot
        // leaves all of them gray.
        for (int i = 0; i < navLayout.getChildCount(); i++) {
            navLayout.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    private int dp(int dp) {
        // Adding 0.5 rounds to the nearest pixel: dp(8) at density 1.5 gives 12.5, which becomes
        // 12.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
