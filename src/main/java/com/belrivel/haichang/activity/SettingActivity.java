/*
 * Settings screen with three rows: toggling push notifications, clearing cached data and opening
 * the about page. The push icon is read from JPush's stopped state, both when the view is built
 * and on each toggle, so it follows the service rather than a stored flag. The cache-size label is
 * read when the view is built and read again after a confirmed clear.
 */
package com.belrivel.haichang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;
import com.belrivel.haichang.dialog.DeleteDialog;
import com.belrivel.haichang.dialog.DialogListener;
import com.zcx.helper.util.UtilData;

/**
 * 设置页面
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    /**
     * rl_01  push
     */
    @BindView(R.id.rl_01)
    RelativeLayout rl01;
    /**
     * rl_02  清除缓存点击事件
     */
    @BindView(R.id.rl_02)
    RelativeLayout rl02;
    /**
     * rl_03  关于
     */
    @BindView(R.id.rl_03)
    RelativeLayout rl03;

    @BindView(R.id.iv_01)
    ImageView iv01;
    /**
     * tv_01  代表缓存大小  未清除时
     */
    @BindView(R.id.tv_01)
    TextView tv01;

    private DialogListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("设置");
        // Shows the "off" icon when push is stopped and the "on" icon otherwise.
        if (JPushInterface.isPushStopped(MyApplication.applicationContext)) {//停止推送
            iv01.setImageResource(R.mipmap.ic_tuisong_guan);
        } else {
            iv01.setImageResource(R.mipmap.ic_tuisong_kai);
        }

        // Reading the cache size can throw; if it does, the label keeps its layout text.
        try {
            tv01.setText(UtilData.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnClick() {
        // All three rows use this activity as their click listener and are told apart by id in
        // widgetClick.
        rl03.setOnClickListener(this);
        rl02.setOnClickListener(this);
        rl01.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_01:
                // Toggles the push state: a stopped service is resumed and a running one is
                // stopped, with the icon set to the new state before the call.
                if (JPushInterface.isPushStopped(MyApplication.applicationContext)) {//停止推送
                    iv01.setImageResource(R.mipmap.ic_tuisong_kai);
                    JPushInterface.resumePush(MyApplication.applicationContext);
                } else {
                    iv01.setImageResource(R.mipmap.ic_tuisong_guan);
                    JPushInterface.stopPush(MyApplication.applicationContext);
                }
                break;
            case R.id.rl_02:
                // The cache is cleared only when the dialog confirms through affirm; dismissing it
                // changes nothing.
                listener = new DialogListener() {

                    @Override
                    public void affirm() {
                        try {
                            UtilData.clearAllCache(SettingActivity.this);
                            // Reads the size again after clearing so the label shows what remains.
                            tv01.setText(UtilData.getTotalCacheSize(SettingActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                DeleteDialog dialog2 = new DeleteDialog(context, listener, 1);
                dialog2.show();


                break;
            case R.id.rl_03:
                startVerifyActivity(AboutUsActivity.class);
                break;
        }
    }

    @Override
    public void initData() {

    }
}
