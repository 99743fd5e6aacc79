/*
 * The search results: FacisAdapter's rows followed by one footer row whose text says whether more
 * results are loading or there are no more. The footer counts in getItemCount, so the list's last
 * visible position reaches the count only when the footer shows.
 */
package com.belrivel.haichang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.GetIndex;

import java.util.List;

public class FacisAdapter2 extends FacisAdapter {

    private static final int TYPE_FOOTER = 1;
    private String textFooter = "";

    public FacisAdapter2(Context context, List<GetIndex.Info.Facis> list) {
        super(context, list);
    }

    public void setTextFooter(String textFooter) {
        this.textFooter = textFooter;
        notifyItemChanged(list.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).tvFooter.setText(textFooter);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }
}
