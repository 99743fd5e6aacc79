/*
 * Searches facilities by title and shows the results in a paged list with pull-to-refresh. The
 * list field is shared with the adapter, so each response changes it in place and then notifies
 * the adapter. A new search (the keyboard's search key or a tap on the field's right-hand icon) or
 * a pull-down resets page to 1 and replaces the list. Scrolling down to the last item appends the
 * next page. page and canleadmore are advanced only in getdata's success callback, which stops
 * load-more from firing twice or going past the last page.
 */
package com.belrivel.haichang.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.R;
import com.belrivel.haichang.adapter.FacisAdapter2;
import com.belrivel.haichang.conn.GetIndex;
import com.belrivel.haichang.conn.GetSearchData;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilKeyBoard;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索 activity
 */

public class SearchActivity extends BaseActivity {

    /**
     * Backing data for the adapter: replaced on a search or refresh, appended to on load-more.
     */
    private List<GetIndex.Info.Facis> list = new ArrayList<>();
    private FacisAdapter2 adapter;
    /**
     * Next page to request. It is incremented after each successful response while it is below
     * maxPage, so it points one past the page just shown.
     */
    private int page = 1;

    /**
     * Last submitted search text, reused by refresh and load-more so they query the same term.
     */
    private String title = "";

    private int lastVisibleItemPosition;
    /**
     * Gate for load-more: cleared before a load-more request and set again only when a response
     * reports more pages.
     */
    private boolean canleadmore = true;
    /**
     * swipeRefresh 下拉刷新
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.et_01)
    EditText et01;
    @BindView(R.id.back)
    LinearLayout back;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        swipeRefresh.setColorSchemeResources(R.color.colorrefesh1, R.color.colorrefesh2);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new FacisAdapter2(this, list);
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
                // The last visible position plus one equals the item count only when the final
                // item is on screen; for example, 10 items with last visible index 9.
                if (canleadmore && (lastVisibleItemPosition + 1 == adapter.getItemCount()))
                {
                    // Only downward scrolls (dy > 0) trigger a load, so scrolling up while at the
                    // bottom never requests another page.
                    if (dy > 0) {
                        // Cleared before the request so that further scroll events while it is in
                        // flight cannot send duplicate requests.
                        canleadmore = false;
                        //到底
                        getdata(false, title, page + "", true);


                    }
                }

            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current title and restarts from the first page.
                page = 1;
                getdata(true, title, page + "", false);

            }
        });

    }

    @Override
    public void setOnClick() {
        et01.setOnTouchListener(new View.OnTouchListener() {//右侧图片的点击事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable; if there is none,
                // the touch is left to the EditText.
                Drawable drawable = et01.getCompoundDrawables()[2];
                if (drawable == null)
                    return false;
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // Hit test for the right icon: with width 600, right padding 20 and a 40px icon,
                // only x > 540 counts as a tap on it.
                if (event.getX() > et01.getWidth() - et01.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    UtilKeyBoard.closeKeybord(et01, SearchActivity.this);
                    title = et01.getText().toString();
                    page = 1;
                    getdata(true, title, page + "", false);
                }
                // Returning false lets the EditText still handle the touch, so focus and the
                // cursor work normally.
                return false;
            }
        });


        et01.setOnEditorActionListener(new TextView.OnEditorActionListener() {//输入法的确认键
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        UtilKeyBoard.closeKeybord(et01, SearchActivity.this);
                        title = et01.getText().toString();
                        page = 1;
                        getdata(true, title, page + "", false);
                        break;
                    default:
                        break;
                }
                // Returns true for every action id, so the default handling of other IME actions
                // is consumed too.
                return true;
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initData() {
        // The first load uses the empty title and page 1.
        getdata(false, title, page + "", false);
    }

    /**
     * Sends one search request; isleadingmore chooses between appending and replacing. The title
     * and page parameters shadow the fields, which is why the callback writes
     * SearchActivity.this.page.
     */
    private void getdata(boolean isRefresh, String title, String page, final boolean isleadingmore) {

        Map<String, String> params = new HashMap<>();
        params.put("title",title );
        params.put("page", page);
        // Page size is fixed at 10 rows per request.
        params.put("rows", "10");
        new GetSearchData(JsonBaseUtil.getBodys("Parkinfo", "searchFaci", "", params), new AsyCallBack<GetSearchData.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetSearchData.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // Load-more appends only non-empty pages and otherwise leaves the list untouched.
                if (isleadingmore) {
                    if (info.facis != null && info.facis.size() > 0) {
                        list.addAll(info.facis);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // For a new search or refresh the old results are cleared first, so an empty
                    // result shows an empty list plus the toast.
                    list.clear();
                    if (info.facis != null && info.facis.size() > 0) {
                        list.addAll(info.facis);
                    } else {

                        UtilToast.show(SearchActivity.this, "暂无数据");

                    }

                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                }

                // Example with maxPage 3: after page 1, page becomes 2 and load-more is
                // re-enabled; after page 2 it becomes 3. After page 3 the test 3 < 3 fails, so
                // canleadmore is set false and the footer shows that there is no more data.
                if (SearchActivity.this.page < info.maxPage) {
                    SearchActivity.this.page++;
                    canleadmore = true;
                    adapter.setTextFooter("正在加载更多");
                } else {
                    canleadmore = false;
                    adapter.setTextFooter("没有更多数据");
                }

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // The server's message is shown and page is left as it was; a failed load-more
                // request sets canleadmore again so a later scroll retries it, and a failed
                // refresh stops the spinner.
                UtilToast.show(SearchActivity.this, toast);
                if (isleadingmore) {
                    canleadmore = true;
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);

            }
        }).execute(this, !isRefresh);

    }
}
