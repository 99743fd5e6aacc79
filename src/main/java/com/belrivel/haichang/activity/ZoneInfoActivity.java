/*
 * Park introduction page that fetches the park's info once and fills the text views and an HTML
 * web view with it. A scroll listener compares the scroll offset with the window height, read once
 * in initView, to show or hide the back-to-top button. Tapping the back row finishes the activity.
 */
package com.belrivel.haichang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.GetZoneInfo;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.belrivel.haichang.view.ScrollViewX;
import com.zcx.helper.http.AsyCallBack;

/**
 * 园区介绍
 */

public class ZoneInfoActivity extends BaseActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    @BindView(R.id.zone_info_web_view)
    WebView mWebView;
    @BindView(R.id.txtZoneName)
    TextView txtZoneName;
    @BindView(R.id.zone_info_txt_time)
    TextView txtTime;
    @BindView(R.id.zone_info_btn_up_top)
    Button btnUpTop;
    @BindView(R.id.scrollView)
    ScrollViewX scrollView;
    @BindView(R.id.txtInfo)
    TextView txtInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_info);
        ButterKnife.bind(this);

    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("园区介绍");
        // Window height in pixels, used as the one-screen threshold and read once when the view is
        // built.
        int height1;
        // 获取Window的高度
        WindowManager wm1 = this.getWindowManager();
        wm1.getDefaultDisplay().getWidth();
        height1 = wm1.getDefaultDisplay().getHeight();
        scrollView.setOnScrollListener(new ScrollViewX.OnScrollListener() {

            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onScrolling() {

            }

            // t is the new vertical offset, and the check runs on every scroll change. With a
            // 1920-pixel window, t = 2000 shows the button and t = 1500 hides it.
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // 滚动超过一屏时显示回到顶部按钮
                if (t > height1) {
                    btnUpTop.setVisibility(View.VISIBLE);
                } else {
                    btnUpTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setOnClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initData() {

        // The request body targets parkinfo/info with no parameters; the success handler fills
        // every view from this one response.
        new GetZoneInfo(JsonBaseUtil.getBodys("parkinfo","info","",null), new AsyCallBack<GetZoneInfo.Info >(){
            @Override
            public void onSuccess(String toast, int type, GetZoneInfo.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                txtInfo.setText(info.info);
                txtZoneName.setText(info.info);
                // Shows the label followed by the opening time, a hyphen and the closing time.
                txtTime.setText("开放时间"+info.openTime+"-"+info.closeTime);
                // masInfo is rendered as an HTML string with a null base URL and UTF-8 encoding.
                mWebView.loadDataWithBaseURL(null,info.masInfo, "text/html", "utf-8", null);
                // Returning true after loadUrl keeps tapped links inside this WebView instead of
                // handing them to another app.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                // On failure the views keep their layout defaults and nothing is shown to the
                // user.
                super.onFail(toast, type);
            }
        }).execute();
    }
}
