/*
 * Stand-in for the loop-view library's adapter (com.aohanyao.loop.widget): says how many items
 * there are, how wide each is and which one starts in the centre, makes and fills their views, and
 * hears which item became the centre.
 */
package com.aohanyao.loop.widget.adapter;

import android.view.View;

public abstract class LoopViewAdapter<T extends View> {

    protected abstract int setCenterIndex();

    public abstract int getChildWidth();

    public abstract int getItemCount();

    public abstract T getView(int position, boolean isCenter);

    public abstract void setData(T view, int position);

    public abstract void onSelect(T view, int position);

    /** The starting centre index, for the view in the other package. */
    public final int getCenterIndex() {
        return setCenterIndex();
    }
}
