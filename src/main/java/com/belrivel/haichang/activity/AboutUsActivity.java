/*
 * About page, opened from the settings: the app's icon, name and version as the manifest gives
 * them.
 */
package com.belrivel.haichang.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Bound but given no listener here, because BaseActivity's setContentView already makes the
     * R.id.back row close the screen.
     */
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.about_tv_name)
    TextView tvName;
    @BindView(R.id.about_tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void findView() {
        // ButterKnife fills the @BindView fields here, and BaseActivity calls findView before
        // initView, so the text views are set by the time initView uses them.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("关于我们");
        // The name comes from the application label in the manifest, not from a string typed into
        // the layout.
        tvName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // If the package lookup fails, the version view keeps whatever text the layout gives
            // it.
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnClick() {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void initData() {
    }
}
