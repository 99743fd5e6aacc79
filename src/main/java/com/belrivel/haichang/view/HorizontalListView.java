/*
 * A horizontal list: an AdapterView that lays its adapter's views out side by side from the first
 * visible position, makes only the views that fit, reuses the ones that scroll out of sight, and
 * scrolls with a sideways drag. A tap on a view reports it to the item-click listener.
 */
package com.belrivel.haichang.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Each layout pass rebuilds the row: every child is queued for reuse, then onLayout walks forward
 * from firstPosition at offset, asking the adapter for each view with a queued one to reuse, until
 * the right edge. Dragging changes only offset; onLayout turns that back into a firstPosition and
 * an offset within its view. A data change asks for a new layout, and an invalidated adapter
 * returns to position 0.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** Adapter position of the leftmost view and that view's left edge (0 or less). */
    private int firstPosition;
    private int offset;
    /**
     * One queue for all views, so the adapter may get any view it made earlier as convertView,
     * whatever its view type.
     */
    private final Queue<View> recycled = new LinkedList<>();
    private final GestureDetector gestures;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            setSelection(0);
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector go on to report drags and
                // taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // A drag to the left gives a positive dx and moves the row's left edge left; the
                // offset may end up past the first view or above 0, which onLayout corrects.
                offset -= (int) dx;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Child i is position firstPosition + i, because only the views in sight are
                // children, in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's changes must no longer lay this view out.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The old adapter's views are dropped, not queued, so the new adapter never gets them as
        // convertView.
        removeAllViewsInLayout();
        recycled.clear();
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        // There is no selection; setSelection only scrolls.
        return null;
    }

    /** Makes position the leftmost view. */
    @Override
    public void setSelection(int position) {
        firstPosition = Math.max(0, position);
        offset = 0;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // All children are queued for reuse; the pass adds back only the views that fit.
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        // Keeps the start in range when the data shrank: firstPosition 7 with 5 items becomes 4.
        firstPosition = Math.min(firstPosition, count - 1);
        // Dragged right past the first view: bring in the views before it.
        while (offset > 0 && firstPosition > 0) {
            // Each earlier view is made only to learn its width, then queued again; offset 30 with
            // a 100-wide view before gives offset -70 one position earlier.
            firstPosition--;
            View before = measured(obtain(firstPosition));
            offset -= before.getMeasuredWidth();
            recycled.add(before);
        }
        // At the first item the row cannot be dragged further right, so its left edge is pinned at
        // 0.
        if (firstPosition == 0 && offset > 0) {
            offset = 0;
        }
        int x = offset;
        // Stops once the next view would start past the right edge; a view that only partly fits
        // is still added.
        for (int position = firstPosition; position < count && x < getWidth(); position++) {
            View child = measured(obtain(position));
            int width = child.getMeasuredWidth();
            // The last view is kept even when fully out of sight on the left, so there is always a
            // first view to scroll back from.
            if (x + width <= 0 && position < count - 1) {
                // Dragged left past this view: it is out of sight.
                recycled.add(child);
                firstPosition++;
                offset += width;
                x += width;
                continue;
            }
            // Adding without a layout request keeps this pass from scheduling another one.
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            // Children sit at top 0 with their measured height.
            child.layout(x, 0, x + width, child.getMeasuredHeight());
            x += width;
        }
    }

    private View obtain(int position) {
        // The adapter may reuse the polled view or return another; an empty queue gives null,
        // which asks for a new one.
        View child = adapter.getView(position, recycled.poll(), this);
        if (child.getLayoutParams() == null) {
            // Views without layout params take their content's width and the full height.
            child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        return child;
    }

    private View measured(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // The height inside the padding; before the first layout getHeight() is 0.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Width is exact when fixed and otherwise unbounded, so the child takes its natural width;
        // height is exact when fixed or MATCH_PARENT and otherwise at most the inner height.
        child.measure(params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(height, params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
        return child;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, the detector sees every event as well, and either one
        // handling it keeps the gesture coming here.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestures.onTouchEvent(ev) || handled;
    }
}
