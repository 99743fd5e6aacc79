/*
 * Binds type tags to a looping RecyclerView, where each position maps onto the list by a modulo.
 * It highlights the row that was clicked last. A click hands the holder's current position to the
 * listener and records it in posList. Binding compares each position with posList to pick a blue
 * or green background.
 */
package com.belrivel.haichang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.GetIndex;

import java.util.ArrayList;
import java.util.List;

public class TagAdatper extends RecyclerView.Adapter<TagAdatper.ViewHolder> {
    private Context context;
    private List<GetIndex.Info.Types> mItems;
    private OnItemClickListener onItemClickListener;
    /**
     * Repeat factor; the adapter reports the list size times this many rows.
     */
    private static final int NUMBER_OF_LOOPS = 10000;
    public TagAdatper(Context context, List<GetIndex.Info.Types> items) {
        this.context = context;
        mItems = items;
    }

    /**
     * Holds at most one entry, the adapter position of the last click; it is filled only when a
     * listener is set.
     */
    private List<Integer> posList = new ArrayList<>();
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // With 4 tags, position 9 shows index 1.
        final GetIndex.Info.Types data = mItems.get(position % mItems.size());
        viewHolder.txtTag.setText(data.typeName);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reads the holder's position at click time rather than the position from bind
                    // time.
                    int position = viewHolder.getPosition();
                    onItemClickListener.onItemClick(viewHolder.itemView, position);
                    // Clearing first keeps only one highlighted row. No notify call follows, so
                    // the colors change when the rows are next bound.
                    posList.clear();
                    posList.add(position);
                }
            }
        });

        // Matches the exact looped position; other repeats of the same tag stay green.
        if (posList.contains(position)) {
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorBlue));
        } else {
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, which keeps the modulo in onBindViewHolder from running.
        return mItems.size() * NUMBER_OF_LOOPS;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTag;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTag = (TextView) itemView.findViewById(R.id.item_tag_txt_tag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
