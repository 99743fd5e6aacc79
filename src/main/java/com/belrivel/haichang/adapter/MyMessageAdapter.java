/*
 * Message rows (picture, title, text, date) followed by one footer row whose text the screen sets
 * with setTextFooter. A tap on a message that has a url opens it in WebActivity; other messages
 * only show their text.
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
import com.belrivel.haichang.conn.GetMessageData;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

/**
 * Shows the caller's message list and one extra status row after it. getItemViewType marks
 * position list.size() as the footer, so onCreateViewHolder inflates item_footer for it, and
 * onBindViewHolder tells the two kinds apart by holder class. Every lower position maps to
 * list.get(position). The list is held by reference, so changes the caller makes to it show after
 * a notify call, and the footer moves along with the list's size.
 */
public class MyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context mContext;
    private List<GetMessageData.Info.Data> list;
    /**
     * Shown until setTextFooter replaces it.
     */
    private String footer = "正在加载更多";

    public MyMessageAdapter(Context context, List<GetMessageData.Info.Data> list) {
        mContext = context;
        this.list = list;
    }

    public void setTextFooter(String text) {
        footer = text;
        // The footer sits at index list.size(), so only that row is rebound; with 10 messages,
        // position 10 is refreshed.
        notifyItemChanged(list.size());
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 messages, positions 0 to 2 are TYPE_ITEM and position 3 is TYPE_FOOTER.
        return position == list.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return new MyHolder(inflater.inflate(R.layout.item_my_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).tvFooter.setText(footer);
            // Returning here keeps the footer position away from list.get, where index list.size()
            // would be out of range.
            return;
        }
        final GetMessageData.Info.Data data = list.get(position);
        MyHolder myHolder = (MyHolder) holder;
        GlideLoader.getInstance().get(mContext, data.imgPath, myHolder.ivImg, R.mipmap.ic_launcher);
        myHolder.tvTitle.setText(data.title);
        myHolder.tvDesc.setText(data.desc);
        myHolder.tvTime.setText(data.cd);
        // A new listener is set on every bind, replacing the one a recycled row held, so a tap
        // always refers to the message the row shows now.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!data.url.isEmpty()) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    // The message title goes along as the page's title extra.
                    intent.putExtra("title", data.title);
                    intent.putExtra("url", data.url);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The footer row comes after the message rows.
        return list.size() + 1;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_message_iv_img)
        ImageView ivImg;
        @BindView(R.id.item_message_tv_title)
        TextView tvTitle;
        @BindView(R.id.item_message_tv_desc)
        TextView tvDesc;
        @BindView(R.id.item_message_tv_time)
        TextView tvTime;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
