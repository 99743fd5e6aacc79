/*
 * Binds the views of the MainNewActivity layout to the activity's fields and routes every
 * clickable view's taps to the single handler target.onViewClicked(View). The two-argument
 * constructor does all the work: it looks up each view under a source view, checks its type,
 * stores it in the activity, and for clickable views also keeps it in a viewNNN field and attaches
 * a debouncing click listener. unbind() undoes this in the same order by nulling every activity
 * field, then detaching each listener and dropping the kept view. The constructor must run once
 * before unbind, and unbind may run only once; a second call throws.
 */
package com.belrivel.haichang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aohanyao.loop.widget.HorizontalLoopView;
import com.baidu.mapapi.map.MapView;
import com.belrivel.haichang.R;

/**
 * Holds one activity's bindings from the moment either constructor returns until unbind() is
 * called, and implements the library's Unbinder interface so callers can release them without
 * knowing the concrete class. The activity field names written here must exist on MainNewActivity
 * and be visible to this package, and each must accept the type passed to the lookup, or this
 * class will not compile.
 */
public class MainNewActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; null means unbind() has already run, which is how a
     * repeated unbind is detected.
     */
    private MainNewActivity target;

    /**
     * Each viewNNN field keeps one view that received a click listener, whatever type the matching
     * activity field was cast to, so unbind() can call setOnClickListener(null) on it even though
     * the activity field has already been nulled. Views bound without a listener get no such
     * field. Every one is set in the constructor and read once in unbind; none is read anywhere
     * else.
     */
    private View view2131558651;
    private View view2131558652;
    private View view2131558655;
    private View view2131558658;
    private View view2131558661;
    private View view2131558667;
    private View view2131558668;
    private View view2131558669;
    private View view2131558687;
    private View view2131558691;
    private View view2131558692;
    private View view2131558693;
    private View view2131558694;
    private View view2131558695;
    private View view2131558697;
    private View view2131558701;
    private View view2131558702;
    private View view2131558703;
    private View view2131558704;
    private View view2131558706;
    private View view2131558710;
    private View view2131558712;
    private View view2131558716;
    private View view2131558717;
    private View view2131558719;
    private View view2131558725;
    private View view2131558726;
    private View view2131558727;
    private View view2131558728;
    private View view2131558729;
    private View view2131558734;
    private View view2131558735;
    private View view2131558736;
    private View view2131558737;
    private View view2131558738;
    private View view2131558739;
    /**
     * Declared after view2131558739 rather than in numeric order because it is filled when
     * btnAdminSetting is bound, right after btnAdminCenterLogout; unbind clears it at the same
     * position.
     */
    private View view2131558733;
    private View view2131558743;
    private View view2131558744;
    private View view2131558746;
    private View view2131558747;
    private View view2131558748;
    private View view2131558749;
    private View view2131558750;
    private View view2131558751;
    private View view2131558755;
    private View view2131558756;
    private View view2131558758;
    private View view2131558759;
    private View view2131558760;
    private View view2131558761;
    private View view2131558763;
    private View view2131558768;
    private View view2131558770;
    private View view2131558773;
    private View view2131558774;

    /**
     * Convenience form for an activity whose content view is already set: the lookup root becomes
     * the whole window, so every id below is searched across the full view tree.
     */
    @UiThread
    public MainNewActivity_ViewBinding(MainNewActivity target) {
        // getDecorView() creates the window's decor if it does not exist yet, so calling this
        // before setContentView yields a root without the layout's views and the first required
        // lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fills every annotated field of target from views found under source and wires all click
     * listeners. If any id is missing under source or has an incompatible type, the lookup throws
     * IllegalStateException partway through, leaving the fields set before it assigned and the
     * rest untouched; no binding object is returned in that case, so unbind() can never be reached
     * for a half-built binding.
     */
    @UiThread
    public MainNewActivity_ViewBinding(MainNewActivity target, View source) {
        // Stored first so that unbind() later has the activity to clear; the lambda-like listeners
        // below capture the parameter itself, not this field.
        this.target = target;

        // findRequiredViewAsType looks the id up under source and casts the result; a null lookup
        // or a failed cast both end in IllegalStateException whose message includes the quoted
        // description string, which is the only use of that string.
        target.rcylTabList1 = Utils.findRequiredViewAsType(source, R.id.rcylTabList1, "field 'rcylTabList1'", HorizontalLoopView.class);
        target.rlytRoot = Utils.findRequiredViewAsType(source, R.id.rlytRoot, "field 'rlytRoot'", RelativeLayout.class);
        // The img/web booking pair is typed by the class literal, not the name: imgBooking must be
        // an ImageView, while webBooking and imgBooking1 must both be WebViews.
        target.imgBooking = Utils.findRequiredViewAsType(source, R.id.imgBooking, "field 'imgBooking'", ImageView.class);
        target.webBooking = Utils.findRequiredViewAsType(source, R.id.webBooking, "field 'webBooking'", WebView.class);
        target.imgBooking1 = Utils.findRequiredViewAsType(source, R.id.imgBooking1, "field 'imgBooking1'", WebView.class);
        // The map view and the push-message list are bound only as fields; their setup, including
        // any map lifecycle calls, is left to the activity.
        target.mapview = Utils.findRequiredViewAsType(source, R.id.main_new_map_view, "field 'mapview'", MapView.class);
        target.rcylPushMsg = Utils.findRequiredViewAsType(source, R.id.main_new_rcyl_push_msg, "field 'rcylPushMsg'", RecyclerView.class);
        target.imgTabBar = Utils.findRequiredViewAsType(source, R.id.main_new_img_tab_bar, "field 'imgTabBar'", ImageView.class);
        // Found as a plain View and assigned without castView, so any view type at this id is
        // accepted; the description names both the field and onViewClicked so a missing id reports
        // both uses.
        View view = Utils.findRequiredView(source, R.id.main_new_btn_login_show, "field 'btnLoginShow' and method 'onViewClicked'");
        target.btnLoginShow = view;
        // Kept separately from target.btnLoginShow because unbind() nulls the activity field
        // before it removes listeners and still needs the view.
        view2131558651 = view;
        // The library base class disables all its listeners on a click, calls doClick, and posts a
        // runnable to the main thread that re-enables them; a second tap on this or any other view
        // using the base class before that runnable runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so onViewClicked receives the very view bound here and
                // has to tell the many callers apart by its id; every listener in this class
                // forwards to this one method.
                target.onViewClicked(p0);
            }
        });
        // Each bottom tab has an icon and a label bound as plain fields plus a LinearLayout
        // container that alone carries the click listener, so taps on the icon or label only reach
        // onViewClicked if they fall within the container's bounds and the children do not consume
        // them.
        target.imgTabMain = Utils.findRequiredViewAsType(source, R.id.main_new_img_tab_main, "field 'imgTabMain'", ImageView.class);
        target.txtTabMain = Utils.findRequiredViewAsType(source, R.id.main_new_txt_tab_main, "field 'txtTabMain'", TextView.class);
        view = Utils.findRequiredView(source, R.id.main_new_llyt_tab_main, "field 'llytTabMain' and method 'onViewClicked'");
        // The container is first found as a View for the listener and then cast separately with
        // castView, which throws IllegalStateException if the id belongs to something other than a
        // LinearLayout.
        target.llytTabMain = Utils.castView(view, R.id.main_new_llyt_tab_main, "field 'llytTabMain'", LinearLayout.class);
        view2131558652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the main tab: icon and label as fields, LinearLayout container as the
        // click target stored in view2131558655.
        target.imgTabRoute = Utils.findRequiredViewAsType(source, R.id.main_new_img_tab_route, "field 'imgTabRoute'", ImageView.class);
        target.txtTabRoute = Utils.findRequiredViewAsType(source, R.id.main_new_txt_tab_route, "field 'txtTabRoute'", TextView.class);
        view = Utils.findRequiredView(source, R.id.main_new_llyt_tab_route, "field 'llytTabRoute' and method 'onViewClicked'");
        target.llytTabRoute = Utils.castView(view, R.id.main_new_llyt_tab_route, "field 'llytTabRoute'", LinearLayout.class);
        view2131558655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // News tab, same icon/label/container arrangement; its container is the third tab listener
        // and lives in view2131558658.
        target.imgTabNews = Utils.findRequiredViewAsType(source, R.id.main_new_img_tab_news, "field 'imgTabNews'", ImageView.class);
        target.txtTabNews = Utils.findRequiredViewAsType(source, R.id.main_new_txt_tab_news, "field 'txtTabNews'", TextView.class);
        view = Utils.findRequiredView(source, R.id.main_new_llyt_tab_news, "field 'llytTabNews' and method 'onViewClicked'");
        target.llytTabNews = Utils.castView(view, R.id.main_new_llyt_tab_news, "field 'llytTabNews'", LinearLayout.class);
        view2131558658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Booking tab, last of the four; after this block all four tab containers forward to
        // onViewClicked with their own container view as the argument.
        target.imgTabBooking = Utils.findRequiredViewAsType(source, R.id.main_new_img_tab_booking, "field 'imgTabBooking'", ImageView.class);
        target.txtTabBooking = Utils.findRequiredViewAsType(source, R.id.main_new_txt_tab_booking, "field 'txtTabBooking'", TextView.class);
        view = Utils.findRequiredView(source, R.id.main_new_llyt_tab_booking, "field 'llytTabBooking' and method 'onViewClicked'");
        target.llytTabBooking = Utils.castView(view, R.id.main_new_llyt_tab_booking, "field 'llytTabBooking'", LinearLayout.class);
        view2131558661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Three action LinearLayouts that carry no bound icon or label fields here; each is both
        // stored on the activity and given its own listener.
        view = Utils.findRequiredView(source, R.id.main_new_llyt_btn_list, "field 'llytBtnList' and method 'onViewClicked'");
        target.llytBtnList = Utils.castView(view, R.id.main_new_llyt_btn_list, "field 'llytBtnList'", LinearLayout.class);
        view2131558667 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_llyt_btn_filter, "field 'llytBtnFilter' and method 'onViewClicked'");
        target.llytBtnFilter = Utils.castView(view, R.id.main_new_llyt_btn_filter, "field 'llytBtnFilter'", LinearLayout.class);
        view2131558668 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_llyt_btn_search, "field 'llytBtnSearch' and method 'onViewClicked'");
        target.llytBtnSearch = Utils.castView(view, R.id.main_new_llyt_btn_search, "field 'llytBtnSearch'", LinearLayout.class);
        view2131558669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // In the user-login group the cancel Button is bound only as a field with no listener of
        // its own, while the enclosing LinearLayout below gets the listener, so cancel clicks
        // arrive at onViewClicked carrying the LinearLayout, not the Button.
        target.btnUserLoginCancel = Utils.findRequiredViewAsType(source, R.id.main_new_btn_user_login_cancel, "field 'btnUserLoginCancel'", Button.class);
        view = Utils.findRequiredView(source, R.id.main_new_llyt_user_login_cancel, "field 'llytUserLoginCancel' and method 'onViewClicked'");
        target.llytUserLoginCancel = Utils.castView(view, R.id.main_new_llyt_user_login_cancel, "field 'llytUserLoginCancel'", LinearLayout.class);
        view2131558687 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two login EditTexts get no listener; their text is only available to whatever
        // onViewClicked branch reads these fields.
        target.edtUserLoginCeilPhone = Utils.findRequiredViewAsType(source, R.id.main_new_edt_user_login_ceil_phone, "field 'edtUserLoginCeilPhone'", EditText.class);
        target.edtUserLoginInputPwd = Utils.findRequiredViewAsType(source, R.id.main_new_edt_user_login_input_pwd, "field 'edtUserLoginInputPwd'", EditText.class);
        // Register and forget-password links are TextViews made clickable by setOnClickListener,
        // which also marks them clickable even if the layout does not.
        view = Utils.findRequiredView(source, R.id.main_new_txt_user_login_user_register, "field 'txtUserLoginUserRegister' and method 'onViewClicked'");
        target.txtUserLoginUserRegister = Utils.castView(view, R.id.main_new_txt_user_login_user_register, "field 'txtUserLoginUserRegister'", TextView.class);
        view2131558691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_txt_user_login_forget_pwd, "field 'txtUserLoginForgetPwd' and method 'onViewClicked'");
        target.txtUserLoginForgetPwd = Utils.castView(view, R.id.main_new_txt_user_login_forget_pwd, "field 'txtUserLoginForgetPwd'", TextView.class);
        view2131558692 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Commit-login and settings are Buttons; both forward to the same onViewClicked as every
        // other view, so the id is the only thing separating a login submit from opening settings.
        view = Utils.findRequiredView(source, R.id.main_new_btn_user_login_commit_login, "field 'btnUserLoginCommitLogin' and method 'onViewClicked'");
        target.btnUserLoginCommitLogin = Utils.castView(view, R.id.main_new_btn_user_login_commit_login, "field 'btnUserLoginCommitLogin'", Button.class);
        view2131558693 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_btn_user_login_settings, "field 'btnUserLoginSettings' and method 'onViewClicked'");
        target.btnUserLoginSettings = Utils.castView(view, R.id.main_new_btn_user_login_settings, "field 'btnUserLoginSettings'", Button.class);
        view2131558694 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Despite the btn prefix, this id must be a LinearLayout; a Button at this id would make
        // castView throw.
        view = Utils.findRequiredView(source, R.id.main_new_btn_user_login_admin_login, "field 'btnUserLoginAdminLogin' and method 'onViewClicked'");
        target.btnUserLoginAdminLogin = Utils.castView(view, R.id.main_new_btn_user_login_admin_login, "field 'btnUserLoginAdminLogin'", LinearLayout.class);
        view2131558695 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rcylUserLogin is required to be a RelativeLayout, not a RecyclerView; the rcyl prefix
        // carries no type here, and the same holds for the other rcyl fields typed RelativeLayout
        // below.
        target.rcylUserLogin = Utils.findRequiredViewAsType(source, R.id.main_new_rcyl_user_login, "field 'rcylUserLogin'", RelativeLayout.class);
        // The admin-login group repeats the user-login layout: clickable LinearLayout around a
        // plain cancel Button, two EditTexts without listeners, then clickable forget, commit,
        // setting and switch-to-user views.
        view = Utils.findRequiredView(source, R.id.main_new_llyt_admin_cancel, "field 'llytAdminCancel' and method 'onViewClicked'");
        target.llytAdminCancel = Utils.castView(view, R.id.main_new_llyt_admin_cancel, "field 'llytAdminCancel'", LinearLayout.class);
        view2131558697 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnAdminCancel = Utils.findRequiredViewAsType(source, R.id.main_new_btn_admin_cancel, "field 'btnAdminCancel'", Button.class);
        target.edtAdminLoginCeilPhone = Utils.findRequiredViewAsType(source, R.id.main_new_edt_admin_login_ceil_phone, "field 'edtAdminLoginCeilPhone'", EditText.class);
        target.edtAdminLoginInputPwd = Utils.findRequiredViewAsType(source, R.id.main_new_edt_admin_login_input_pwd, "field 'edtAdminLoginInputPwd'", EditText.class);
        // Bound and stored in view2131558701; the EditTexts just above it have no viewNNN fields
        // because they take no click listener.
        view = Utils.findRequiredView(source, R.id.main_new_txt_admin_login_forget_pwd, "field 'txtAdminLoginForgetPwd' and method 'onViewClicked'");
        target.txtAdminLoginForgetPwd = Utils.castView(view, R.id.main_new_txt_admin_login_forget_pwd, "field 'txtAdminLoginForgetPwd'", TextView.class);
        view2131558701 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_btn_admin_login_commit_login, "field 'btnAdminLoginCommitLogin' and method 'onViewClicked'");
        target.btnAdminLoginCommitLogin = Utils.castView(view, R.id.main_new_btn_admin_login_commit_login, "field 'btnAdminLoginCommitLogin'", Button.class);
        view2131558702 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_btn_admin_login_setting, "field 'btnAdminLoginSetting' and method 'onViewClicked'");
        target.btnAdminLoginSetting = Utils.castView(view, R.id.main_new_btn_admin_login_setting, "field 'btnAdminLoginSetting'", Button.class);
        view2131558703 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Clickable container that sits in the admin-login group but is named for user login; it
        // is handled like every other view, through onViewClicked with this LinearLayout as the
        // argument.
        view = Utils.findRequiredView(source, R.id.main_new_llyt_admin_login_user_login, "field 'llytAdminLoginUserLogin' and method 'onViewClicked'");
        target.llytAdminLoginUserLogin = Utils.castView(view, R.id.main_new_llyt_admin_login_user_login, "field 'llytAdminLoginUserLogin'", LinearLayout.class);
        view2131558704 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Container of the admin-login group, a RelativeLayout bound with no listener.
        target.rcylAdminLogin = Utils.findRequiredViewAsType(source, R.id.main_new_rcyl_admin_login, "field 'rcylAdminLogin'", RelativeLayout.class);
        // Set-password group: clickable cancel container, plain cancel Button, two password
        // EditTexts for entry and confirmation, and a clickable commit Button.
        view = Utils.findRequiredView(source, R.id.main_new_llyt_setting_pwd_cancel, "field 'llytSettingPwdCancel' and method 'onViewClicked'");
        target.llytSettingPwdCancel = Utils.castView(view, R.id.main_new_llyt_setting_pwd_cancel, "field 'llytSettingPwdCancel'", LinearLayout.class);
        view2131558706 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnSettingPwdCancel = Utils.findRequiredViewAsType(source, R.id.main_new_btn_setting_pwd_cancel, "field 'btnSettingPwdCancel'", Button.class);
        target.edtSettingPwdInputPwd = Utils.findRequiredViewAsType(source, R.id.main_new_edt_setting_pwd_input_pwd, "field 'edtSettingPwdInputPwd'", EditText.class);
        target.edtSettingPwdInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.main_new_edt_setting_pwd_input_pwd_again, "field 'edtSettingPwdInputPwdAgain'", EditText.class);
        // Commit is the only Button in this group with a listener; any comparison of the two
        // password fields has to happen in onViewClicked.
        view = Utils.findRequiredView(source, R.id.main_new_btn_setting_pwd_commit, "field 'btnSettingPwdCommit' and method 'onViewClicked'");
        target.btnSettingPwdCommit = Utils.castView(view, R.id.main_new_btn_setting_pwd_commit, "field 'btnSettingPwdCommit'", Button.class);
        view2131558710 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Set-password container, a RelativeLayout without listener.
        target.rcylSettingPwd = Utils.findRequiredViewAsType(source, R.id.main_new_rcyl_setting_pwd, "field 'rcylSettingPwd'", RelativeLayout.class);
        // Forget-password group, same cancel arrangement as the groups above.
        view = Utils.findRequiredView(source, R.id.main_new_llyt_forget_pwd_cancel, "field 'llytForgetPwdCancel' and method 'onViewClicked'");
        target.llytForgetPwdCancel = Utils.castView(view, R.id.main_new_llyt_forget_pwd_cancel, "field 'llytForgetPwdCancel'", LinearLayout.class);
        view2131558712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnForgetPwdCancel = Utils.findRequiredViewAsType(source, R.id.main_new_btn_forget_pwd_cancel, "field 'btnForgetPwdCancel'", Button.class);
        // These two ids carry a txt prefix, yet both must resolve to EditText;
        // findRequiredViewAsType will throw if the layout puts a plain TextView there, since a
        // TextView is not an EditText.
        target.edtForgetPwdInputCeilPhone = Utils.findRequiredViewAsType(source, R.id.main_new_txt_forget_pwd_input_ceil_phone, "field 'edtForgetPwdInputCeilPhone'", EditText.class);
        target.edtForgetPwdPhoneCode = Utils.findRequiredViewAsType(source, R.id.main_new_txt_forget_pwd_phone_code, "field 'edtForgetPwdPhoneCode'", EditText.class);
        // Phone-code request and commit Buttons each get their own listener and viewNNN field,
        // 2131558716 and 2131558717.
        view = Utils.findRequiredView(source, R.id.main_new_btn_forget_pwd_phone_code, "field 'btnForgetPwdPhoneCode' and method 'onViewClicked'");
        target.btnForgetPwdPhoneCode = Utils.castView(view, R.id.main_new_btn_forget_pwd_phone_code, "field 'btnForgetPwdPhoneCode'", Button.class);
        view2131558716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_btn_forget_pwd_commit, "field 'btnForgetPwdCommit' and method 'onViewClicked'");
        target.btnForgetPwdCommit = Utils.castView(view, R.id.main_new_btn_forget_pwd_commit, "field 'btnForgetPwdCommit'", Button.class);
        view2131558717 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Forget-password container, a RelativeLayout without listener.
        target.rcylForgetPwd = Utils.findRequiredViewAsType(source, R.id.main_new_rcyl_forget_pwd, "field 'rcylForgetPwd'", RelativeLayout.class);
        // User-register group: clickable cancel container, plain cancel Button, then four
        // EditTexts for phone, password, repeated password and phone code, none of which has a
        // listener.
        view = Utils.findRequiredView(source, R.id.main_new_llyt_register_cancel, "field 'llytRegisterCancel' and method 'onViewClicked'");
        target.llytRegisterCancel = Utils.castView(view, R.id.main_new_llyt_register_cancel, "field 'llytRegisterCancel'", LinearLayout.class);
        view2131558719 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnRegisterCancel = Utils.findRequiredViewAsType(source, R.id.main_new_btn_register_cancel, "field 'btnRegisterCancel'", Button.class);
        target.edtUserRegisterCeilPhone = Utils.findRequiredViewAsType(source, R.id.main_new_edt_user_register_ceil_phone, "field 'edtUserRegisterCeilPhone'", EditText.class);
        target.edtUserRegisterPwd = Utils.findRequiredViewAsType(source, R.id.main_new_edt_user_register_pwd, "field 'edtUserRegisterPwd'", EditText.class);
        target.edtUserRegisterPwdAgain = Utils.findRequiredViewAsType(source, R.id.main_new_edt_user_register_pwd_again, "field 'edtUserRegisterPwdAgain'", EditText.class);
        target.edtUserRegisterPhoneCode = Utils.findRequiredViewAsType(source, R.id.main_new_edt_user_register_phone_code, "field 'edtUserRegisterPhoneCode'", EditText.class);
        // The phone-code Button, the contract image and contract text, commit and setting each get
        // separate listeners, so the contract can be reached by tapping either the ImageView or
        // the TextView and onViewClicked must accept both ids.
        view = Utils.findRequiredView(source, R.id.main_new_btn_user_register_phone_code, "field 'btnUserRegisterPhoneCode' and method 'onViewClicked'");
        target.btnUserRegisterPhoneCode = Utils.castView(view, R.id.main_new_btn_user_register_phone_code, "field 'btnUserRegisterPhoneCode'", Button.class);
        view2131558725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Required as an ImageView; the registor spelling is part of the id and field names and
        // must match them exactly.
        view = Utils.findRequiredView(source, R.id.main_new_img_user_registor_contract, "field 'imgUserRegistorContract' and method 'onViewClicked'");
        target.imgUserRegistorContract = Utils.castView(view, R.id.main_new_img_user_registor_contract, "field 'imgUserRegistorContract'", ImageView.class);
        view2131558726 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_txt_user_registor_contract, "field 'txtUserRegistorContract' and method 'onViewClicked'");
        target.txtUserRegistorContract = Utils.castView(view, R.id.main_new_txt_user_registor_contract, "field 'txtUserRegistorContract'", TextView.class);
        view2131558727 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_btn_user_register_commit, "field 'btnUserRegisterCommit' and method 'onViewClicked'");
        target.btnUserRegisterCommit = Utils.castView(view, R.id.main_new_btn_user_register_commit, "field 'btnUserRegisterCommit'", Button.class);
        view2131558728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Setting Button of the register group, last clickable view before the group's container.
        view = Utils.findRequiredView(source, R.id.main_new_btn_user_register_setting, "field 'btnUserRegisterSetting' and method 'onViewClicked'");
        target.btnUserRegisterSetting = Utils.castView(view, R.id.main_new_btn_user_register_setting, "field 'btnUserRegisterSetting'", Button.class);
        view2131558729 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Register container as a RelativeLayout, followed by the admin-centre head picture and
        // name fields, which take no clicks.
        target.rcylUserRegister = Utils.findRequiredViewAsType(source, R.id.main_new_rcyl_user_register, "field 'rcylUserRegister'", RelativeLayout.class);
        target.adminCenterImgHeadPic = Utils.findRequiredViewAsType(source, R.id.main_new_admin_center_img_head_pic, "field 'adminCenterImgHeadPic'", ImageView.class);
        target.adminCenterTxtAdminName = Utils.findRequiredViewAsType(source, R.id.main_new_admin_center_txt_admin_name, "field 'adminCenterTxtAdminName'", TextView.class);
        // Admin-centre group: cancel is clickable both on its LinearLayout and on its Button,
        // unlike the earlier groups where only the LinearLayout was wired, so onViewClicked
        // receives either id for the same cancel area.
        view = Utils.findRequiredView(source, R.id.main_new_llyt_admin_center_cancel, "field 'llytAdminCenterCancel' and method 'onViewClicked'");
        target.llytAdminCenterCancel = Utils.castView(view, R.id.main_new_llyt_admin_center_cancel, "field 'llytAdminCenterCancel'", LinearLayout.class);
        view2131558734 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_btn_admin_center_cancel, "field 'btnAdminCenterCancel' and method 'onViewClicked'");
        target.btnAdminCenterCancel = Utils.castView(view, R.id.main_new_btn_admin_center_cancel, "field 'btnAdminCenterCancel'", Button.class);
        view2131558735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Three menu rows for the admin centre, each a LinearLayout with its own listener and
        // field, 2131558736 to 2131558738 in order.
        view = Utils.findRequiredView(source, R.id.main_new_admin_center_llyt_equipment_management, "field 'llytAdminCenterEquipmentManagement' and method 'onViewClicked'");
        target.llytAdminCenterEquipmentManagement = Utils.castView(view, R.id.main_new_admin_center_llyt_equipment_management, "field 'llytAdminCenterEquipmentManagement'", LinearLayout.class);
        view2131558736 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_admin_center_llyt_admin_message, "field 'llytAdminCenterAdminMessage' and method 'onViewClicked'");
        target.llytAdminCenterAdminMessage = Utils.castView(view, R.id.main_new_admin_center_llyt_admin_message, "field 'llytAdminCenterAdminMessage'", LinearLayout.class);
        view2131558737 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_admin_center_llyt_admin_modify_pwd, "field 'llytAdminCenterAdminModifyPwd' and method 'onViewClicked'");
        target.llytAdminCenterAdminModifyPwd = Utils.castView(view, R.id.main_new_admin_center_llyt_admin_modify_pwd, "field 'llytAdminCenterAdminModifyPwd'", LinearLayout.class);
        view2131558738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Logout Button of the admin centre, stored in view2131558739.
        view = Utils.findRequiredView(source, R.id.main_new_btn_admin_center_logout, "field 'btnAdminCenterLogout' and method 'onViewClicked'");
        target.btnAdminCenterLogout = Utils.castView(view, R.id.main_new_btn_admin_center_logout, "field 'btnAdminCenterLogout'", Button.class);
        view2131558739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound after logout and stored in view2131558733, the field that breaks the ascending
        // order of the declarations.
        view = Utils.findRequiredView(source, R.id.main_new_admin_center_btn_admin_setting, "field 'btnAdminSetting' and method 'onViewClicked'");
        target.btnAdminSetting = Utils.castView(view, R.id.main_new_admin_center_btn_admin_setting, "field 'btnAdminSetting'", Button.class);
        view2131558733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Admin-centre container, followed by the user-centre head picture and name, bound as
        // fields only.
        target.rcylAdminCenter = Utils.findRequiredViewAsType(source, R.id.main_new_rcyl_admin_center, "field 'rcylAdminCenter'", RelativeLayout.class);
        target.imgUserCenterHeadPic = Utils.findRequiredViewAsType(source, R.id.main_new_user_center_img_head_pic, "field 'imgUserCenterHeadPic'", ImageView.class);
        target.txtUserCenterUserName = Utils.findRequiredViewAsType(source, R.id.main_new_user_center_txt_user_name, "field 'txtUserCenterUserName'", TextView.class);
        // User-centre group: the setting Button is wired before the cancel container, while the
        // plain cancel Button in between has no listener.
        view = Utils.findRequiredView(source, R.id.main_new_user_center_btn_user_setting, "field 'btnUserCenterUserSetting' and method 'onViewClicked'");
        target.btnUserCenterUserSetting = Utils.castView(view, R.id.main_new_user_center_btn_user_setting, "field 'btnUserCenterUserSetting'", Button.class);
        view2131558743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_llyt_user_center_cancel, "field 'llytUserCenterCancel' and method 'onViewClicked'");
        target.llytUserCenterCancel = Utils.castView(view, R.id.main_new_llyt_user_center_cancel, "field 'llytUserCenterCancel'", LinearLayout.class);
        view2131558744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnUserCenterCancel = Utils.findRequiredViewAsType(source, R.id.main_new_btn_user_center_cancel, "field 'btnUserCenterCancel'", Button.class);
        // Four LinearLayout rows of the user centre, each with its own listener, stored in
        // view2131558746 to view2131558750.
        view = Utils.findRequiredView(source, R.id.main_new_user_center_llyt_user_center, "field 'llytUserCenter' and method 'onViewClicked'");
        target.llytUserCenter = Utils.castView(view, R.id.main_new_user_center_llyt_user_center, "field 'llytUserCenter'", LinearLayout.class);
        view2131558746 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_user_center_llyt_user_message, "field 'llytUserMessage' and method 'onViewClicked'");
        target.llytUserMessage = Utils.castView(view, R.id.main_new_user_center_llyt_user_message, "field 'llytUserMessage'", LinearLayout.class);
        view2131558747 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_user_center_llyt_user_zone_news, "field 'llytUserZoneNews' and method 'onViewClicked'");
        target.llytUserZoneNews = Utils.castView(view, R.id.main_new_user_center_llyt_user_zone_news, "field 'llytUserZoneNews'", LinearLayout.class);
        view2131558748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_user_center_llyt_user_zone_info, "field 'llytUserZoneInfo' and method 'onViewClicked'");
        target.llytUserZoneInfo = Utils.castView(view, R.id.main_new_user_center_llyt_user_zone_info, "field 'llytUserZoneInfo'", LinearLayout.class);
        view2131558749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_user_center_llyt_user_modify_pwd, "field 'llytUserModifyPwd' and method 'onViewClicked'");
        target.llytUserModifyPwd = Utils.castView(view, R.id.main_new_user_center_llyt_user_modify_pwd, "field 'llytUserModifyPwd'", LinearLayout.class);
        view2131558750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Logout Button of the user centre, the last clickable view in that group.
        view = Utils.findRequiredView(source, R.id.main_new_btn_user_center_logout, "field 'btnUserCenterLogout' and method 'onViewClicked'");
        target.btnUserCenterLogout = Utils.castView(view, R.id.main_new_btn_user_center_logout, "field 'btnUserCenterLogout'", Button.class);
        view2131558751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // User-centre container, then the visitor-centre head picture and name as plain fields.
        target.rcylUserCenter = Utils.findRequiredViewAsType(source, R.id.main_new_rcyl_user_center, "field 'rcylUserCenter'", RelativeLayout.class);
        target.imgVisitorCenterHeadPic = Utils.findRequiredViewAsType(source, R.id.main_new_visitor_center_img_head_pic, "field 'imgVisitorCenterHeadPic'", ImageView.class);
        target.txtVisitorName = Utils.findRequiredViewAsType(source, R.id.main_new_visitor_center_txt_visitor_name, "field 'txtVisitorName'", TextView.class);
        // Visitor-centre group mirrors the user centre: clickable setting Button, clickable cancel
        // container, plain cancel Button, three clickable rows and a clickable login Button.
        view = Utils.findRequiredView(source, R.id.main_new_visitor_center_btn_visitor_setting, "field 'btnVisitorSetting' and method 'onViewClicked'");
        target.btnVisitorSetting = Utils.castView(view, R.id.main_new_visitor_center_btn_visitor_setting, "field 'btnVisitorSetting'", Button.class);
        view2131558755 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_llyt_visitor_center_cancel, "field 'llytVisitorCenterCancel' and method 'onViewClicked'");
        target.llytVisitorCenterCancel = Utils.castView(view, R.id.main_new_llyt_visitor_center_cancel, "field 'llytVisitorCenterCancel'", LinearLayout.class);
        view2131558756 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnVisitorCenterCancel = Utils.findRequiredViewAsType(source, R.id.main_new_btn_visitor_center_cancel, "field 'btnVisitorCenterCancel'", Button.class);
        view = Utils.findRequiredView(source, R.id.main_new_visitor_center_llyt_visitor_message, "field 'llytVisitorMessage' and method 'onViewClicked'");
        target.llytVisitorMessage = Utils.castView(view, R.id.main_new_visitor_center_llyt_visitor_message, "field 'llytVisitorMessage'", LinearLayout.class);
        view2131558758 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_visitor_center_llyt_visitor_zone_news, "field 'llytVisitorZoneNews' and method 'onViewClicked'");
        target.llytVisitorZoneNews = Utils.castView(view, R.id.main_new_visitor_center_llyt_visitor_zone_news, "field 'llytVisitorZoneNews'", LinearLayout.class);
        view2131558759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_visitor_center_llyt_visitor_zone_info, "field 'llytVisitorZoneInfo' and method 'onViewClicked'");
        target.llytVisitorZoneInfo = Utils.castView(view, R.id.main_new_visitor_center_llyt_visitor_zone_info, "field 'llytVisitorZoneInfo'", LinearLayout.class);
        view2131558760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Login Button of the visitor centre, stored in view2131558761.
        view = Utils.findRequiredView(source, R.id.main_new_btn_visitor_center_login, "field 'btnVisitorCenterLogin' and method 'onViewClicked'");
        target.btnVisitorCenterLogin = Utils.castView(view, R.id.main_new_btn_visitor_center_login, "field 'btnVisitorCenterLogin'", Button.class);
        view2131558761 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Visitor-centre container, then the modify-password group: clickable cancel container,
        // plain cancel Button, three password EditTexts without listeners.
        target.rcylVisitorCenter = Utils.findRequiredViewAsType(source, R.id.main_new_rcyl_visitor_center, "field 'rcylVisitorCenter'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.main_new_llyt_modify_pwd_cancel, "field 'llytModifyPwdCancel' and method 'onViewClicked'");
        target.llytModifyPwdCancel = Utils.castView(view, R.id.main_new_llyt_modify_pwd_cancel, "field 'llytModifyPwdCancel'", LinearLayout.class);
        view2131558763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnModifyPwdCancel = Utils.findRequiredViewAsType(source, R.id.main_new_btn_modify_pwd_cancel, "field 'btnModifyPwdCancel'", Button.class);
        target.edtModifyOldPwd = Utils.findRequiredViewAsType(source, R.id.main_new_edt_modify_old_pwd, "field 'edtModifyOldPwd'", EditText.class);
        target.edtModifyNewPwd = Utils.findRequiredViewAsType(source, R.id.main_new_edt_modify_new_pwd, "field 'edtModifyNewPwd'", EditText.class);
        target.edtModifyNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.main_new_edt_modify_new_pwd_again, "field 'edtModifyNewPwdAgain'", EditText.class);
        // Only the commit Button of the modify-password group has a listener, so any check of the
        // old and new passwords happens in onViewClicked.
        view = Utils.findRequiredView(source, R.id.main_new_btn_modify_pwd_commit, "field 'btnModifyPwdCommit' and method 'onViewClicked'");
        target.btnModifyPwdCommit = Utils.castView(view, R.id.main_new_btn_modify_pwd_commit, "field 'btnModifyPwdCommit'", Button.class);
        view2131558768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Modify-password container, then the filter group's clickable cancel container.
        target.rcylModifyPwd = Utils.findRequiredViewAsType(source, R.id.main_new_rcyl_modify_pwd, "field 'rcylModifyPwd'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.main_new_llyt_filter_cancel, "field 'llytFilterCancel' and method 'onViewClicked'");
        target.llytFilterCancel = Utils.castView(view, R.id.main_new_llyt_filter_cancel, "field 'llytFilterCancel'", LinearLayout.class);
        view2131558770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The filter cancel Button is plain; the filter item list is one of the few rcyl fields
        // required to be an actual RecyclerView.
        target.btnFilterCancel = Utils.findRequiredViewAsType(source, R.id.main_new_btn_filter_cancel, "field 'btnFilterCancel'", Button.class);
        target.rcylFilterItemData = Utils.findRequiredViewAsType(source, R.id.main_new_rcyl_filter_item_data, "field 'rcylFilterItemData'", RecyclerView.class);
        // Reset and commit are the last two listeners attached; after this block all 56 viewNNN
        // fields are set.
        view = Utils.findRequiredView(source, R.id.main_new_btn_filter_reset, "field 'btnFilterReset' and method 'onViewClicked'");
        target.btnFilterReset = Utils.castView(view, R.id.main_new_btn_filter_reset, "field 'btnFilterReset'", Button.class);
        view2131558773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_new_btn_filter_commit, "field 'btnFilterCommit' and method 'onViewClicked'");
        target.btnFilterCommit = Utils.castView(view, R.id.main_new_btn_filter_commit, "field 'btnFilterCommit'", Button.class);
        view2131558774 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rcylFilterData is the filter group's RelativeLayout container, while rcylFilterItemData
        // above is the RecyclerView inside it.
        target.rcylFilterData = Utils.findRequiredViewAsType(source, R.id.main_new_rcyl_filter_data, "field 'rcylFilterData'", RelativeLayout.class);
        // From here on only plain fields are bound: page containers, the news and message lists
        // with their SwipeRefreshLayouts, title bars and the ad images; none receives a listener
        // here.
        target.rlytMainMap = Utils.findRequiredViewAsType(source, R.id.rlytMainMap, "field 'rlytMainMap'", RelativeLayout.class);
        target.rlytRoute = Utils.findRequiredViewAsType(source, R.id.rlytRoute, "field 'rlytRoute'", RelativeLayout.class);
        target.recyclerviewNewsList = Utils.findRequiredViewAsType(source, R.id.recyclerview_news_list, "field 'recyclerviewNewsList'", RecyclerView.class);
        target.swipeRefreshNewsList = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_news_list, "field 'swipeRefreshNewsList'", SwipeRefreshLayout.class);
        // Despite the rlyt prefix, rlytNewsList must be a LinearLayout.
        target.rlytNewsList = Utils.findRequiredViewAsType(source, R.id.rlytNewsList, "field 'rlytNewsList'", LinearLayout.class);
        target.rlytBooking = Utils.findRequiredViewAsType(source, R.id.rlytBooking, "field 'rlytBooking'", RelativeLayout.class);
        // back and back1 are bound as LinearLayouts with no listener attached here, so any clicks
        // on them depend on code outside this class.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivGuanggao01 = Utils.findRequiredViewAsType(source, R.id.iv_guanggao_01, "field 'ivGuanggao01'", ImageView.class);
        target.ivGuanggao02 = Utils.findRequiredViewAsType(source, R.id.iv_guanggao_02, "field 'ivGuanggao02'", ImageView.class);
        target.llytAd = Utils.findRequiredViewAsType(source, R.id.llytAd, "field 'llytAd'", LinearLayout.class);
        target.back1 = Utils.findRequiredViewAsType(source, R.id.back1, "field 'back1'", LinearLayout.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        // Field named tvTitleRight1 but looked up from tv_title_right, without the 1 suffix used
        // by tvTitle1 and back1.
        target.tvTitleRight1 = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight1'", TextView.class);
        target.recyclerviewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerview_message_list, "field 'recyclerviewMessageList'", RecyclerView.class);
        // Last lookup; if it throws, every field above is already set on the activity but no
        // listener is removed, since no binding object exists to unbind.
        target.swipeRefreshMessageList = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_message_list, "field 'swipeRefreshMessageList'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared at once while the activity is still
        // reachable for the nulling below.
        MainNewActivity target = this.target;
        // this.target is null only after a previous unbind, so a second call fails here before
        // touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work so that even if a later step throws, a retry reports the
        // bindings as already cleared rather than running twice.
        this.target = null;

        // Every field set in the constructor is nulled in the same order, including the views that
        // also have a viewNNN field, so the activity holds none of them after this point.
        target.rcylTabList1 = null;
        target.rlytRoot = null;
        target.imgBooking = null;
        target.webBooking = null;
        target.imgBooking1 = null;
        target.mapview = null;
        target.rcylPushMsg = null;
        target.imgTabBar = null;
        target.btnLoginShow = null;
        target.imgTabMain = null;
        target.txtTabMain = null;
        target.llytTabMain = null;
        target.imgTabRoute = null;
        target.txtTabRoute = null;
        target.llytTabRoute = null;
        target.imgTabNews = null;
        target.txtTabNews = null;
        target.llytTabNews = null;
        target.imgTabBooking = null;
        target.txtTabBooking = null;
        target.llytTabBooking = null;
        target.llytBtnList = null;
        target.llytBtnFilter = null;
        target.llytBtnSearch = null;
        target.btnUserLoginCancel = null;
        target.llytUserLoginCancel = null;
        target.edtUserLoginCeilPhone = null;
        target.edtUserLoginInputPwd = null;
        target.txtUserLoginUserRegister = null;
        target.txtUserLoginForgetPwd = null;
        target.btnUserLoginCommitLogin = null;
        target.btnUserLoginSettings = null;
        target.btnUserLoginAdminLogin = null;
        target.rcylUserLogin = null;
        target.llytAdminCancel = null;
        target.btnAdminCancel = null;
        target.edtAdminLoginCeilPhone = null;
        target.edtAdminLoginInputPwd = null;
        target.txtAdminLoginForgetPwd = null;
        target.btnAdminLoginCommitLogin = null;
        target.btnAdminLoginSetting = null;
        target.llytAdminLoginUserLogin = null;
        target.rcylAdminLogin = null;
        target.llytSettingPwdCancel = null;
        target.btnSettingPwdCancel = null;
        target.edtSettingPwdInputPwd = null;
        target.edtSettingPwdInputPwdAgain = null;
        target.btnSettingPwdCommit = null;
        target.rcylSettingPwd = null;
        target.llytForgetPwdCancel = null;
        target.btnForgetPwdCancel = null;
        target.edtForgetPwdInputCeilPhone = null;
        target.edtForgetPwdPhoneCode = null;
        target.btnForgetPwdPhoneCode = null;
        target.btnForgetPwdCommit = null;
        target.rcylForgetPwd = null;
        target.llytRegisterCancel = null;
        target.btnRegisterCancel = null;
        target.edtUserRegisterCeilPhone = null;
        target.edtUserRegisterPwd = null;
        target.edtUserRegisterPwdAgain = null;
        target.edtUserRegisterPhoneCode = null;
        target.btnUserRegisterPhoneCode = null;
        target.imgUserRegistorContract = null;
        target.txtUserRegistorContract = null;
        target.btnUserRegisterCommit = null;
        target.btnUserRegisterSetting = null;
        target.rcylUserRegister = null;
        target.adminCenterImgHeadPic = null;
        target.adminCenterTxtAdminName = null;
        target.llytAdminCenterCancel = null;
        target.btnAdminCenterCancel = null;
        target.llytAdminCenterEquipmentManagement = null;
        target.llytAdminCenterAdminMessage = null;
        target.llytAdminCenterAdminModifyPwd = null;
        target.btnAdminCenterLogout = null;
        target.btnAdminSetting = null;
        target.rcylAdminCenter = null;
        target.imgUserCenterHeadPic = null;
        target.txtUserCenterUserName = null;
        target.btnUserCenterUserSetting = null;
        target.llytUserCenterCancel = null;
        target.btnUserCenterCancel = null;
        target.llytUserCenter = null;
        target.llytUserMessage = null;
        target.llytUserZoneNews = null;
        target.llytUserZoneInfo = null;
        target.llytUserModifyPwd = null;
        target.btnUserCenterLogout = null;
        target.rcylUserCenter = null;
        target.imgVisitorCenterHeadPic = null;
        target.txtVisitorName = null;
        target.btnVisitorSetting = null;
        target.llytVisitorCenterCancel = null;
        target.btnVisitorCenterCancel = null;
        target.llytVisitorMessage = null;
        target.llytVisitorZoneNews = null;
        target.llytVisitorZoneInfo = null;
        target.btnVisitorCenterLogin = null;
        target.rcylVisitorCenter = null;
        target.llytModifyPwdCancel = null;
        target.btnModifyPwdCancel = null;
        target.edtModifyOldPwd = null;
        target.edtModifyNewPwd = null;
        target.edtModifyNewPwdAgain = null;
        target.btnModifyPwdCommit = null;
        target.rcylModifyPwd = null;
        target.llytFilterCancel = null;
        target.btnFilterCancel = null;
        target.rcylFilterItemData = null;
        target.btnFilterReset = null;
        target.btnFilterCommit = null;
        target.rcylFilterData = null;
        target.rlytMainMap = null;
        target.rlytRoute = null;
        target.recyclerviewNewsList = null;
        target.swipeRefreshNewsList = null;
        target.rlytNewsList = null;
        target.rlytBooking = null;
        target.back = null;
        target.tvTitle = null;
        target.ivGuanggao01 = null;
        target.ivGuanggao02 = null;
        target.llytAd = null;
        target.back1 = null;
        target.tvTitle1 = null;
        target.tvTitleRight1 = null;
        target.recyclerviewMessageList = null;
        // Last activity field; the views themselves remain in the view tree and still hold their
        // click listeners until the steps below.
        target.swipeRefreshMessageList = null;

        // Each listener is an anonymous class that captured the constructor parameter target, so
        // while it stays attached the view keeps the activity reachable; setting the listener to
        // null releases that reference.
        view2131558651.setOnClickListener(null);
        // Dropping the kept view afterwards leaves this object holding no views; the listener must
        // be removed first, since the field is the only handle left to the view.
        view2131558651 = null;
        view2131558652.setOnClickListener(null);
        view2131558652 = null;
        view2131558655.setOnClickListener(null);
        view2131558655 = null;
        view2131558658.setOnClickListener(null);
        view2131558658 = null;
        view2131558661.setOnClickListener(null);
        view2131558661 = null;
        view2131558667.setOnClickListener(null);
        view2131558667 = null;
        view2131558668.setOnClickListener(null);
        view2131558668 = null;
        view2131558669.setOnClickListener(null);
        view2131558669 = null;
        view2131558687.setOnClickListener(null);
        view2131558687 = null;
        view2131558691.setOnClickListener(null);
        view2131558691 = null;
        view2131558692.setOnClickListener(null);
        view2131558692 = null;
        view2131558693.setOnClickListener(null);
        view2131558693 = null;
        view2131558694.setOnClickListener(null);
        view2131558694 = null;
        view2131558695.setOnClickListener(null);
        view2131558695 = null;
        view2131558697.setOnClickListener(null);
        view2131558697 = null;
        view2131558701.setOnClickListener(null);
        view2131558701 = null;
        view2131558702.setOnClickListener(null);
        view2131558702 = null;
        view2131558703.setOnClickListener(null);
        view2131558703 = null;
        view2131558704.setOnClickListener(null);
        view2131558704 = null;
        view2131558706.setOnClickListener(null);
        view2131558706 = null;
        view2131558710.setOnClickListener(null);
        view2131558710 = null;
        view2131558712.setOnClickListener(null);
        view2131558712 = null;
        view2131558716.setOnClickListener(null);
        view2131558716 = null;
        view2131558717.setOnClickListener(null);
        view2131558717 = null;
        view2131558719.setOnClickListener(null);
        view2131558719 = null;
        view2131558725.setOnClickListener(null);
        view2131558725 = null;
        view2131558726.setOnClickListener(null);
        view2131558726 = null;
        view2131558727.setOnClickListener(null);
        view2131558727 = null;
        view2131558728.setOnClickListener(null);
        view2131558728 = null;
        view2131558729.setOnClickListener(null);
        view2131558729 = null;
        view2131558734.setOnClickListener(null);
        view2131558734 = null;
        view2131558735.setOnClickListener(null);
        view2131558735 = null;
        view2131558736.setOnClickListener(null);
        view2131558736 = null;
        view2131558737.setOnClickListener(null);
        view2131558737 = null;
        view2131558738.setOnClickListener(null);
        view2131558738 = null;
        view2131558739.setOnClickListener(null);
        view2131558739 = null;
        // view2131558733 is cleared here, after 2131558739, matching the order in which
        // btnAdminSetting was bound.
        view2131558733.setOnClickListener(null);
        view2131558733 = null;
        view2131558743.setOnClickListener(null);
        view2131558743 = null;
        view2131558744.setOnClickListener(null);
        view2131558744 = null;
        view2131558746.setOnClickListener(null);
        view2131558746 = null;
        view2131558747.setOnClickListener(null);
        view2131558747 = null;
        view2131558748.setOnClickListener(null);
        view2131558748 = null;
        view2131558749.setOnClickListener(null);
        view2131558749 = null;
        view2131558750.setOnClickListener(null);
        view2131558750 = null;
        view2131558751.setOnClickListener(null);
        view2131558751 = null;
        view2131558755.setOnClickListener(null);
        view2131558755 = null;
        view2131558756.setOnClickListener(null);
        view2131558756 = null;
        view2131558758.setOnClickListener(null);
        view2131558758 = null;
        view2131558759.setOnClickListener(null);
        view2131558759 = null;
        view2131558760.setOnClickListener(null);
        view2131558760 = null;
        view2131558761.setOnClickListener(null);
        view2131558761 = null;
        view2131558763.setOnClickListener(null);
        view2131558763 = null;
        view2131558768.setOnClickListener(null);
        view2131558768 = null;
        view2131558770.setOnClickListener(null);
        view2131558770 = null;
        view2131558773.setOnClickListener(null);
        view2131558773 = null;
        // Final listener removed; a NullPointerException in this sequence would mean a viewNNN
        // field was never set, which cannot happen for an object whose constructor returned.
        view2131558774.setOnClickListener(null);
        view2131558774 = null;
    }
}
