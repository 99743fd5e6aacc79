/*
 * Shows type tags in a RecyclerView that seems endless. It reports the list size times
 * NUMBER_OF_LOOPS as the item count and maps each adapter position back onto the list with a
 * modulo. Each row shows the type name, plus a blue color and a visible underline when the item's
 * isSelected flag is set. A click reports the raw looped position to the registered listener.
 */
package com.belrivel.haichang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.GetIndex;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class TagAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GetIndex.Info.Types> mList;
    private LayoutInflater mInflater;
    /**
     * Repeat factor for the list; 5 tags give 50,000 adapter positions.
     */
    private static final int NUMBER_OF_LOOPS = 10000;

    /**
     * Listener that receives row clicks; it must be set before any row is clicked, because onClick
     * calls it with no null check.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TagAdapter4(Context context, List<GetIndex.Info.Types> items) {
        mContext = context;
        mList = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder vh;
        // The inflated item_tag layout goes through ScaleScreenHelperFactory's loadView before it
        // is wrapped in the holder.
        view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false));
        vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Maps the looped position onto the list; with 5 tags, position 12 shows index 2. When the
        // list is empty, getItemCount returns 0, so the modulo by zero is never reached.
        final GetIndex.Info.Types data = mList.get(position % mList.size());
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).txtTag.setText(data.typeName);

            ((ViewHolder) holder).viewLine.setVisibility(View.INVISIBLE);

            // Selection comes only from the model's isSelected flag; both branches set color and
            // visibility so that recycled rows show no leftover state.
            if (data.isSelected) {
                ((ViewHolder) holder).txtTag.setTextColor(mContext.getResources().getColor(R.color.colorBlueTitle));
                ((ViewHolder) holder).viewLine.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).txtTag.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                ((ViewHolder) holder).viewLine.setVisibility(View.INVISIBLE);
            }

            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes the looped adapter position, not the list index; the receiver must
                    // take it modulo the list size to find the item.
                    onItemClickListener.onItemClick(position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, so no rows are bound.
        return mList.size() * NUMBER_OF_LOOPS;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_tag_txt_tag)
        TextView txtTag;

        @BindView(R.id.item_tag_view_line)
        View viewLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener {

        void onItemClick(int position);

    }
}
