/*
 * Full-screen image pager that shows one zoomable PhotoView per page and closes on any tap.
 * initView reads the "type", "indext" and "photoList" extras, plus "listtype" for type "zong",
 * turns them into AdActivityModel entries in adModelList, and only then calls showAdPlayView,
 * which builds the pages and jumps to the start index. The type decides whether each entry is
 * loaded as a remote URL or a local file, and only type "url" offers the long-press save popup,
 * which dims the window while it is open.
 */
package com.belrivel.haichang.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.R;
import com.belrivel.haichang.bean.AdActivityModel;
import com.belrivel.haichang.util.Code;
import com.belrivel.haichang.util.SDFileHelper;
import com.belrivel.haichang.view.SlidingPlayView.AbSlidingPlayView;
import com.belrivel.haichang.view.photoview.PhotoView;
import com.belrivel.haichang.view.photoview.PhotoViewAttacher;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示图片列表的界面
 */
public class ImageShowerListActivity extends BaseActivity {


    @BoundView(R.id.image_shower_list_abspv_ad)
    AbSlidingPlayView abspvAd;
    //全局变量：广告轮播内容列表、广告
    private List<AdActivityModel> adModelList;
    /**
     * Scratch entry reused while adModelList is filled; each loop pass assigns a new object, so
     * the entries already added are not changed.
     */
    private AdActivityModel adModel;

    private String type = "";//是来自哪里的
    private String indext = "";//初始显示的位置

    String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    SDFileHelper helper = new SDFileHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_shower_list);
        // initView is called directly here, so the pages are built from the extras as soon as the
        // layout is set.
        initView();
    }

    @Override
    public void findView() {

    }

    @Override
    public void initView() {

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取窗口当前的参数值
        // The factor of 1 sizes the window to exactly the display's height and width.
        p.height = (int) (d.getHeight() * 1);   //高度设置为屏幕的1.0
        p.width = (int) (d.getWidth() * 1);    //宽度设置为屏幕的1.0
        getWindow().setAttributes(p);     //设置生效
        adModelList = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        indext = getIntent().getStringExtra("indext");
        // For "zong" the two extras are paired by index: listtype gives each image's id and
        // photoList its path, so photoList must have at least as many items as listtype.
        if ("zong".equals(type)) {
            ArrayList<CharSequence> photoList = getIntent().getCharSequenceArrayListExtra("photoList");
            ArrayList<CharSequence> listtype = getIntent().getCharSequenceArrayListExtra("listtype");
            if (listtype != null) {
                if (!listtype.isEmpty()) {
                    for (int i = 0; i < listtype.size(); i++) {
                        adModel = new AdActivityModel();
                        adModel.id = listtype.get(i).toString();
                        adModel.url = photoList.get(i).toString();
                        adModelList.add(adModel);
                    }
                }
            }

            if (!adModelList.isEmpty()) {
                showAdPlayView();
            }

        } else {
            // Every type other than "zong" reads photoList as a string list; if it is missing or
            // empty no pages are built.
            ArrayList<String> photoList = getIntent().getStringArrayListExtra("photoList");
            if (photoList != null) {
                if (!photoList.isEmpty()) {
                    for (int i = 0; i < photoList.size(); i++) {
                        adModel = new AdActivityModel();
                        String browserList = photoList.get(i).toString();
                        // Drops the first and last character of each entry, e.g. "[abc]" becomes
                        // "abc"; an entry shorter than two characters would make substring throw.
                        String replaceAll = browserList.substring(1, browserList.length() - 1);
                        adModel.url = replaceAll;
                        adModelList.add(adModel);
                    }
                }
            }
            //显示广告轮播
            if (!adModelList.isEmpty()) {
                showAdPlayView();
            }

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


    /**
     * 显示广告轮播
     */
    private void showAdPlayView() {
        abspvAd.setNavHorizontalGravity(Gravity.CENTER);
        // Existing pages are removed and playback stopped before rebuilding, so calling this again
        // does not add duplicate pages.
        abspvAd.removeAllViews();
        abspvAd.stopPlay();
        for (final AdActivityModel model : adModelList) {
            View adPlayView = LayoutInflater.from(ImageShowerListActivity.this).inflate(R.layout.view_image_shower_list, null);
            PhotoView imgAd = (PhotoView) adPlayView.findViewById(R.id.view_image_shower_list_photoview);

            // "url" loads through the GlideLoader helper and shows white for an empty URL; "file"
            // loads a local File and falls back to the launcher icon; any other type leaves the
            // view blank.
            if ("url".equals(type)) {
                if (!model.url.isEmpty()) {
                    GlideLoader.getInstance().get(this, model.url, imgAd);
                } else {
                    Glide.with(this).load(R.color.white).into(imgAd);
                }
            } else if ("file".equals(type)) {
                if (!model.url.isEmpty()) {
                    Glide.with(this).load(new File(model.url)).into(imgAd);
                } else {
                    imgAd.setBackgroundResource(R.mipmap.ic_launcher);
                }
            } else if ("zong".equals(type)) {
                // In "zong" mode an id of "0" marks a remote image; any other id is read as a
                // local file path, and an empty path is left blank.
                if ("0".equals(model.id)) {

                    if (!model.url.isEmpty()) {
                        GlideLoader.getInstance().get(this, model.url, imgAd);
                    } else {
                        Glide.with(this).load(R.color.white).into(imgAd);
                    }

                } else {
                    if (!model.url.isEmpty()) {
                        Glide.with(this).load(new File(model.url)).into(imgAd);
                    }
                }
            }
            // Pages are added in list order, which is the order the start index refers to.
            abspvAd.addView(adPlayView);
            imgAd.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            imgAd.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });

            // Returning false leaves the long press unconsumed; the save popup is offered only for
            // remote images.
            imgAd.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if ("url".equals(type)) {
                        showPopWindow(abspvAd, model.url);
                    }
                    return false;
                }
            });
        }
        // The "indext" extra is converted to an int and used as the page shown first.
        abspvAd.setindex(Code.objectToInt(indext));

    }



    /**
     * Builds a bottom popup with save and cancel over the whole window; the background is dimmed
     * to half alpha while it shows, and both buttons restore full alpha before dismissing.
     */
    private void showPopWindow(View v, final String url) {
            //加载布局
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_image_save, null));
            //创建PopupWindow实例
            final PopupWindow window = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //点击按钮，响应事件
            TextView txtSaveImage = (TextView) view.findViewById(R.id.txtSaveImage);
            TextView txtCancelImage = (TextView) view.findViewById(R.id.txtCancelImage);

            //保存图片
            txtSaveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each save takes a new file name from the clock, so a later save does not
                    // overwrite an earlier one.
                    String imagePath = System.currentTimeMillis() + ".jpg";
                    helper.savePicture(ImageShowerListActivity.this, imagePath, url);
                    setBackgroundAlpha(1f);
                    window.dismiss();
                }
            });

            //取消
            txtCancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setBackgroundAlpha(1f);
                    window.dismiss();
                }
            });
            // The dim is applied before showing; the buttons, and a dismissal by the back key, set
            // it back to 1.
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
            setBackgroundAlpha(0.5f);
            window.setAnimationStyle(android.R.style.Animation_InputMethod);
            window.setFocusable(true);
            //显示PopupWindow
            window.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha is taken from 0.0, fully transparent, to 1.0, fully opaque, so 0.5 gives
        // the half-dim used while the popup is open.
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }



    /**
     * Writes the bytes to the given path only while external storage is mounted; otherwise it just
     * logs the path, and an IOException is printed rather than thrown.
     */
    public static void copy(String newFile, byte[] sourcestr) {
        try {
            // 判断SD卡是否已挂载
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                try (FileOutputStream outstr = new FileOutputStream(newFile)) {
                    outstr.write(sourcestr); // 保存图片
                }
            } else {
                Log.i("IMAGE", "copy:fail, " + newFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
