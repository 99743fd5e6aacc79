/*
 * Shows a web page: the "title" extra in the title bar and the "url" extra in a WebView that keeps
 * tapped links inside it. Opened from the news list it also gets the news item's "newsId" and the
 * "allNews" ids: previous and next then step along those ids, fetching each page's url by id, and
 * say "当前的第一条" / "当前是最后一条" at the ends. Pages opened from elsewhere have no such steps.
 */
package com.belrivel.haichang.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.GetNewsData;
import com.belrivel.haichang.conn.GetNewsIdData;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.web_llyt_news_nav)
    LinearLayout llytNewsNav;
    @BindView(R.id.web_llyt_pre_one_news)
    LinearLayout llytPreOneNews;
    @BindView(R.id.web_llyt_next_one_news)
    LinearLayout llytNextOneNews;

    /**
     * The news item on screen and the ids to step through; allNews is null for other pages.
     */
    private String newsId;
    private List<GetNewsData.Info.AllNews> allNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        newsId = getIntent().getStringExtra("newsId");
        allNews = (List<GetNewsData.Info.AllNews>) getIntent().getSerializableExtra("allNews");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        if (allNews != null && allNews.size() > 0) {
            llytNewsNav.setVisibility(View.VISIBLE);
            // A stepped-to news item comes with its url only, so its title is the page's own.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    tvTitle.setText(title);
                }
            });
        }
    }

    @Override
    public void setOnClick() {
        llytPreOneNews.setOnClickListener(this);
        llytNextOneNews.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.web_llyt_pre_one_news:
                if (newsId.equals(allNews.get(0).id)) {
                    UtilToast.show(this, "当前的第一条");
                } else {
                    for (int i = 0; i < allNews.size(); i++) {
                        if (newsId.equals(allNews.get(i).id)) {
                            getNewsUrl(allNews.get(i - 1).id);
                            break;
                        }
                    }
                }
                break;
            case R.id.web_llyt_next_one_news:
                if (newsId.equals(allNews.get(allNews.size() - 1).id)) {
                    UtilToast.show(this, "当前是最后一条");
                } else {
                    for (int i = 0; i < allNews.size(); i++) {
                        if (newsId.equals(allNews.get(i).id)) {
                            getNewsUrl(allNews.get(i + 1).id);
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Fetches the page of news item id and shows it; the item becomes the current one only once
     * its url has come.
     */
    private void getNewsUrl(final String id) {
        Map<String, String> params = new HashMap<>();
        params.put("newsId", id);
        new GetNewsIdData(JsonBaseUtil.getBodys("Parkinfo", "newsInfo", "", params), new AsyCallBack<GetNewsIdData.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetNewsIdData.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                newsId = id;
                webView.loadUrl(info.url);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(WebActivity.this, toast);
            }
        }).execute(this);
    }
}
