/*
 * Shows park news in a RecyclerView fed by two lists that NewAdapter receives together: newses
 * items and allNews items. Both are fetched 10 rows per page from the Parkinfo news endpoint with
 * an empty uid. Paging state lives in page and canleadmore. initData and pull to refresh load a
 * page that replaces both lists, and scrolling down onto the last item appends the next page to
 * both. Only a successful response advances page or enables another load-more request.
 */
package com.belrivel.haichang.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.R;
import com.belrivel.haichang.adapter.NewAdapter;
import com.belrivel.haichang.conn.GetNewsData;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻
 */
public class NewsActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The two lists are filled and cleared together from each response and are never reassigned,
     * so the adapter sees every change after notifyDataSetChanged.
     */
    private List<GetNewsData.Info.News> list = new ArrayList<>();
    private List<GetNewsData.Info.AllNews> allNewsList = new ArrayList<>();
    private NewAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItemPosition;
    private int page = 1;
    /**
     * Set false while a load-more request runs and true again only when a response reports more
     * pages, which stops duplicate requests from repeated scroll events.
     */
    private boolean canleadmore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    @Override
    public void setOnClick() {
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        tvTitle.setText("新闻资讯");
        swipeRefresh.setColorSchemeResources(R.color.colorrefesh1,R.color.colorrefesh2);
        mLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new NewAdapter(this,list,allNewsList);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                // Requires a downward scroll and the adapter's final position in view, measured
                // against getItemCount(), which counts whatever NewAdapter builds from both lists.
                if (canleadmore && lastVisibleItemPosition+1==adapter.getItemCount()&&dy>0) {
                    //不加此行判定是否允许加载，会加载两次，更耗流量
                    canleadmore = false;
                    getdata(false, ""+page,true);
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over from page 1; the replace path in getdata clears both lists before
                // refilling them.
                page = 1;
                getdata(true, ""+page,false);
            }
        });
    }

    @Override
    public void initData() {
        getdata(false,""+page,false);
    }


    /**
     * Sends page and rows to Parkinfo news. Append or replace follows isleadingmore, and the
     * negation of isRefresh goes to execute as its second argument.
     */
    private void getdata(boolean isRefresh,String pageNo,final boolean isleadingmore){
        Map<String, String> params = new HashMap<>();
        params.put("page",pageNo);
        params.put("rows","10");
        new GetNewsData(JsonBaseUtil.getBodys("Parkinfo", "news", "", params),new AsyCallBack<GetNewsData.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetNewsData.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // Append path: each list grows only when its part of the response is non-empty,
                // and the adapter is refreshed either way.
                if (isleadingmore){
                    if (info.newses != null && info.newses.size() > 0){
                        list.addAll(info.newses);
                    }
                    if (info.allNews != null && info.allNews.size() > 0){
                        allNewsList.addAll(info.allNews);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    // Both lists are cleared first, so a refresh never keeps stale entries in
                    // either one.
                    list.clear();
                    allNewsList.clear();
                    if (info.allNews != null && info.allNews.size() > 0){
                        allNewsList.addAll(info.allNews);
                    }
                    // Only newses decides the "no data" toast. A response with allNews entries but
                    // no newses still shows it, while an empty allNews does not.
                    if (info.newses != null && info.newses.size() > 0){
                        list.addAll(info.newses);
                    }else {
                        UtilToast.show(NewsActivity.this, "暂无数据");
                    }
                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                }
                // Example: with maxPage 2, the first response moves page to 2 and keeps loading
                // on; the second leaves page at 2 and shows the end footer.
                if (page < info.maxPage){
                    page++;
                    canleadmore = true;
                    adapter.setTextFooter("正在加载更多");
                }else {
                    canleadmore = false;
                    adapter.setTextFooter("没有更多数据");
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Shows the server message. A failed load-more request sets canleadmore again, so
                // a later scroll retries it; a failed refresh stops the spinner.
                UtilToast.show(NewsActivity.this, toast);
                if (isleadingmore) {
                    canleadmore = true;
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
            }
        }).execute(this,!isRefresh);
    }
}
