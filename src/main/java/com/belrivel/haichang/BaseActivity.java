/*
 * Base of every screen. Once the layout is set it fills the @BoundView fields, then runs
 * findView, initView, setOnClick and initData once, in that order. Clicks it listens to go to
 * widgetClick; the title bar's back row, where the layout has one, closes the screen. Receivers
 * added with addReceiver listen for the action named by their class until the screen ends.
 */
package com.belrivel.haichang;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zcx.helper.bound.BoundView;
import com.zcx.helper.receiver.AppReceiver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context context;

    private final List<AppReceiver> receivers = new ArrayList<>();
    private boolean created;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
        if (!created) {
            created = true;
            View back = findViewById(R.id.back);
            if (back != null) {
                back.setOnClickListener(v -> finish());
            }
            findView();
            initView();
            setOnClick();
            initData();
        }
    }

    private void bindViews() {
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BoundView bound = field.getAnnotation(BoundView.class);
                if (bound != null) {
                    try {
                        field.setAccessible(true);
                        field.set(this, findViewById(bound.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void startVerifyActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    public void addReceiver(AppReceiver receiver) {
        receivers.add(receiver);
        registerReceiver(receiver, new IntentFilter(receiver.getClass().getName()), RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        for (AppReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
        receivers.clear();
        super.onDestroy();
    }

    public abstract void findView();

    public abstract void initView();

    public abstract void setOnClick();

    public abstract void widgetClick(View v);

    public abstract void initData();
}
