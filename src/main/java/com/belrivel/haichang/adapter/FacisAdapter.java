/*
 * Rows of a facility list: cover image, title, description and the state (closed, or the wait in
 * minutes; nothing when there is no wait). A tap opens the facility's details with the whole list,
 * so the details screen can step to the previous and next facility.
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
import com.belrivel.haichang.activity.FacisDetailsActivity;
import com.belrivel.haichang.conn.GetIndex;
import com.zcx.helper.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each facility in the list to an item_facis row: cover through GlideLoader with the
 * launcher icon as placeholder, title, description and a wait label. The label checks delFlag
 * before waitTime, so a facility whose delFlag is "0" shows the red "设备禁止" even when its waitTime
 * is also "0". A tap starts FacisDetailsActivity with the tapped id and a copy of the whole list.
 */
public class FacisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    /**
     * Kept as passed, not copied, so its size is the row count at each call and it must not be
     * null.
     */
    protected List<GetIndex.Info.Facis> list;

    public FacisAdapter(Context context, List<GetIndex.Info.Facis> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facis, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder row = (ViewHolder) holder;
        final GetIndex.Info.Facis facis = list.get(position);
        GlideLoader.getInstance().get(context, facis.covertImg, row.imgCover, R.mipmap.ic_launcher);
        row.txtTitle.setText(facis.title);
        row.txtInfo.setText(facis.info);
        // Comparing against the literal keeps a null delFlag or waitTime from throwing; such a
        // facility falls through to the next branch.
        if ("0".equals(facis.delFlag)) {
            // Every branch sets visibility because rows are recycled: a label hidden for one
            // facility would otherwise stay hidden when the row is reused for another.
            row.txtWait.setVisibility(View.VISIBLE);
            row.txtWait.setText("设备禁止");
            row.txtWait.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else if ("0".equals(facis.waitTime)) {
            row.txtWait.setVisibility(View.GONE);
        } else {
            row.txtWait.setVisibility(View.VISIBLE);
            row.txtWait.setText("等待" + facis.waitTime + "分钟");
            row.txtWait.setTextColor(context.getResources().getColor(R.color.colorBlue));
        }
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FacisDetailsActivity.class);
                intent.putExtra("faciId", facis.id);
                // Wrapping in an ArrayList makes the extra Serializable whatever List type the
                // adapter got, and it goes with faciId so the details screen can find the tapped
                // item's position.
                intent.putExtra("faciIdList", new ArrayList<>(list));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_facis_img_cover)
        ImageView imgCover;
        @BindView(R.id.item_facis_txt_title)
        TextView txtTitle;
        @BindView(R.id.item_facis_txt_info)
        TextView txtInfo;
        @BindView(R.id.item_facis_txt_wait)
        TextView txtWait;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
