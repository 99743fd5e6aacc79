/*
 * Lets the user view and edit their profile name, contact phone and round avatar, then save the
 * changes to the server. The caller's intent extras fill the fields, and the name, phone and
 * avatar path from them are kept to tell whether anything changed. Tapping the avatar opens a
 * popup to take a photo or pick one. A picked image is shrunk and JPEG-compressed by getEncode64,
 * uploaded as Base64 by getHeadImgUrl, and the returned path replaces headImg. Saving validates
 * the fields, posts them to the worker or member endpoint, and returns the server's values to the
 * caller with result code 1.
 */
package com.belrivel.haichang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.GetMyInfo;
import com.belrivel.haichang.dialog.DeleteDialog;
import com.belrivel.haichang.dialog.DialogListener;
import com.belrivel.haichang.util.AlphaFilter;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.belrivel.haichang.view.CircleTransform;
import com.squareup.picasso.Picasso;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalCenterActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.personal_center_txt_user_name)
    TextView txtUserName;
    @BindView(R.id.iv_01)
    ImageView iv01;
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.iv_02)
    ImageView iv02;
    @BindView(R.id.et_01)
    EditText et01;
    @BindView(R.id.iv_03)
    ImageView iv03;
    @BindView(R.id.et_02)
    EditText et02;
    @BindView(R.id.tv_02)
    TextView tv02;
    @BindView(R.id.tv_03)
    TextView tv03;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    private AlphaFilter alphaFilter;

    /**
     * Current avatar path relative to servletPath. It starts from the intent and is replaced after
     * each successful upload, and UpdateInfo sends it.
     */
    private String headImg = "";
    private String servletPath = "";
    private PopupWindow popWindow;
    private final int REQUEST_CODE_CAMERA = 1000;//拍照
    private final int REQUEST_CODE_GALLERY = 1001;//相册
    /**
     * Local file path of the last photo chosen in the gallery or camera.
     */
    private String photoPath = "";
    /**
     * Base64 JPEG string produced from photoPath.
     */
    private String photoBase64 = "";
    /**
     * name, ceilPhone and headPicUrl hold the values received in the intent and are never updated,
     * so Save can compare the edited values against them.
     */
    private String name = "";
    private String ceilPhone = "";
    private String headPicUrl = "";
    /**
     * Track whether each field's edit toggle is on; the toggle icon is switched together with the
     * flag.
     */
    private boolean isNameEdit = false;
    private boolean isPhoneEdit = false;

    private TextView pptv01;
    private TextView pptv02;
    private TextView pptv03;


    // 所需的全部权限
    protected String[] needPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Layout inflation happens here; view binding is done separately in findView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);

        // Installs a VM policy built with no detections enabled, replacing any VM policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    @Override
    public void findView() {
        // The bound views are null until this runs, so it must come before initView and setOnClick
        // touch them.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        alphaFilter = new AlphaFilter();
        tvTitle.setText("个人中心");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("保存");
        // Reads the profile from the caller's extras; the original name, contact and avatar are
        // copied into the comparison fields before any editing.
        name = getIntent().getStringExtra("name");
        ceilPhone = getIntent().getStringExtra("contact");
        tv01.setText(getIntent().getStringExtra("name"));
        et01.setText(getIntent().getStringExtra("name"));
        txtUserName.setText(getIntent().getStringExtra("name"));
        et02.setText(getIntent().getStringExtra("contact"));
        headImg = getIntent().getStringExtra("headImg");
        headPicUrl = getIntent().getStringExtra("headImg");
        servletPath = getIntent().getStringExtra("servletPath");

        // The avatar URL is the server prefix joined with the relative path, drawn as a circle.
        Picasso.with(this).load(servletPath + headImg).transform(new CircleTransform()).into(iv01);
        // Both text fields start read-only and are unlocked only through their edit icons.
        setEditTextFalse();

    }

    /**
     * Loads the image at filePath scaled down to about 800 px on its longer side, then re-encodes
     * it as JPEG and returns it as unwrapped Base64.
     */
    public static String getEncode64(String filePath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The first decode reads only the dimensions, so no pixels are allocated yet.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 800f;
        int be = 1;
        // Sample size comes from the longer side over 800; 3200x2400 gives 3200/800 = 4, decoded
        // at about 800x600. A square image takes its height.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w <= h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        // A factor below 1 has no meaning for inSampleSize, so it is clamped to 1.
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(filePath, newOpts);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Recompresses until the JPEG is 100 KB or smaller. Each pass compresses at the current
        // quality and then lowers it by 10, so the first retry repeats quality 100 and later
        // retries use 90, 80 and so on.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        // The size-limited JPEG is decoded again and compressed once more at quality 50; these
        // final bytes are what get Base64-encoded.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] by = stream.toByteArray();
        newBitmap.recycle();
        String result = Base64.encodeToString(by, Base64.NO_WRAP);
        return result;

    }


    /**
     * Uploads the Base64 image under the key "base" to the common updateImg action. On success the
     * server's file path and prefix replace headImg and servletPath, and the avatar reloads from
     * them.
     */
    private void getHeadImgUrl(String sPhoto) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("base", sPhoto);
        new com.belrivel.haichang.conn.Base64(JsonBaseUtil.getBodys("common", "updateImg", "", params), new AsyCallBack<com.belrivel.haichang.conn.Base64.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, com.belrivel.haichang.conn.Base64.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // Changing headImg makes it differ from headPicUrl, so a later Save counts the
                // avatar as modified.
                headImg = info.fileUrl;
                servletPath = info.servletPath;
                Picasso.with(PersonalCenterActivity.this).load(servletPath + headImg).transform(new CircleTransform()).into(iv01);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(PersonalCenterActivity.this, toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(PersonalCenterActivity.this, toast);
            }
        }).execute(this);

    }

    @Override
    public void initData() {
    }

    /**
     * Locks both fields. It does not reset the edit flags or the toggle icons.
     */
    private void setEditTextFalse() {
        et01.setEnabled(false);
        et02.setEnabled(false);
    }


    @Override
    public void setOnClick() {
        iv01.setOnClickListener(this);
        iv02.setOnClickListener(this);
        iv03.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);

    }


    @Override
    public void widgetClick(View v) {
        // Every click first locks both fields and sets the other field's toggle back; a toggle
        // case below then unlocks its own field again.
        setEditTextFalse();
        if (v.getId() != R.id.iv_02) {
            iv02.setImageResource(R.mipmap.icon_edit_info);
            isNameEdit = false;
        }
        if (v.getId() != R.id.iv_03) {
            iv03.setImageResource(R.mipmap.icon_edit_info);
            isPhoneEdit = false;
        }
        switch (v.getId()) {
            case R.id.iv_01:
                showPopupWindow(iv01);
                break;
            case R.id.iv_02:
                // The icon toggles between an edit state and a selected state. Enabling the field
                // also focuses it and puts the cursor after the last character.
                if (isNameEdit) {
                    iv02.setImageResource(R.mipmap.icon_edit_info);
                    et01.setEnabled(false);
                    isNameEdit = false;
                } else {
                    iv02.setImageResource(R.mipmap.icon_contract_selected);
                    et01.setEnabled(true);
                    isNameEdit = true;
                    et01.requestFocus();
                    et01.setSelection(et01.getText().toString().length());
                }
                break;
            case R.id.iv_03:
                if (isPhoneEdit) {
                    iv03.setImageResource(R.mipmap.icon_edit_info);
                    et02.setEnabled(false);
                    isPhoneEdit = false;
                } else {
                    iv03.setImageResource(R.mipmap.icon_contract_selected);
                    et02.setEnabled(true);
                    isPhoneEdit = true;
                    et02.requestFocus();
                    et02.setSelection(et02.getText().toString().length());
                }
                break;
            // Save locks both fields and resets both toggles before deciding. It only calls the
            // server when the name, phone or avatar path differs from what the intent supplied.
            case R.id.tv_title_right:
                et01.setEnabled(false);
                isNameEdit = false;
                iv02.setImageResource(R.mipmap.icon_edit_info);
                et02.setEnabled(false);
                isPhoneEdit = false;
                iv03.setImageResource(R.mipmap.icon_edit_info);
                if (name.equals(et01.getText().toString()) && ceilPhone.equals(et02.getText().toString()) && headPicUrl.equals(headImg)) {
                    UtilToast.show(PersonalCenterActivity.this, "你没有对任何信息进行修改");
                } else {
                    UpdateInfo();

                }
                break;
        }

    }


    /**
     * The popup is inflated and wired once, then reused; the display settings are reapplied on
     * every show.
     */
    private void showPopupWindow(View view) {
        if (popWindow == null) {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(view.getContext()).inflate(R.layout.pop_select_photo, null);
            View v = ScaleScreenHelperFactory.getInstance().loadView(viewGroup);
            popWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(v);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);   //设置动画
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);        // 设置外部可点击
        // A background drawable is needed for outside touches to dismiss the popup on older
        // platform versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Wires the three popup rows: camera, gallery and cancel.
     */
    public void initPop(View v) {
        pptv01 = (TextView) v.findViewById(R.id.tv_01);
        pptv02 = (TextView) v.findViewById(R.id.tv_02);
        pptv03 = (TextView) v.findViewById(R.id.tv_03);

        pptv01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 the camera path goes through a runtime permission check. The popup
                // closes only once the camera actually opens, so it stays visible while permission
                // is pending or denied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] need_permissions = needPermissions;
                    checkPermissions(need_permissions);
                } else {
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mOnHanlderResultCallback);
                    popWindow.dismiss();
                }

            }
        });

        pptv02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mOnHanlderResultCallback);
                popWindow.dismiss();
            }
        });

        pptv03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * Shared by camera and gallery results. Only the first photo is used, and it is encoded and
     * uploaded right away.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                photoPath = resultList.get(0).getPhotoPath();
                photoBase64 = getEncode64(photoPath);
                getHeadImgUrl(photoBase64);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    /**
     * Validates the edited values in order (name present, name at most 11 characters, phone
     * present, phone accepted by UtilMatches.checkMobile) and stops at the first failure with a
     * toast.
     */
    private void UpdateInfo() {
        String name = et01.getText().toString();
        String contact = et02.getText().toString();

        if (name.isEmpty()) {
            UtilToast.show(PersonalCenterActivity.this, "请输入姓名");
            return;
        }

        if (name.length() > 11) {
            UtilToast.show(PersonalCenterActivity.this, "姓名最多11个字");
            return;
        }

        if (contact.isEmpty()) {
            UtilToast.show(PersonalCenterActivity.this, "请输入电话号码");
            return;
        }

        if (!UtilMatches.checkMobile(contact)) {
            UtilToast.show(PersonalCenterActivity.this, "请输入正确的电话号码");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("contact", contact);
        // headImg is the uploaded path if a new photo was sent, otherwise the original one.
        params.put("headImg", headImg);
        String bodys = "";
        // The same parameters go to the workerinfo module for workers and to member otherwise,
        // under the stored uid.
        if (MyApplication.myPreferences.getIsWorker()) {
            bodys = JsonBaseUtil.getBodys("workerinfo", "updateInfo", MyApplication.myPreferences.getUid(), params);
        } else {
            bodys = JsonBaseUtil.getBodys("member", "updateInfo", MyApplication.myPreferences.getUid(), params);
        }

        new GetMyInfo(bodys, new AsyCallBack<GetMyInfo.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetMyInfo.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // Returns the server's saved values, not the local edits, to the caller with
                // result code 1, then closes.
                Intent intent = new Intent();
                intent.putExtra("name", info.name);
                intent.putExtra("contact", info.contact);
                intent.putExtra("headImg", info.headImg);
                intent.putExtra("servletPath", info.servletPath);
                setResult(1, intent);
                PersonalCenterActivity.this.finish();
            }


            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(PersonalCenterActivity.this, toast);
            }
        }).execute(this);
    }

    /**
     * Ties the permission request in checkPermissions to its handling in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * 检查是否拥有指定的所有权限
     */
    private void checkPermissions(String... permissions) {
        // Asks only for the permissions still missing. If none are missing, it opens the camera
        // straight away.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        } else {
            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mOnHanlderResultCallback);
            popWindow.dismiss();
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is listed when it is not granted, or when the system reports that a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array, from an interrupted request, counts as not granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On full grant the camera opens and the popup closes. Otherwise a dialog points the user
        // to the app's settings.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
            } else {
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mOnHanlderResultCallback);
                popWindow.dismiss();
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // Confirming the dialog opens this app's settings page; cancelling only closes it.
        DialogListener listener = new DialogListener() {
            @Override
            public void affirm() {
                startAppSettings();
            }

            @Override
            public void cancel() {
                super.cancel();
            }
        };
        DeleteDialog dialog = new DeleteDialog(this, listener, 0, "当前应用缺少必要权限。\n请点击\"设置\"-\"权限\"-\"打开所需权限\"");
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details screen.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 图片过滤处理
     */
    class BitmapFilter extends AsyncTask<Bitmap, Bitmap, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            Bitmap bitmap = alphaFilter.overlay(params[0], params[1]);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            iv01.setImageBitmap(result);
        }

    }
}
