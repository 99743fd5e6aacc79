/*
 * Edits one device's wait time, display text and on/off flag, then saves them to the server.
 * initView reads the device id and name from the intent. initData loads the current settings. The
 * switch and the edit icon change the shared fields delFlag and waitTime and the et01 text. commit
 * sends et01, delFlag, faciId and the display text. On success it returns RESULT_OK and closes.
 */
package com.belrivel.haichang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.TimePickerView;
import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.EquipmentModify;
import com.belrivel.haichang.conn.GetEquipmentInfo;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilKeyBoard;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备修改(等待时间及显示信息)
 */
public class EquipmentModifyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.ll_01)
    LinearLayout ll01;
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.iv_02)
    ImageView iv02;
    @BindView(R.id.et_01)
    EditText et01;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_01)
    RelativeLayout rl01;
    @BindView(R.id.txtShowTime)
    TextView txtShowTime;
    @BindView(R.id.imgAddTime)
    ImageView imgAddTime;
    @BindView(R.id.edtShowTime)
    EditText edtShowTime;
    @BindView(R.id.txtSwitch)
    TextView txtSwitch;
    @BindView(R.id.imgSwitch)
    ImageView imgSwitch;
    @BindView(R.id.txtWatiTime)
    TextView txtWatiTime;
    @BindView(R.id.tv_03)
    TextView tv03;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.llytRoot)
    LinearLayout llytRoot;

    private TimePickerView pvCustomTime;

    /**
     * getStringExtra returns null when the extra is absent, and that null is then put into the
     * request maps.
     */
    private String faciId = "";
    private String faciName = "";
    /**
     * "1" is shown as on; any other value, including the initial empty string, is treated as off.
     */
    private String delFlag = "";
    /**
     * Last wait time kept in memory, restored into et01 whenever the switch is turned on.
     */
    private String waitTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_modify);
    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

        faciId = getIntent().getStringExtra("faciId");
        faciName = getIntent().getStringExtra("faciName");

        tvTitle.setText("修改时间");

        tv01.setText(faciName);
        // Read-only until the iv_02 icon unlocks it.
        et01.setEnabled(false);


    }

    @Override
    public void setOnClick() {

    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initData() {
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("faciId", faciId);
        String body = JsonBaseUtil.getBodys("workerinfo", "faciInfo", MyApplication.myPreferences.getUid(), keyValue);
        new GetEquipmentInfo(body, new AsyCallBack<GetEquipmentInfo.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetEquipmentInfo.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);

                // A literal "null" string from the server is stored as "0".
                if (info.waitTime.equals("null")) {
                    waitTime = "0";
                } else {
                    waitTime = info.waitTime;
                }

                edtShowTime.setText(info.showInfo);



                delFlag = info.delFlag;
                // When off, et01 shows "0", but waitTime keeps the server value. Example: waitTime
                // "30" with delFlag "0" shows 0, and tapping the switch then shows 30.
                if (info.delFlag.equals("1")) {
                    txtSwitch.setText("已开启");
                    if (info.waitTime.equals("null")) {
                        et01.setText("0");
                    } else {
                        et01.setText(info.waitTime);
                    }
                    imgSwitch.setImageResource(R.mipmap.btn_push_selected);
                } else {
                    txtSwitch.setText("已关闭");
                    et01.setText("0");
                    imgSwitch.setImageResource(R.mipmap.btn_push_unselected);
                }


            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(EquipmentModifyActivity.this, toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
            }
        }).execute(this);



    }


    @OnClick({R.id.imgSwitch, R.id.iv_02, R.id.btnCommit, R.id.back, R.id.imgAddTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgSwitch:


                // Anything other than "1", such as "" before the fetch returns, flips to "1".
                if (delFlag.equals("1")){
                    delFlag = "0";
                    et01.setText("0");
                    txtSwitch.setText("已关闭");
                    imgSwitch.setImageResource(R.mipmap.btn_push_unselected);

                }else {
                    delFlag = "1";
                    txtSwitch.setText("已开启");
                    et01.setText(waitTime);
                    imgSwitch.setImageResource(R.mipmap.btn_push_selected);
                }


                break;

            case R.id.imgAddTime:

                break;
            // When editable, a tap saves et01 into waitTime ("" becomes "0") and locks the field.
            // Otherwise it unlocks the field, moves the caret to the end and opens the keyboard.
            case R.id.iv_02:
                if (et01.isEnabled()) {
                    waitTime = et01.getText().toString();
                    if (waitTime.isEmpty()) {
                        waitTime = "0";
                    }
                    iv02.setImageResource(R.mipmap.icon_edit_info);
                    line.setVisibility(View.GONE);
                    et01.setEnabled(false);
                } else {
                    iv02.setImageResource(R.mipmap.icon_device_right);
                    line.setVisibility(View.VISIBLE);
                    et01.setEnabled(true);
                    et01.requestFocus();
                    et01.setSelection(et01.getText().toString().length());//将光标移至文字末尾
                    UtilKeyBoard.openKeybord(et01, context);

                }
                break;
            case R.id.btnCommit:
                commit();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void commit() {

        Map<String, String> keyValue = new HashMap<>();
        // Sends the current et01 text while the switch is on, so unsaved edits are submitted;
        // when it is off, the kept waitTime is sent instead of the "0" shown.
        keyValue.put("waitTime", delFlag.equals("1") ? et01.getText().toString() : waitTime);
        keyValue.put("delFlag", delFlag);
        keyValue.put("faciId", faciId);
        keyValue.put("showInfo", edtShowTime.getText().toString());
        String body = JsonBaseUtil.getBodys("workerinfo", "faciSet", MyApplication.myPreferences.getUid(), keyValue);
        new EquipmentModify(body, new AsyCallBack<EquipmentModify.Info>() {
            @Override
            public void onSuccess(String toast, int type, EquipmentModify.Info info) throws Exception {
                super.onSuccess(toast, type, info);



                UtilToast.show(EquipmentModifyActivity.this, "修改成功");
                // RESULT_OK is set only on success; on failure a fixed message is shown and the
                // screen stays open.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(EquipmentModifyActivity.this, "修改失败，请重试");
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
            }
        }).execute(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden on both pause and stop so one opened by the edit icon does not
        // stay up after leaving the screen.
        hide_keyboard_from();
    }

    @Override
    protected void onStop() {
        super.onStop();
        hide_keyboard_from();
    }

    public void hide_keyboard_from() {
        //强制隐藏键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so it works no matter which view has focus.
            imm.hideSoftInputFromWindow(EquipmentModifyActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
