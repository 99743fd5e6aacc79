/*
 * A ScrollView that reports its scrolling to an OnScrollListener: every offset change, and when a
 * scroll stops.
 */
package com.belrivel.haichang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewX extends ScrollView {

    /**
     * onScrollChanged and onScrolling are both called on every offset change, in that order, while
     * onScrollStopped is called once no change has come for 100 ms.
     */
    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollStopped();

        void onScrolling();
    }

    private OnScrollListener listener;

    /**
     * The listener is checked again when this runs, because it may have been replaced or set to
     * null during the 100 ms wait.
     */
    private final Runnable stopped = () -> {
        if (listener != null) {
            listener.onScrollStopped();
        }
    };

    public ScrollViewX(Context context) {
        super(context);
    }

    public ScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
            listener.onScrolling();
            // Dropping the pending run before posting it again pushes the stop back on each
            // change, so a steady scroll gives a single onScrollStopped, 100 ms after its last
            // change. Without a listener, nothing is posted.
            removeCallbacks(stopped);
            postDelayed(stopped, 100);
        }
    }
}
