/*
 * Shows a list of facis entries for one type, loaded from the Parkinfo/facis request with a typeId
 * and a semicolon-joined options string, and lets the user change both. Types come from the
 * mItemsList extra and appear in two tab strips: a horizontal RecyclerView whose clicks go through
 * centerPosition, and a HorizontalLoopView whose onSelect sets typeid directly. Both paths end in
 * changeTab, which reloads the list. A slide-in filter panel edits the isSelect flags of the
 * OptionBean list and commits them into options. The fields typeid, options, selectedPosition and
 * list carry this state between the paths, and the map button hands it back to the caller.
 */
package com.belrivel.haichang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aohanyao.loop.widget.HorizontalLoopView;
import com.aohanyao.loop.widget.adapter.LoopViewAdapter;
import com.aohanyao.loop.widget.util.DensityUtils;
import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.R;
import com.belrivel.haichang.adapter.FacisAdapter;
import com.belrivel.haichang.adapter.FilterAdapter;
import com.belrivel.haichang.adapter.TagAdapter4;
import com.belrivel.haichang.bean.OptionBean;
import com.belrivel.haichang.conn.GetFaciOption;
import com.belrivel.haichang.conn.GetFilterData;
import com.belrivel.haichang.conn.GetIndex;
import com.belrivel.haichang.util.AnimationUtil;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.belrivel.haichang.view.HorizontalListView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacisActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.facis_rcyl_filter_item_data)
    android.support.v7.widget.RecyclerView rcylFilterItemData;
    @BindView(R.id.facis_btn_filter_reset)
    Button btnFilterReset;
    @BindView(R.id.facis_btn_filter_commit)
    Button btnFilterCommit;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.facis_btn_filter_cancel)
    Button btnFilterCancel;
    @BindView(R.id.rcylTabList)
    RecyclerView rcylTabList;
    @BindView(R.id.rcylTabList1)
    HorizontalLoopView rcylTabList1;
    @BindView(R.id.back)
    LinearLayout back;

    private FacisAdapter adapter;
    private FilterAdapter filterAdapter;
    /**
     * Rows shown by FacisAdapter. getdata clears and refills this list rather than replacing it,
     * so the object given to the adapter in initView is always the one that changes.
     */
    private List<GetIndex.Info.Facis> list1 = new ArrayList<GetIndex.Info.Facis>();
    /**
     * Selected filter values joined by ";" and sent with every request. It is rebuilt on each commit
     * and emptied on reset.
     */
    private String options = "";
    /**
     * Type id sent with every request. It starts from the typeId extra and is replaced by tab
     * clicks and loop selections.
     */
    private String typeid = "";
    private Map<String, String> params = new HashMap<>();
    private String typename = "";
    /**
     * Index of the current type. It seeds the loop view's center, is updated by onSelect and by tab
     * clicks, and is returned through the map button.
     */
    private int selectedPosition = 0;
    @BindView(R.id.facis_llyt_btn_map)
    LinearLayout btnMap;
    @BindView(R.id.facis_llyt_btn_filter)
    LinearLayout btnFilter;
    @BindView(R.id.facis_llyt_btn_search)
    LinearLayout btnSearch;
    @BindView(R.id.facis_rcyl_filter_data)
    RelativeLayout rcylFilterData;
    @BindView(R.id.facis_rcyl_tab_bar)
    HorizontalListView rcylTabBar;
    /**
     * Filter groups from the filterList extra. Each OptionBean holds option entries whose isSelect
     * flags are the panel's selection state.
     */
    List<OptionBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facis);
        ButterKnife.bind(this);
    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    private TagAdapter4 tagAdatper4;

    private ArrayList<GetIndex.Info.Types> mItems;
    private LinearLayoutManager layoutManager;
    @Override
    public void initView() {
        selectedPosition = getIntent().getIntExtra("position", 0);
        // Both tab strips index into this list and hold no copy of their own, so every tab
        // position refers to an entry here.
        mItems = (ArrayList<GetIndex.Info.Types>) getIntent().getSerializableExtra("mItemsList");
        tagAdatper4 = new TagAdapter4(this, mItems);
        rcylTabList.setAdapter(tagAdatper4);
        rcylTabList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        tagAdatper4.setOnItemClickListener(new TagAdapter4.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                centerPosition(position);
            }
        });
        // Kept so centerPosition can read which tab items are currently visible.
        layoutManager = (LinearLayoutManager) rcylTabList.getLayoutManager();

      rcylTabList1.setLoopViewAdapter(new LoopViewAdapter<TextView>() {

            // Starting on the intent's position makes the loop open on the type the caller had
            // selected.
            protected int setCenterIndex() {
                return selectedPosition;
            }

            public int getChildWidth() {
                // Fixed 80dp width per label. getView applies the same value, so the loop's
                // spacing and the label widths match.
                return DensityUtils.dp2px(FacisActivity.this, 80);
            }

            public int getItemCount() {
                return mItems.size();
            }

            public TextView getView(int position, boolean isCenter) {
                TextView tv = new TextView(FacisActivity.this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = getChildWidth();
                tv.setLayoutParams(layoutParams);
                // The selected state drives the color state list, which is how the centered label
                // gets its distinct text color.
                tv.setSelected(isCenter);
                tv.setBackgroundResource(R.color.white);
                tv.setTextColor(getResources().getColorStateList(R.color.select_text_text_color));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(15);
                return tv;
            }

            public void setData(TextView tv, int position) {
                // Guards an empty type list so no get call is made on it.
                if (mItems.size()>0) {
                    tv.setText(mItems.get(position).typeName);
                }
            }

            public void onSelect(TextView tv, int position) {
                if (mItems.size()>0) {
                    // Selecting a loop item switches typeid, records the index for the map button,
                    // enlarges the text slightly and reloads.
                    typeid = mItems.get(position).id;
                    selectedPosition=position;
                    tv.setTextSize(16);
                    changeTab();
                }
            }
        });

        list = (ArrayList<OptionBean>) getIntent().getSerializableExtra("filterList");
        // Filled after both strips are built, these extras become the first request parameters.
        typeid = getIntent().getStringExtra("typeId");
        options= getIntent().getStringExtra("options");
        params.put("typeId", typeid);
        params.put("options", options);
        typename = getIntent().getStringExtra("typename");
        tvTitle.setText(typename);


        swipeRefresh.setColorSchemeResources(R.color.colorrefesh1, R.color.colorrefesh2);
        // The main list's manager. The field is later reused for the filter list, but this
        // RecyclerView keeps the manager set here.
        mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new FacisAdapter(this, list1);
        recyclerview.setAdapter(adapter);

        // 筛选
        filterAdapter = new FilterAdapter(context, list);
        rcylFilterItemData.setAdapter(filterAdapter);
        // Pull-to-refresh reloads with the current typeid and options, and does not reset them.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                changeTab();
            }
        });
    }


    /**
     * Marks the clicked tab as the only selected one, switches typeid, scrolls the strip, then
     * reloads. Indexes are taken modulo the item count before use.
     */
    private void centerPosition(int position) {

        for (int i=0;i<mItems.size();i++) {

            // With 5 types and position 7, only index 2 (7 % 5) is flagged selected. Every other
            // flag is cleared, so at most one tab is marked.
            if (i == position%mItems.size()) {
                mItems.get(i).isSelected=true;
            }else{
                mItems.get(i).isSelected=false;
            }
        }
        tagAdatper4.notifyDataSetChanged();
        typeid = mItems.get(position%mItems.size()).id;
        selectedPosition = position % mItems.size();



        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        int middle = position;

        // The clicked child's measured width feeds the centering offset below.
        int itemLength = rcylTabList.getChildAt(position - first).getMeasuredWidth();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();  // 屏幕宽度
        // On a 1080px screen with a 200px item, movePosition is (1080 - 200) / 2 = 440. The strip
        // is scrolled by the item's left edge less that amount, which centres the item.
        int movePosition = (width - itemLength) / 2;

        int currentPosition = middle - first;
        int toPosition = last - middle;
        int leftitem=rcylTabList.getChildAt(currentPosition).getLeft();
        int rightitem=rcylTabList.getChildAt(toPosition).getLeft();
        rcylTabList.scrollBy(leftitem - movePosition , 0);
        changeTab();
    }

    /**
     * Builds a new map from the current fields each time, so a call always sends the latest typeid
     * and options.
     */
    private void changeTab() {
        Map<String, String> params = new HashMap<>();
        params.put("typeId", typeid);
        params.put("options", options);
        getdata(params, true);
    }

    @Override
    public void setOnClick() {

    }

    @Override
    public void widgetClick(View v) {

    }

    private LinearLayoutManager mLayoutManager;

    @Override
    public void initData() {
        // Initial load for the type and options taken from the intent.
        changeTab();
    }

    /**
     * Posts the Parkinfo/facis request. On success it replaces list1 and hides the filter panel;
     * on failure it shows the server's message. onEnd then refreshes the adapter and stops the
     * swipe spinner.
     */
    private void getdata(Map<String, String> params, final boolean isRefresh) {
        new GetFilterData(JsonBaseUtil.getBodys("Parkinfo", "facis", "", params), new AsyCallBack<GetFilterData.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetFilterData.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // Clearing first means an empty answer leaves the list empty, with a toast,
                // instead of showing stale rows.
                list1.clear();
                rcylFilterData.setVisibility(View.GONE);
                rcylFilterData.setAnimation(AnimationUtil.moveToViewBottom());
                if (info.facis != null && info.facis.size() > 0) {
                    list1.addAll(info.facis);
                } else {
                    UtilToast.show(FacisActivity.this, "暂无信息");
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(FacisActivity.this, toast);

            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Refreshing the adapter and stopping the spinner here, and not in onSuccess,
                // keeps both steps on the failure path too.
                adapter.notifyDataSetChanged();
                swipeRefresh.setRefreshing(false);
            }
        }).execute(this, !isRefresh);
    }

    @OnClick({R.id.facis_llyt_btn_map, R.id.facis_llyt_btn_filter, R.id.facis_llyt_btn_search, R.id.facis_btn_filter_cancel})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.facis_llyt_btn_map:
                intent = new Intent();
                intent.putExtra("typeId", typeid);
                intent.putExtra("position",selectedPosition);
                intent.putExtra("options", options);
                intent.putExtra("typename", typename);
                intent.putExtra("filterList", (Serializable) list);
                intent.putExtra("mItemsList", mItems);
                // Hands the current type, position, options and lists back to the caller with
                // result code 100 and closes, so the caller can restore the same selection.
                setResult(100, intent);
                finish();
                break;
            case R.id.facis_llyt_btn_filter:
                rcylFilterData.setVisibility(View.VISIBLE);
                rcylFilterData.setAnimation(AnimationUtil.moveToViewLocation());
                showfilterDialog();
                break;
            case R.id.facis_llyt_btn_search:
                Intent intentSearch = new Intent();
                intentSearch.setClass(this, SearchActivity.class);
                startActivity(intentSearch);
                break;
            // Cancel only hides the panel. Flags ticked in the panel stay set in list, and options
            // keeps the last committed filter.
            case R.id.facis_btn_filter_cancel:
                rcylFilterData.setVisibility(View.GONE);
                rcylFilterData.setAnimation(AnimationUtil.moveToViewBottom());
                break;
        }
    }


    /**
     * Opens the filter panel, rebuilds its list view over list, and wires reset and commit. It
     * fetches the option groups the first time list is empty.
     */
    private void showfilterDialog() {

        rcylFilterData.setVisibility(View.VISIBLE);
        rcylFilterData.setAnimation(AnimationUtil.moveToViewLocation());
        // The field now points at the filter list's manager. The main list keeps its own.
        mLayoutManager = new LinearLayoutManager(context);

        rcylFilterItemData.setLayoutManager(mLayoutManager);
        rcylFilterItemData.setHasFixedSize(true);
        rcylFilterItemData.setItemAnimator(new DefaultItemAnimator());
        filterAdapter = new FilterAdapter(context, list);
        rcylFilterItemData.setAdapter(filterAdapter);

        btnFilterReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unticks every option in every group before reloading with empty options.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).option.size(); j++) {
                        list.get(i).option.get(j).isSelect = false;
                    }
                }
                filterAdapter.notifyDataSetChanged();

                Map<String, String> params = new HashMap<>();
                options = "";
                params.put("typeId", typeid);
                params.put("options", options);
                getdata(params, false);
            }
        });

        btnFilterCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so commit rebuilds options from the ticked flags.
                options = "";
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).option.size(); j++) {
                        if (list.get(i).option.get(j).isSelect) {
                            // Joins ticked values in group then option order. Ticking values A and
                            // then B gives "A;B".
                            if (options.isEmpty()) {
                                options = list.get(i).option.get(j).value;
                            } else {
                                options = options + ";" + list.get(i).option.get(j).value;
                            }

                        }
                    }
                }
                // Nothing ticked means nothing is requested, only a prompt to choose.
                if (options.isEmpty()) {
                    UtilToast.show(FacisActivity.this, "请选择类型");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("typeId", typeid);
                    params.put("options", options);
                    getdata(params, false);
                }

            }
        });

        // A non-empty list is reused as is, so the request below runs only while no groups are
        // loaded.
        if (list.size() > 0) {
            filterAdapter.notifyDataSetChanged();
        } else {
            new GetFaciOption(JsonBaseUtil.getBodys("Parkinfo", "faciOption", "", null), new AsyCallBack<GetFaciOption.Info>() {
                @Override
                public void onStart(int type) throws Exception {
                    super.onStart(type);
                    // Reset and commit stay disabled while the groups load, so neither acts on a
                    // partly filled list.
                    btnFilterReset.setClickable(false);
                    btnFilterCommit.setClickable(false);
                }

                @Override
                public void onSuccess(String toast, int type, Object o, GetFaciOption.Info info) throws Exception {
                    super.onSuccess(toast, type, o, info);
                    // Filled in place so the list passed to FilterAdapter above is the one that
                    // gains the groups.
                    list.clear();
                    if (info.options != null && info.options.size() > 0) {
                        list.addAll(info.options);
                    }
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    UtilToast.show(FacisActivity.this, toast);
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                    // Re-enabled in onEnd so the buttons come back whether the load succeeded or
                    // failed.
                    btnFilterReset.setClickable(true);
                    btnFilterCommit.setClickable(true);
                    filterAdapter.notifyDataSetChanged();
                }
            }).execute();
        }

    }

}
