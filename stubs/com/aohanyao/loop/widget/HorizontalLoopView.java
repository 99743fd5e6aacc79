/*
 * Stand-in for the loop-view library's HorizontalLoopView (com.aohanyao.loop.widget): a
 * horizontal strip of the adapter's items arranged around the centre item, the ones before it
 * wrapping round from the end of the list. A tap on an item makes it the centre, lays the strip
 * out again around it and tells the adapter's onSelect with the new centre view.
 */
package com.aohanyao.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.aohanyao.loop.widget.adapter.LoopViewAdapter;

public class HorizontalLoopView extends LinearLayout {

    private int center;

    public HorizontalLoopView(Context context) {
        this(context, null);
    }

    public HorizontalLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setLoopViewAdapter(LoopViewAdapter<?> adapter) {
        center = adapter.getCenterIndex();
        fill(adapter);
    }

    /** Lays the items out around the centre one and returns the centre view. */
    private <T extends View> T fill(final LoopViewAdapter<T> adapter) {
        removeAllViews();
        int count = adapter.getItemCount();
        T centerView = null;
        for (int k = -(count / 2); k < count - count / 2; k++) {
            final int position = ((center + k) % count + count) % count;
            T view = adapter.getView(position, k == 0);
            adapter.setData(view, position);
            view.setOnClickListener(v -> select(adapter, position));
            addView(view, new LayoutParams(adapter.getChildWidth(), LayoutParams.WRAP_CONTENT));
            if (k == 0) {
                centerView = view;
            }
        }
        return centerView;
    }

    private <T extends View> void select(LoopViewAdapter<T> adapter, int position) {
        center = position;
        adapter.onSelect(fill(adapter), position);
    }
}
