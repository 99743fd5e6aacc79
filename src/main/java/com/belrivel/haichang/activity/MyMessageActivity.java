/*
 * Lists the user's messages in a RecyclerView, fetched 14 rows per page from the member getMsg
 * endpoint with the stored uid. initData loads page 1. Pull to refresh resets page to 1 and
 * replaces the list, and scrolling down onto the last item appends the next page. The fields page
 * and canleadmore hold the paging state: page is the next page to request and only a successful
 * response advances it, while canleadmore stops a second load-more request from starting while one
 * is in flight.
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
import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;
import com.belrivel.haichang.adapter.MyMessageAdapter;
import com.belrivel.haichang.conn.GetMessageData;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseActivity {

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
     * Handed to the adapter and only ever changed in place here, never reassigned, so
     * notifyDataSetChanged reflects each change.
     */
    private List<GetMessageData.Info.Data> list = new ArrayList<>();
    private MyMessageAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItemPosition;
    /**
     * Next page to request, starting at 1 and advanced in onSuccess while more pages remain.
     */
    private int page = 1;
    /**
     * Cleared when a load-more request starts and set again only by a response that reports
     * further pages.
     */
    private boolean canleadmore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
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
        tvTitle.setText("我的消息");
        swipeRefresh.setColorSchemeResources(R.color.colorrefesh1,R.color.colorrefesh2);
        mLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyMessageAdapter(this,list);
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
                // Triggers when the last visible position is the adapter's final one and the
                // scroll is downward. For example, if getItemCount() returns 15, scrolling down
                // until position 14 shows starts the request.
                if (canleadmore && lastVisibleItemPosition+1==adapter.getItemCount()&&dy>0) {
                    //不加此行判定是否允许加载，会加载两次，更耗流量
                    canleadmore = false;
                    // The page was already advanced by the previous response, so this asks for the
                    // next one.
                    getdata(false, ""+page,true);
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the response replace the list. canleadmore is not touched
                // here; the response sets it.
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
     * isRefresh only decides the second execute argument, which is false just for pull to refresh.
     * isleadingmore chooses between appending and replacing.
     */
    private void getdata(boolean isRefresh,String pageNo,final boolean isleadingmore){
        Map<String, String> params = new HashMap<>();
        params.put("page",pageNo);
        params.put("rows","14");
        new GetMessageData(JsonBaseUtil.getBodys("member", "getMsg", MyApplication.myPreferences.getUid(), params),new AsyCallBack<GetMessageData.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetMessageData.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // Append path: an empty page changes nothing and shows no message.
                if (isleadingmore){
                    if (info.datas != null && info.datas.size() > 0){
                        list.addAll(info.datas);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // Replace path for the first load and for refresh. The list is cleared before
                    // filling so a refresh never duplicates items, the empty toast appears only
                    // here, and the refresh spinner is stopped.
                    list.clear();
                    if (info.datas != null && info.datas.size() > 0){
                        list.addAll(info.datas);
                    }else {
                        UtilToast.show(MyMessageActivity.this, "暂无数据");
                    }
                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                }
                // Compares the page just loaded with maxPage. After page 1 of 3, page becomes 2
                // and loading stays on; after page 3 it stays 3 and the footer says there is no
                // more data.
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
                // After a failed load-more request canleadmore is set again, so a later scroll
                // retries it; a failed refresh stops the spinner.
                super.onFail(toast, type);
                UtilToast.show(MyMessageActivity.this, toast);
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
