/*
 * Lists GetIndex.Info.Facis entries, each with a title and info line. A tap on the row opens
 * WebActivity with the entry's title and url. A tap on the row's image removes the entry from the
 * shared list. The adapter changes the list passed in, so the caller and the adapter see the same
 * data.
 */
package com.belrivel.haichang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.haichang.R;
import com.belrivel.haichang.activity.WebActivity;
import com.belrivel.haichang.conn.GetIndex;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class TuiSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GetIndex.Info.Facis> facis;
    private OnMyClickListener mClickListener;

    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public TuiSongAdapter setClickListener(OnMyClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public TuiSongAdapter(Context context, List<GetIndex.Info.Facis> facis) {
        mContext = context;
        this.facis = facis;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tuisong, parent, false);
        // The inflated item_tuisong layout is scaled by ScaleScreenHelperFactory before the holder
        // binds its views.
        view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;

        // The position is used directly, with no looping; it must be below facis.size().
        myHolder.tvTuisong01.setText(facis.get(position).title);
        myHolder.tvTuisong02.setText(facis.get(position).info);
        myHolder.ivTuisong01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time. deleData refreshes the whole list, so
                // every row is rebound with its new position before the next tap.
                deleData(position);
            }
        });
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, WebActivity.class);
                // Reads title and url from the list again at click time, so the entry then at the
                // captured position is sent.
                intent.putExtra("title", facis.get(position).title);
                intent.putExtra("url", facis.get(position).url);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list directly, so a removal or an addition shows in the count at once.
        return facis.size();
    }

    /**
     * Inserts content at pos and reports the insertion there.
     */
    public void addData(int pos, GetIndex.Info.Facis content) {
        facis.add(pos, content);
        notifyItemInserted(pos);

    }

    /**
     * Throws IndexOutOfBoundsException if pos is outside the list. A full refresh, rather than a
     * single removal notice, rebinds all rows so that their captured positions shift down.
     */
    public void deleData(int pos) {
        facis.remove(pos);
        notifyDataSetChanged();

    }

    public interface OnMyClickListener {
        void onMyClick(int position);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tuisong_01)
        TextView tvTuisong01;
        @BindView(R.id.iv_tuisong_01)
        ImageView ivTuisong01;
        @BindView(R.id.tv_tuisong_02)
        TextView tvTuisong02;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
