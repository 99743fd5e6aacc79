/*
 * Shows the details of one park facility: it reads a facility id and the list of sibling
 * facilities from the launching Intent, requests the details for that id, and fills the title,
 * banner, wait time, HTML description, option list, opening hours and map link from one success
 * callback. The previous and next buttons move faciId along faciIdList and call initData again, so
 * the same views are refilled in place rather than a new screen being opened. imageList is shared
 * between that callback and the banner click, which hands the images to ImageShowerListActivity,
 * and the banner's autoplay follows onResume and onPause.
 */
package com.belrivel.haichang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.R;
import com.belrivel.haichang.adapter.TypeAdapter;
import com.belrivel.haichang.bean.OptionBean;
import com.belrivel.haichang.conn.GetFacisDetails;
import com.belrivel.haichang.conn.GetIndex;
import com.belrivel.haichang.util.GlideImageLoader;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.belrivel.haichang.view.MRecyclerView;
import com.belrivel.haichang.view.ScrollViewX;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目设施详情界面
 */
public class FacisDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_01)
    ImageView iv01;
    @BindView(R.id.iv_02)
    ImageView iv02;
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.tv_02)
    TextView tv02;
    @BindView(R.id.tv_03)
    TextView tv03;
    @BindView(R.id.tv_04)
    TextView tv04;
    @BindView(R.id.tv_05)
    TextView tv05;
    @BindView(R.id.tv_06)
    TextView tv06;
    @BindView(R.id.tv_07)
    TextView tv07;
    @BindView(R.id.tv_08)
    TextView tv08;
    @BindView(R.id.tv_09)
    TextView tv09;
    @BindView(R.id.tv_100)
    TextView tv_100;
    @BindView(R.id.line_01)
    View line_01;
    @BindView(R.id.ll_01)
    LinearLayout ll01;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;

    /**
     * Created in initView and given to the RecyclerView; the vertical list of options is laid out
     * through it.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Built over the same list instance declared below, so the callback changes that list and
     * calls notifyDataSetChanged instead of creating a new adapter.
     */
    private TypeAdapter adapter;
    /**
     * Backing list of the option adapter; it must stay the same object for the whole activity,
     * because the adapter keeps the reference it was given.
     */
    private List<OptionBean> list = new ArrayList<>();

    @BindView(R.id.facis_details_web_view)
    WebView mWebView;

    @BindView(R.id.tv_title)
    TextView tvTitle;                       //标题
    @BindView(R.id.facis_details_txt_title_name)
    TextView txtTitleName;                  //标题名字
    @BindView(R.id.facis_details_txt_title_name_center)
    TextView txtTitleNameCenter;            //标题名字居中
    @BindView(R.id.facis_details_txt_wait_time)
    TextView txtWaitTime;                   //等待的时间
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.scrollView)
    ScrollViewX scrollView;

    /**
     * Id of the facility being shown; it is sent with every request and is the position marker for
     * previous and next navigation.
     */
    private String faciId = "";//项目id
    /**
     * Ordered facilities the user can step through; the previous and next handlers compare faciId
     * against the ids in this list.
     */
    private List<GetIndex.Info.Facis> faciIdList = new ArrayList<>();
    /**
     * Image URLs of the facility on screen; replaced on every successful load and read when the
     * banner is clicked.
     */
    private List<String> imageList = new ArrayList<>();
    @BindView(R.id.facis_details_btn_up_top)
    Button btnUpTop;

    @BindView(R.id.facsi_details_llyt_pre_one_news)
    LinearLayout llytPreOneNews;

    @BindView(R.id.facsi_details_llyt_next_one_news)
    LinearLayout llytNextOneNews;

    @BindView(R.id.back)
    LinearLayout back;

    @BindView(R.id.recyclerview)
    MRecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facis_details);
        ButterKnife.bind(this);
    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Both extras must be supplied by the caller; initData sends faciId as it is, and the
        // navigation buttons index into faciIdList.
        faciId = getIntent().getStringExtra("faciId");
        faciIdList = (ArrayList<GetIndex.Info.Facis>) getIntent().getSerializableExtra("faciIdList");
        mLayoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(mLayoutManager);//设置布局管理器
        recyclerview.setHasFixedSize(true);//如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        recyclerview.setItemAnimator(new DefaultItemAnimator());// 设置增加或删除条目的动画
        // The adapter starts with the empty list; items appear only after the details callback
        // adds them.
        adapter = new TypeAdapter(context, list);
        recyclerview.setAdapter(adapter);

        WindowManager wm = this.getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // Captured as final so the scroll listener can compare the scroll offset with one screen
        // height.
        final int screenHeight = wm.getDefaultDisplay().getHeight();
        scrollView.setOnScrollListener(new ScrollViewX.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The back-to-top button appears only once the content has scrolled more than one
                // full screen, e.g. with a 1920 px screen, t = 2000 shows it and t = 1900 hides
                // it.
                if (t > screenHeight) {
                    btnUpTop.setVisibility(View.VISIBLE);
                } else {
                    btnUpTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onScrolling() {
            }
        });

        // Opens the image viewer on whichever images the last successful load stored in imageList.
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent();
                intent1.setClass(context, ImageShowerListActivity.class);
                // Each image is one entry, in the brackets the viewer strips; nothing is added
                // before the first load.
                ArrayList<String> list = new ArrayList<>();
                for (String image : imageList) {
                    list.add("[" + image + "]");
                }
                // The "url" type makes the viewer load entries as remote images and enables its
                // long-press save popup; "indext" "0" opens it on the first page.
                intent1.putStringArrayListExtra("photoList", list);
                intent1.putExtra("type", "url");
                intent1.putExtra("indext", "0");
                context.startActivity(intent1);
            }
        });
    }


    @Override
    public void setOnClick() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initData() {
        // The request carries only the current faciId, so after previous or next changes that
        // field a fresh call fetches the new facility.
        Map<String, String> params = new HashMap<>();
        params.put("faciId", faciId);

        // All view updates happen inside onSuccess; nothing is shown before the response arrives,
        // and a failed request leaves the views as they were.
        new GetFacisDetails(JsonBaseUtil.getBodys("Parkinfo", "faciInfo", "", params), new AsyCallBack<GetFacisDetails.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, final GetFacisDetails.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);

                tvTitle.setText(info.typeName);
                txtTitleName.setText(info.title);
                txtTitleNameCenter.setText(info.title);
                //等待的分钟
                txtWaitTime.setText(info.waitTime + "分钟");

                // Cleared at the start of each load so that options from the facility shown before
                // do not remain when navigating.
                list.clear();

                //设置banner样式
                banner.setBannerStyle(2);
                //设置图片加载器
                banner.setImageLoader(new GlideImageLoader());
                //设置图片集合
                imageList = info.imgs;
                // imageList now points to the same list given to the banner.
                banner.setImages(info.imgs);
                //设置banner动画效果
                banner.setBannerAnimation(Transformer.Default);

                //设置轮播时间
                banner.isAutoPlay(true);
                // Pages advance every 1500 ms while autoplay runs; onPause stops and onResume
                // restarts it.
                banner.setDelayTime(1500);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(6);
                //banner设置方法全部调用完毕时最后调用
                banner.start();

                //标题
                tv01.setText(info.title);
                //内容描述
                tv02.setText(info.info);
                // The extra description row and its divider are shown only for the two listed type
                // names; for every other type both are hidden.
                if (info.typeName.equals("三大剧场") || info.typeName.equals("六大场馆")) {
                    tv_100.setVisibility(View.VISIBLE);
                    line_01.setVisibility(View.VISIBLE);
                    tv_100.setText(info.info);
                } else {
                    tv_100.setVisibility(View.GONE);
                    line_01.setVisibility(View.GONE);
                }

                // A delFlag of "0" marks the facility as prohibited; the wait row then shows the
                // prohibited label and icon.
                if (info.delFlag.equals("0")) {
                    txtWaitTime.setVisibility(View.VISIBLE);
                    txtTitleName.setVisibility(View.VISIBLE);
                    txtTitleNameCenter.setVisibility(View.GONE);
                    llWait.setVisibility(View.VISIBLE);
                    //设备禁止
                    tv03.setText("设备禁止");
                    tv03.setTextColor(getResources().getColor(R.color.colorRed));
                    iv01.setImageResource(R.mipmap.ic_jinzhi);
                } else {
                    // Wait time is compared as the text "0": zero hides the wait row and centres
                    // the title, and any other value shows the minutes with the clock icon.
                    if (info.waitTime.equals("0")) {
                        //等待时间为0的时候隐藏
                        txtTitleName.setVisibility(View.GONE);
                        txtTitleNameCenter.setVisibility(View.VISIBLE);
                        txtWaitTime.setVisibility(View.GONE);
                        llWait.setVisibility(View.GONE);
                    } else {
                        txtWaitTime.setVisibility(View.VISIBLE);
                        txtTitleName.setVisibility(View.VISIBLE);
                        txtTitleNameCenter.setVisibility(View.GONE);
                        //等待时间
                        tv03.setText(info.waitTime + "分钟");
                        tv03.setTextColor(getResources().getColor(R.color.colorBlack));
                        //钟表图标
                        iv01.setImageResource(R.mipmap.icon_device_wait_5);
                        llWait.setVisibility(View.VISIBLE);
                    }
                }
                // The HTML string is rendered with no base URL, so relative links in it have
                // nothing to resolve against.
                mWebView.loadDataWithBaseURL(null, info.faciInfos, "text/html", "utf-8", null);
                // Set after loading, and again on each load; only links clicked from then on go
                // through this client.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading the URL in this WebView and returning true keeps clicked links
                        // inside the page instead of handing them to another app.
                        view.loadUrl(url);
                        return true;
                    }
                });

                // A null or empty option list leaves the cleared list empty, so the RecyclerView
                // shows no rows.
                if (info.optionBeens != null) {
                    if (info.optionBeens.size() > 0) {
                        list.addAll(info.optionBeens);
                    }
                }
                // Called even when nothing was added, so options from the facility shown before
                // disappear.
                adapter.notifyDataSetChanged();

                //开放时间设置
                tv06.setText(info.openTime + "至" + info.closeTime);
                // With no content both the label and its value are hidden; otherwise the label
                // appears and the text is filled.
                if (info.content.isEmpty()) {
                    tv07.setVisibility(View.GONE);
                    tv08.setVisibility(View.GONE);
                } else {
                    tv07.setVisibility(View.VISIBLE);
                    tv08.setVisibility(View.VISIBLE);
                    tv08.setText(info.content);
                }
                // Shows the same open and close times as the row above, joined with a dash instead
                // of the other separator.
                tv09.setText("开放时间：" + info.openTime + "-" + info.closeTime);

                ll01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The map screen is opened only when both coordinates are non-empty; if
                        // either is missing a toast is shown instead.
                        if (info.mapLat.isEmpty() || info.mapLng.isEmpty()) {
                            UtilToast.show(FacisDetailsActivity.this, "暂无坐标点");
                            return;
                        }

                        Intent intent = new Intent(FacisDetailsActivity.this, MapGuidanceAcyivity.class);
                        intent.putExtra("mapLat", info.mapLat);
                        intent.putExtra("mapLng", info.mapLng);
                        intent.putExtra("delFlag", info.delFlag);            //若为0则禁止
                        intent.putExtra("title", info.title);                //名字
                        intent.putExtra("waitTime", info.waitTime);          //等待时间
                        // The image address is built by joining servletPath and mapImgUrl with no
                        // separator added.
                        intent.putExtra("mapImgUrl", info.servletPath + info.mapImgUrl);          //地图图片

                        startActivity(intent);
                    }
                });
            }
        }).execute(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止轮播
        banner.stopAutoPlay();
    }

    @OnClick({R.id.facis_details_btn_up_top, R.id.facsi_details_llyt_pre_one_news, R.id.facsi_details_llyt_next_one_news})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.facis_details_btn_up_top:
                // Jumps straight to the top; the scroll listener then hides this button because
                // the offset is no longer above one screen.
                scrollView.scrollTo(0, 0);
                break;
            case R.id.facsi_details_llyt_pre_one_news:
                // Being on the first entry is checked first, which guarantees that the loop below
                // only matches at an index of 1 or more, so i - 1 stays in range.
                if (faciId.equals(faciIdList.get(0).id)) {
                    UtilToast.show(this, "当前的第一条");
                } else {
                    for (int i = 0; i < faciIdList.size(); i++) {
                        if (faciId.equals(faciIdList.get(i).id)) {
                            // Steps one entry back and reloads; the break stops the loop from
                            // matching again with the updated id.
                            faciId = faciIdList.get(i - 1).id;
                            initData();
                            break;
                        }
                    }
                }
                break;
            case R.id.facsi_details_llyt_next_one_news:
                // The mirror check on the last entry guarantees that a match below has an index
                // less than size - 1, so i + 1 stays in range.
                if (faciId.equals(faciIdList.get(faciIdList.size() - 1).id)) {
                    UtilToast.show(this, "当前是最后一条");
                } else {
                    for (int i = 0; i < faciIdList.size(); i++) {
                        if (faciId.equals(faciIdList.get(i).id)) {
                            // If faciId is not in the list at all, neither loop matches and
                            // nothing is reloaded.
                            faciId = faciIdList.get(i + 1).id;
                            initData();
                            break;
                        }

                    }
                }
                break;
        }
    }

}
