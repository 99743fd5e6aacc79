/*
 * Splash screen that asks the server whether to play a start-up video and otherwise goes straight
 * to MainNewActivity. When a video plays, there are three ways out, and each starts
 * MainNewActivity and finishes this activity: playback completes, the 10-second TimeCount runs
 * out, or the user taps the enter button. The button appears 5 seconds after playback starts,
 * while the timer counts down in its label. A failed request also enters the app, so the splash
 * never blocks on the network.
 */
package com.belrivel.haichang.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.GetWelcom;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 欢迎页面
 */

public class WelcomeActivity extends BaseActivity {


    /**
     * iv_01---欢迎页面大图
     */
    @BindView(R.id.iv_01)
    ImageView iv01;
    /**
     * bt_01---进入应用
     */
    @BindView(R.id.bt_01)
    Button bt01;
    @BindView(R.id.videoView)
    VideoView videoView;
    /**
     * Started only when a video is played; cancelled in onDestroy.
     */
    private TimeCount timeCount;

    /**
     * Leaves the splash as soon as playback completes, even if the countdown is still running.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer media_player) {
            UtilToast.show(WelcomeActivity.this,"视频播放完成");
            startVerifyActivity(MainNewActivity.class);
            finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        bt01.setOnClickListener(this);
        MediaController mc = new MediaController(this);
        // The controller is attached but hidden, so no playback controls appear over the video.
        mc.setVisibility(View.GONE);
        //绑定控制条
        videoView.setMediaController(mc);


        new GetWelcom(
                JsonBaseUtil.getBodys("Parkinfo", "start", "", null),
                new AsyCallBack<GetWelcom.Info>() {

                    @Override
                    public void onSuccess(String toast, int type, Object o, GetWelcom.Info info) throws Exception {
                        super.onSuccess(toast, type, o, info);

                        //路径为空则直接进入应用
                        if (info.startMv.isEmpty()) {
                            startVerifyActivity(MainNewActivity.class);
                            finish();
                        } else {
                            // The video plays only when isShow is exactly "1"; any other value
                            // enters the app at once.
                            if (info.isShow.equals("1")) {
                                //播放视频
                                Uri uri=Uri.parse(info.startMv);
                                videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
                                videoView.setVideoURI(uri);
                                videoView.start();
                                // A 10,000 ms total with a 1,000 ms tick updates the button label
                                // about once a second.
                                timeCount = new TimeCount(10000, 1000, bt01);
                                timeCount.start();
                                // Posts a message 5,000 ms later that hides the large image and
                                // shows the enter button.
                                new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        iv01.setVisibility(View.GONE);
                                        bt01.setVisibility(View.VISIBLE);
                                    }
                                }.sendEmptyMessageDelayed(0, 5000);


                            } else {
                                startVerifyActivity(MainNewActivity.class);
                                finish();
                            }
                        }



                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        startVerifyActivity(MainNewActivity.class);
                        finish();
                    }
                }).execute(this, false);
    }

    @Override
    public void setOnClick() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_01:
                startVerifyActivity(MainNewActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }


    public class TimeCount extends CountDownTimer {
        private Button button;

        /**
         * button is used for its label; a null button turns off both the label updates and the
         * automatic navigation.
         */
        public TimeCount(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            this.button = button;

        }

        @Override
        public void onFinish() {
            if (button != null) {
                startVerifyActivity(MainNewActivity.class);
                finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (button != null) {
                // Integer division truncates, so 9,400 ms remaining shows "进入应用9s".
                button.setText("进入应用" + millisUntilFinished / 1000 + "s");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot start MainNewActivity after this screen has been
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
