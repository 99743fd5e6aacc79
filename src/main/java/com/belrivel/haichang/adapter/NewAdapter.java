/*
 * News rows (cover, title, intro, date) followed by one footer row whose text the screen sets
 * with setTextFooter. A tap on a row opens WebActivity on that item's page, handing it the item's
 * id and the allNews ids so the page can step to the previous and next news.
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
import com.belrivel.haichang.conn.GetNewsData;
import com.zcx.helper.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the caller's news page with a status row at position list.size(), chosen by
 * getItemViewType and recognised at bind time by holder class. Alongside the page it keeps
 * allNews, a second list from the same reply, and hands a copy of it with every tap. WebActivity
 * therefore gets the whole id list even though this adapter only shows one page. setTextFooter
 * refreshes just the footer position, leaving the news rows as they are.
 */
public class NewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context mContext;
    private List<GetNewsData.Info.News> list;
    /**
     * Held by reference like list; whatever it contains at tap time is what gets sent.
     */
    private List<GetNewsData.Info.AllNews> allNews;
    private String footer = "正在加载更多";

    public NewAdapter(Context context, List<GetNewsData.Info.News> list, List<GetNewsData.Info.AllNews> allNews) {
        mContext = context;
        this.list = list;
        this.allNews = allNews;
    }

    public void setTextFooter(String text) {
        footer = text;
        // The footer's index equals the row count: with 20 news, position 20 is rebound.
        notifyItemChanged(list.size());
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 news, positions 0 and 1 are TYPE_ITEM and position 2 is TYPE_FOOTER.
        return position == list.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return new MyHolder(inflater.inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).tvFooter.setText(footer);
            // Returning here keeps the footer position away from list.get, where index list.size()
            // would be out of range.
            return;
        }
        final GetNewsData.Info.News news = list.get(position);
        MyHolder myHolder = (MyHolder) holder;
        GlideLoader.getInstance().get(mContext, news.covertImg, myHolder.ivImg, R.mipmap.ic_launcher);
        myHolder.tvTitle.setText(news.title);
        myHolder.tvIntro.setText(news.intro);
        myHolder.tvTime.setText(news.cd);
        // Each bind replaces the listener a recycled row held, so a tap opens the news the row
        // shows now.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", news.title);
                intent.putExtra("url", news.url);
                // Sent with the url so the page knows which entry of allNews is open.
                intent.putExtra("newsId", news.id);
                // An ArrayList matches putExtra's Serializable overload, which the List type does
                // not; the copy is taken at tap time, so later changes to allNews do not reach a
                // page already opened.
                intent.putExtra("allNews", new ArrayList<>(allNews));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The footer row comes after the news rows.
        return list.size() + 1;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_news_iv_img)
        ImageView ivImg;
        @BindView(R.id.item_news_tv_title)
        TextView tvTitle;
        @BindView(R.id.item_news_tv_intro)
        TextView tvIntro;
        @BindView(R.id.item_news_tv_time)
        TextView tvTime;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
