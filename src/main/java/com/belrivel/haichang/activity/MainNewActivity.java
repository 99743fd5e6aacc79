/*
 * The main screen: four bottom tabs switch between the park map, the route page, the news list
 * and the booking page. The map shows the tile layer and the facilities of the type chosen in the
 * loop strip as clustered markers, pushes nearby facilities into a short list from location
 * fixes, and opens the list, filter and search. Slide-up panels hold the member and worker login,
 * registration, password reset and change, and the visitor, member and worker centres; when no
 * one is logged in the screen logs in as a visitor. Messages open in a list over the page.
 */
package com.belrivel.haichang.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.aohanyao.loop.widget.HorizontalLoopView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.TileProvider;
import com.baidu.mapapi.map.UrlTileProvider;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;
import com.belrivel.haichang.adapter.FilterAdapter;
import com.belrivel.haichang.adapter.HorLoopViewAdapter;
import com.belrivel.haichang.adapter.MyMessageAdapter;
import com.belrivel.haichang.adapter.NewAdapter;
import com.belrivel.haichang.adapter.TuiSongAdapter;
import com.belrivel.haichang.bean.OptionBean;
import com.belrivel.haichang.clusterutil.clustering.Cluster;
import com.belrivel.haichang.clusterutil.clustering.ClusterItem;
import com.belrivel.haichang.clusterutil.clustering.ClusterManager;
import com.belrivel.haichang.conn.GetFaciOption;
import com.belrivel.haichang.conn.GetFilterData;
import com.belrivel.haichang.conn.GetGuangGao;
import com.belrivel.haichang.conn.GetIndex;
import com.belrivel.haichang.conn.GetLineTile;
import com.belrivel.haichang.conn.GetMessageData;
import com.belrivel.haichang.conn.GetMyInfo;
import com.belrivel.haichang.conn.GetNewsData;
import com.belrivel.haichang.conn.GetVerCode;
import com.belrivel.haichang.conn.IsCorrect;
import com.belrivel.haichang.conn.LoginMember;
import com.belrivel.haichang.conn.LoginVisitor;
import com.belrivel.haichang.conn.NoInfo;
import com.belrivel.haichang.dialog.DeleteDialog;
import com.belrivel.haichang.dialog.DialogListener;
import com.belrivel.haichang.service.LocationService;
import com.belrivel.haichang.util.AlphaFilter;
import com.belrivel.haichang.util.AnimationUtil;
import com.belrivel.haichang.util.Code;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.belrivel.haichang.util.SlideItemAnimator;
import com.belrivel.haichang.util.TimeCount;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 首页
 */
public class MainNewActivity extends BaseActivity {
    /**
     * Cache size given to the tile layer's setMaxTileTmp in onlineTile: 20 × 1024 × 1024 =
     * 20,971,520, which is 20 MiB written out in bytes.
     */
    private static final int TILE_TMP = 20 * 1024 * 1024;
    /**
     * Highest zoom level that the URL tile provider reports for its tiles. With MIN_LEVEL the
     * tiles cover levels 15 to 19, while initView limits the map itself to levels 17 to 19.
     */
    private static final int MAX_LEVEL = 19;
    /**
     * Lowest zoom level returned by getMinDisLevel, the bottom of the tile layer's display range.
     */
    private static final int MIN_LEVEL = 15;

    /**
     * Loop strip of facility types. setTypeStrip gives it a new adapter each time the type list or
     * the selected position changes.
     */
    @BindView(R.id.rcylTabList1)
    HorizontalLoopView rcylTabList1;
    @BindView(R.id.rlytRoot)
    RelativeLayout rlytRoot;
    @BindView(R.id.imgBooking)
    ImageView imgBooking;
    @BindView(R.id.webBooking)
    WebView webBooking;
    @BindView(R.id.imgBooking1)
    WebView imgBooking1;
    /**
     * The map view. The activity passes its resume, pause, state saving and destroy on to it in
     * the lifecycle methods at the end of the class.
     */
    @BindView(R.id.main_new_map_view)
    MapView mapview;
    /**
     * Short list of pushed facilities, backed by facis2 through adapter2 and filled by mRunnable.
     */
    @BindView(R.id.main_new_rcyl_push_msg)
    RecyclerView rcylPushMsg;
    @BindView(R.id.main_new_img_tab_bar)
    ImageView imgTabBar;
    /**
     * The "me" button. showCenter picks the login panel or one of the three centres, depending on
     * the stored account.
     */
    @BindView(R.id.main_new_btn_login_show)
    View btnLoginShow;
    @BindView(R.id.main_new_img_tab_main)
    ImageView imgTabMain;
    @BindView(R.id.main_new_txt_tab_main)
    TextView txtTabMain;
    @BindView(R.id.main_new_llyt_tab_main)
    LinearLayout llytTabMain;
    @BindView(R.id.main_new_img_tab_route)
    ImageView imgTabRoute;
    @BindView(R.id.main_new_txt_tab_route)
    TextView txtTabRoute;
    @BindView(R.id.main_new_llyt_tab_route)
    LinearLayout llytTabRoute;
    @BindView(R.id.main_new_img_tab_news)
    ImageView imgTabNews;
    @BindView(R.id.main_new_txt_tab_news)
    TextView txtTabNews;
    @BindView(R.id.main_new_llyt_tab_news)
    LinearLayout llytTabNews;
    @BindView(R.id.main_new_img_tab_booking)
    ImageView imgTabBooking;
    @BindView(R.id.main_new_txt_tab_booking)
    TextView txtTabBooking;
    @BindView(R.id.main_new_llyt_tab_booking)
    LinearLayout llytTabBooking;
    @BindView(R.id.main_new_llyt_btn_list)
    LinearLayout llytBtnList;
    @BindView(R.id.main_new_llyt_btn_filter)
    LinearLayout llytBtnFilter;
    @BindView(R.id.main_new_llyt_btn_search)
    LinearLayout llytBtnSearch;
    @BindView(R.id.main_new_btn_user_login_cancel)
    Button btnUserLoginCancel;
    @BindView(R.id.main_new_llyt_user_login_cancel)
    LinearLayout llytUserLoginCancel;
    @BindView(R.id.main_new_edt_user_login_ceil_phone)
    EditText edtUserLoginCeilPhone;
    @BindView(R.id.main_new_edt_user_login_input_pwd)
    EditText edtUserLoginInputPwd;
    @BindView(R.id.main_new_txt_user_login_user_register)
    TextView txtUserLoginUserRegister;
    @BindView(R.id.main_new_txt_user_login_forget_pwd)
    TextView txtUserLoginForgetPwd;
    @BindView(R.id.main_new_btn_user_login_commit_login)
    Button btnUserLoginCommitLogin;
    @BindView(R.id.main_new_btn_user_login_settings)
    Button btnUserLoginSettings;
    @BindView(R.id.main_new_btn_user_login_admin_login)
    LinearLayout btnUserLoginAdminLogin;
    /**
     * Member login panel. showCenter opens it while no uid is stored, and loggedOut, the visitor
     * centre's login button and the register and forgot flows all lead back to it.
     */
    @BindView(R.id.main_new_rcyl_user_login)
    RelativeLayout rcylUserLogin;
    @BindView(R.id.main_new_llyt_admin_cancel)
    LinearLayout llytAdminCancel;
    @BindView(R.id.main_new_btn_admin_cancel)
    Button btnAdminCancel;
    @BindView(R.id.main_new_edt_admin_login_ceil_phone)
    EditText edtAdminLoginCeilPhone;
    @BindView(R.id.main_new_edt_admin_login_input_pwd)
    EditText edtAdminLoginInputPwd;
    @BindView(R.id.main_new_txt_admin_login_forget_pwd)
    TextView txtAdminLoginForgetPwd;
    @BindView(R.id.main_new_btn_admin_login_commit_login)
    Button btnAdminLoginCommitLogin;
    @BindView(R.id.main_new_btn_admin_login_setting)
    Button btnAdminLoginSetting;
    @BindView(R.id.main_new_llyt_admin_login_user_login)
    LinearLayout llytAdminLoginUserLogin;
    /**
     * Worker login panel. loginMember with isWorker true hides it once the login succeeds.
     */
    @BindView(R.id.main_new_rcyl_admin_login)
    RelativeLayout rcylAdminLogin;
    @BindView(R.id.main_new_llyt_setting_pwd_cancel)
    LinearLayout llytSettingPwdCancel;
    @BindView(R.id.main_new_btn_setting_pwd_cancel)
    Button btnSettingPwdCancel;
    @BindView(R.id.main_new_edt_setting_pwd_input_pwd)
    EditText edtSettingPwdInputPwd;
    @BindView(R.id.main_new_edt_setting_pwd_input_pwd_again)
    EditText edtSettingPwdInputPwdAgain;
    @BindView(R.id.main_new_btn_setting_pwd_commit)
    Button btnSettingPwdCommit;
    /**
     * New-password panel. It is reached only after iscorrect confirms the code, and it sends the
     * password for the number kept in forgetphone.
     */
    @BindView(R.id.main_new_rcyl_setting_pwd)
    RelativeLayout rcylSettingPwd;
    @BindView(R.id.main_new_llyt_forget_pwd_cancel)
    LinearLayout llytForgetPwdCancel;
    @BindView(R.id.main_new_btn_forget_pwd_cancel)
    Button btnForgetPwdCancel;
    @BindView(R.id.main_new_txt_forget_pwd_input_ceil_phone)
    EditText edtForgetPwdInputCeilPhone;
    @BindView(R.id.main_new_txt_forget_pwd_phone_code)
    EditText edtForgetPwdPhoneCode;
    @BindView(R.id.main_new_btn_forget_pwd_phone_code)
    Button btnForgetPwdPhoneCode;
    @BindView(R.id.main_new_btn_forget_pwd_commit)
    Button btnForgetPwdCommit;
    /**
     * Forgotten-password panel, shared by the member and worker flows. IsWork decides which login
     * panel cancel and success return to.
     */
    @BindView(R.id.main_new_rcyl_forget_pwd)
    RelativeLayout rcylForgetPwd;
    @BindView(R.id.main_new_llyt_register_cancel)
    LinearLayout llytRegisterCancel;
    @BindView(R.id.main_new_btn_register_cancel)
    Button btnRegisterCancel;
    @BindView(R.id.main_new_edt_user_register_ceil_phone)
    EditText edtUserRegisterCeilPhone;
    @BindView(R.id.main_new_edt_user_register_pwd)
    EditText edtUserRegisterPwd;
    @BindView(R.id.main_new_edt_user_register_pwd_again)
    EditText edtUserRegisterPwdAgain;
    @BindView(R.id.main_new_edt_user_register_phone_code)
    EditText edtUserRegisterPhoneCode;
    @BindView(R.id.main_new_btn_user_register_phone_code)
    Button btnUserRegisterPhoneCode;
    @BindView(R.id.main_new_img_user_registor_contract)
    ImageView imgUserRegistorContract;
    @BindView(R.id.main_new_txt_user_registor_contract)
    TextView txtUserRegistorContract;
    @BindView(R.id.main_new_btn_user_register_commit)
    Button btnUserRegisterCommit;
    @BindView(R.id.main_new_btn_user_register_setting)
    Button btnUserRegisterSetting;
    /**
     * Register panel. It needs a code requested for the same number and the ticked agreement
     * before registered sends anything.
     */
    @BindView(R.id.main_new_rcyl_user_register)
    RelativeLayout rcylUserRegister;
    @BindView(R.id.main_new_admin_center_img_head_pic)
    ImageView adminCenterImgHeadPic;
    @BindView(R.id.main_new_admin_center_txt_admin_name)
    TextView adminCenterTxtAdminName;
    @BindView(R.id.main_new_llyt_admin_center_cancel)
    LinearLayout llytAdminCenterCancel;
    @BindView(R.id.main_new_btn_admin_center_cancel)
    Button btnAdminCenterCancel;
    @BindView(R.id.main_new_admin_center_llyt_equipment_management)
    LinearLayout llytAdminCenterEquipmentManagement;
    @BindView(R.id.main_new_admin_center_llyt_admin_message)
    LinearLayout llytAdminCenterAdminMessage;
    @BindView(R.id.main_new_admin_center_llyt_admin_modify_pwd)
    LinearLayout llytAdminCenterAdminModifyPwd;
    @BindView(R.id.main_new_btn_admin_center_logout)
    Button btnAdminCenterLogout;
    @BindView(R.id.main_new_admin_center_btn_admin_setting)
    Button btnAdminSetting;
    /**
     * Worker centre. showCenter picks it when the stored worker flag is set.
     */
    @BindView(R.id.main_new_rcyl_admin_center)
    RelativeLayout rcylAdminCenter;
    @BindView(R.id.main_new_user_center_img_head_pic)
    ImageView imgUserCenterHeadPic;
    @BindView(R.id.main_new_user_center_txt_user_name)
    TextView txtUserCenterUserName;
    @BindView(R.id.main_new_user_center_btn_user_setting)
    Button btnUserCenterUserSetting;
    @BindView(R.id.main_new_llyt_user_center_cancel)
    LinearLayout llytUserCenterCancel;
    @BindView(R.id.main_new_btn_user_center_cancel)
    Button btnUserCenterCancel;
    @BindView(R.id.main_new_user_center_llyt_user_center)
    LinearLayout llytUserCenter;
    @BindView(R.id.main_new_user_center_llyt_user_message)
    LinearLayout llytUserMessage;
    @BindView(R.id.main_new_user_center_llyt_user_zone_news)
    LinearLayout llytUserZoneNews;
    @BindView(R.id.main_new_user_center_llyt_user_zone_info)
    LinearLayout llytUserZoneInfo;
    @BindView(R.id.main_new_user_center_llyt_user_modify_pwd)
    LinearLayout llytUserModifyPwd;
    @BindView(R.id.main_new_btn_user_center_logout)
    Button btnUserCenterLogout;
    /**
     * Member centre. showCenter picks it for a logged-in account that is neither worker nor
     * visitor.
     */
    @BindView(R.id.main_new_rcyl_user_center)
    RelativeLayout rcylUserCenter;
    @BindView(R.id.main_new_visitor_center_img_head_pic)
    ImageView imgVisitorCenterHeadPic;
    @BindView(R.id.main_new_visitor_center_txt_visitor_name)
    TextView txtVisitorName;
    @BindView(R.id.main_new_visitor_center_btn_visitor_setting)
    Button btnVisitorSetting;
    @BindView(R.id.main_new_llyt_visitor_center_cancel)
    LinearLayout llytVisitorCenterCancel;
    @BindView(R.id.main_new_btn_visitor_center_cancel)
    Button btnVisitorCenterCancel;
    @BindView(R.id.main_new_visitor_center_llyt_visitor_message)
    LinearLayout llytVisitorMessage;
    @BindView(R.id.main_new_visitor_center_llyt_visitor_zone_news)
    LinearLayout llytVisitorZoneNews;
    @BindView(R.id.main_new_visitor_center_llyt_visitor_zone_info)
    LinearLayout llytVisitorZoneInfo;
    @BindView(R.id.main_new_btn_visitor_center_login)
    Button btnVisitorCenterLogin;
    /**
     * Visitor centre. showCenter picks it while the visitor token from loginVisitor is stored.
     */
    @BindView(R.id.main_new_rcyl_visitor_center)
    RelativeLayout rcylVisitorCenter;
    @BindView(R.id.main_new_llyt_modify_pwd_cancel)
    LinearLayout llytModifyPwdCancel;
    @BindView(R.id.main_new_btn_modify_pwd_cancel)
    Button btnModifyPwdCancel;
    @BindView(R.id.main_new_edt_modify_old_pwd)
    EditText edtModifyOldPwd;
    @BindView(R.id.main_new_edt_modify_new_pwd)
    EditText edtModifyNewPwd;
    @BindView(R.id.main_new_edt_modify_new_pwd_again)
    EditText edtModifyNewPwdAgain;
    @BindView(R.id.main_new_btn_modify_pwd_commit)
    Button btnModifyPwdCommit;
    /**
     * Change-password panel. It opens from the worker or member centre, and its cancel returns by
     * the stored worker flag.
     */
    @BindView(R.id.main_new_rcyl_modify_pwd)
    RelativeLayout rcylModifyPwd;
    @BindView(R.id.main_new_llyt_filter_cancel)
    LinearLayout llytFilterCancel;
    @BindView(R.id.main_new_btn_filter_cancel)
    Button btnFilterCancel;
    @BindView(R.id.main_new_rcyl_filter_item_data)
    RecyclerView rcylFilterItemData;
    @BindView(R.id.main_new_btn_filter_reset)
    Button btnFilterReset;
    @BindView(R.id.main_new_btn_filter_commit)
    Button btnFilterCommit;
    /**
     * Filter panel over filterList. It is last in panels, so hideView closes it only when no other
     * panel is open.
     */
    @BindView(R.id.main_new_rcyl_filter_data)
    RelativeLayout rcylFilterData;
    /**
     * The map page, one of the four pages that switchTab shows one at a time.
     */
    @BindView(R.id.rlytMainMap)
    RelativeLayout rlytMainMap;
    @BindView(R.id.rlytRoute)
    RelativeLayout rlytRoute;
    @BindView(R.id.recyclerview_news_list)
    RecyclerView recyclerviewNewsList;
    @BindView(R.id.swipe_refresh_news_list)
    SwipeRefreshLayout swipeRefreshNewsList;
    @BindView(R.id.rlytNewsList)
    LinearLayout rlytNewsList;
    @BindView(R.id.rlytBooking)
    RelativeLayout rlytBooking;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_guanggao_01)
    ImageView ivGuanggao01;
    @BindView(R.id.iv_guanggao_02)
    ImageView ivGuanggao02;
    /**
     * Ad bar. getad shows it on success, and the second ad image hides it again.
     */
    @BindView(R.id.llytAd)
    LinearLayout llytAd;
    @BindView(R.id.back1)
    LinearLayout back1;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight1;
    /**
     * Message list in the overlay. getMessages fills it page by page through messageAdapter.
     */
    @BindView(R.id.recyclerview_message_list)
    RecyclerView recyclerviewMessageList;
    @BindView(R.id.swipe_refresh_message_list)
    SwipeRefreshLayout swipeRefreshMessageList;
    /**
     * The in-page message list over the pages; back1 closes it.
     */
    private View llytMessageList;
    /**
     * One inflated info-window layout reused for every marker. createInfoWindow refills its three
     * text views, and BitmapDescriptorFactory.fromView turns the filled layout into the window
     * image.
     */
    private LinearLayout baidumap_infowindow;

    /**
     * Every slide-up panel, in the order the back key closes them.
     */
    private View[] panels;

    /**
     * Types for the loop strip. The whole list is sent to FacisActivity, and onActivityResult
     * replaces it with the list FacisActivity returns.
     */
    private ArrayList<GetIndex.Info.Types> list_types = new ArrayList<>();
    /**
     * All facilities, checked against each location fix for the push list.
     */
    private List<GetIndex.Info.Facis> facis = new ArrayList<>();
    /**
     * Facilities already pushed, oldest first, at most five. It backs adapter2, so every change is
     * followed by a notify call on that adapter.
     */
    private List<GetIndex.Info.Facis> facis2 = new ArrayList<>();
    /**
     * Filter groups; their option flags are the filter panel's selection, and FacisActivity gets
     * and returns the same list.
     */
    private ArrayList<OptionBean> filterList = new ArrayList<>();
    /**
     * Id of the current type. getFilterData sends it as typeId, and FacisActivity receives it and
     * hands it back.
     */
    private String typeid = "";
    /**
     * Selected filter values joined with ";". An empty string means the facilities request carries
     * no option filter.
     */
    private String options = "";
    /**
     * Name of the current type, sent to FacisActivity and restored from its result.
     */
    private String typename = "";
    /**
     * Marker image url of the current type. showMarkers loads it once for each facility it places.
     */
    private String mapImg = "";
    /**
     * Index of the type shown in the loop strip.
     */
    private int position = 0;

    /**
     * Number the register code was requested for. It is recorded before validation, and registered
     * refuses any other number.
     */
    private String phonevercode = "";
    /**
     * Code returned by the latest verCode request. The register and forgotten-password flows share
     * it, so whichever code was asked for last is the one both compare against.
     */
    private String verCode = "";
    /**
     * Number the forgotten-password code was requested for. It is kept here because iscorrect
     * clears the field, and setNewPassWord still has to send the number.
     */
    private String forgetphone = "";
    /**
     * Profile fields from GetMyInfo or from PersonalCenterActivity's result. They are passed back
     * to PersonalCenterActivity when the member centre opens it.
     */
    private String name = "";
    private String contact = "";
    private String headImg = "";
    private String servletPath = "";
    /**
     * Whether the forgotten-password flow started from the worker login.
     */
    private boolean IsWork;
    /**
     * Whether the register panel's agreement is ticked; registering needs it.
     */
    private boolean isAgree;
    /**
     * Listener of the latest confirmation dialog. A logout or exit prompt replaces it before the
     * dialog is shown.
     */
    private DialogListener listener;

    /**
     * Map object taken from mapview in initView. The click setup, the markers, the tiles and the
     * pushed marker all draw through it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Last status update applied. onlineTile, cluster clicks and showClusters each rebuild it
     * before calling setMapStatus.
     */
    private MapStatusUpdate mMapStatusUpdate;
    /**
     * Current tile layer. onlineTile removes it before adding a new one, so repeated answers do
     * not stack tile layers.
     */
    private TileOverlay tileOverlay;
    /**
     * Rebuilt by every showClusters call, and null until the first set of marker images has
     * finished loading. getFilterData reads a point from it to update current.
     */
    private ClusterManager<MyItem> mClusterManager;
    /**
     * Cluster items handed to the manager. showMarkers fills them in list order once all marker
     * images have arrived.
     */
    private List<MyItem> items = new ArrayList<>();
    /**
     * Info window of the last tapped cluster item. It is shown or hidden by that item's isfirst
     * toggle.
     */
    private InfoWindow mInfoWindow;
    /**
     * Facility of the last tapped item. A map tap sets its isfirst back to true, so the next tap
     * on that marker opens its window again instead of closing it.
     */
    private GetIndex.Info.Facis bean2;
    /**
     * Map centre. It starts as a fixed fallback, is replaced by the saved or fetched park centre,
     * and showClusters recentres on it.
     */
    private LatLng current = new LatLng(39.087362, 122.008614);
    /**
     * Marker of the newest pushed facility. It is removed before a newer push draws its own, so at
     * most one is drawn by mRunnable.
     */
    private Marker marker;
    /**
     * Map point (mapLat, mapLng) of the newest pushed facility. It stays null until the first
     * push, and after that showMarkers re-adds it after clearing the map.
     */
    private LatLng mypoint;
    /**
     * Latest location fix, set by mListener before it posts mRunnable, which measures every
     * facility against it.
     */
    private LatLng currentPosition;
    /**
     * Shared location service. It stays null until the location permission is granted, which is
     * why onStop checks it first.
     */
    private LocationService locationService;
    private TuiSongAdapter adapter2;
    /**
     * Recreated each time the filter panel opens, so it always wraps the filterList object current
     * at that moment.
     */
    private FilterAdapter filterAdapter;
    /**
     * Single filter instance shared by every BitmapFilter task to mask head pictures.
     */
    private AlphaFilter alphaFilter;
    /**
     * Handler created with the activity on the main thread. Location callbacks post mRunnable
     * through it, so facis2 and adapter2 are changed only on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Both lists are filled from each news response and handed together to NewAdapter.
     */
    private List<GetNewsData.Info.News> newsList = new ArrayList<>();
    private List<GetNewsData.Info.AllNews> allNewsList = new ArrayList<>();
    private NewAdapter newAdapter;
    private LinearLayoutManager newsLayoutManager;
    /**
     * Next news page to request. It starts at 1, a pull refresh resets it to 1, and each
     * successful response that has pages left advances it.
     */
    private int newsPage = 1;
    /**
     * Whether scrolling to the end may load another page. It is false while a page is loading or
     * after the last page, and only a successful response with pages left sets it true again.
     */
    private boolean newsCanLoadMore = true;

    /**
     * Messages shown in the overlay, cleared on a first page or refresh and appended on load-more.
     */
    private List<GetMessageData.Info.Data> messageList = new ArrayList<>();
    private MyMessageAdapter messageAdapter;
    private LinearLayoutManager messageLayoutManager;
    /**
     * Next message page. It is reset to 1 when the list opens or is pulled to refresh.
     */
    private int messagePage = 1;
    /**
     * Load-more guard for the message list. It is handled the same way as newsCanLoadMore.
     */
    private boolean messageCanLoadMore = true;

    /**
     * Pushes each facility that asks for it (isPlush "1") once, when a fix comes within its
     * range, keeping the five latest in the push list and marking the newest on the map.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread once per location fix and checks every facility, so a single
            // fix can push several facilities in one pass.
            for (int i = 0; i < facis.size(); i++) {
                // The distance check uses the facility's lat/lng against the fix, while the pushed
                // marker below is placed at mapLat/mapLng; the two coordinate pairs are read for
                // different purposes.
                LatLng faciPoint = new LatLng(Double.parseDouble(facis.get(i).lat), Double.parseDouble(facis.get(i).lng));
                // DistanceUtil returns metres, so range is compared in metres. For example, range
                // "50" with the fix 30 m away passes, and the facility is pushed if isPlush is
                // "1".
                double nowdistance = DistanceUtil.getDistance(faciPoint, currentPosition);
                if (nowdistance < Double.parseDouble(facis.get(i).range) && facis.get(i).isPlush.equals("1")) {
                    // Clearing isfirst limits each facility to one push. While JPush is stopped
                    // the flag stays set, so the facility can still be pushed on a later fix once
                    // push resumes.
                    if (facis.get(i).isfirst && !JPushInterface.isPushStopped(MyApplication.applicationContext)) {
                        facis.get(i).isfirst = false;
                        // With fewer than five entries the new one is appended and only that
                        // single insert is announced, which lets SlideItemAnimator animate it.
                        if (facis2.size() < 5) {
                            facis2.add(facis.get(i));
                            adapter2.notifyItemInserted(facis2.size() - 1);
                        } else {
                            // With five entries the oldest at index 0 is dropped and the new one
                            // appended, so the list keeps the five latest. A sixth push removes
                            // the first and still leaves five, and every position shifts, so the
                            // whole list is refreshed.
                            facis2.remove(0);
                            facis2.add(facis.get(i));
                            adapter2.notifyDataSetChanged();
                        }
                        // Only one pushed-facility marker is drawn by this code at a time.
                        if (marker != null) {
                            marker.remove();
                        }
                        // The newest push moves the map marker to its map coordinates, and
                        // showMarkers redraws it from mypoint after each clear.
                        mypoint = new LatLng(Double.parseDouble(facis.get(i).mapLat), Double.parseDouble(facis.get(i).mapLng));
                        marker = addMyPoint();
                    }
                }
            }
        }
    };

    /**
     * Message 100, sent by startLocation 500 ms after the listener is registered, starts the
     * location service. Returning false also lets Handler's own handleMessage run, and that method
     * does nothing here.
     */
    private Handler mHandler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                locationService.start();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here. Views are bound in findView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
    }

    @Override
    public void findView() {
        // Binding comes before any use of the @BindView fields. The message overlay and the panels
        // array are built right after it from the bound views.
        ButterKnife.bind(this);
        llytMessageList = findViewById(R.id.main_new_llyt_message_list);
        // The order here sets which panel hideView closes when more than one is visible: the
        // earliest in this array goes first, and the filter panel last.
        panels = new View[]{rcylUserLogin, rcylAdminLogin, rcylUserRegister, rcylForgetPwd, rcylSettingPwd,
                rcylModifyPwd, rcylUserCenter, rcylVisitorCenter, rcylAdminCenter, rcylFilterData};
    }

    @Override
    public void initView() {
        // Created before anything can load a head picture, since every BitmapFilter uses it.
        alphaFilter = new AlphaFilter();
        // Titles of the news page header and the message overlay header.
        tvTitle.setText("园区资讯");
        tvTitle1.setText("消息");
        // The screen starts on the map page with its tab marked.
        switchTab(R.id.main_new_llyt_tab_main);

        // Hides the map view's second child when it is an image or a zoom control. The index
        // relies on the child order the map SDK uses.
        View child = mapview.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // Inflated without a parent, so it is never attached to the layout and serves only as the
        // source image for info windows.
        baidumap_infowindow = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.baidumap_infowindow, null);
        mapview.showScaleControl(false);
        mapview.showZoomControls(false);
        // Taken before the centre and zoom are set. Everything below and the later click setup
        // draw through mBaiduMap.
        mBaiduMap = mapview.getMap();
        // The park centre saved by the last tile request, until this one answers.
        if (!MyApplication.myPreferences.getPaklat().isEmpty() && !MyApplication.myPreferences.getPaklng().isEmpty()) {
            current = new LatLng(Double.parseDouble(MyApplication.myPreferences.getPaklat()),
                    Double.parseDouble(MyApplication.myPreferences.getPaklng()));
        }
        // Opens at zoom 19 on current; onlineTile later moves the map to the park centre the
        // server returns.
        MapStatus ms = new MapStatus.Builder().target(current).zoom(19).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        // Users can zoom only between 17 and 19.
        mBaiduMap.setMaxAndMinZoomLevel(19, 17);
        // MAP_TYPE_NONE draws no base map, so only the tile layer added by onlineTile shows under
        // the markers.
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NONE);

        rcylPushMsg.setLayoutManager(new LinearLayoutManager(this));
        // SlideItemAnimator animates the single inserts that mRunnable announces.
        rcylPushMsg.setItemAnimator(new SlideItemAnimator());
        adapter2 = new TuiSongAdapter(this, facis2);
        rcylPushMsg.setAdapter(adapter2);

        // The lists are set up before any response can arrive. onlineTile, getad and getAllData
        // then start three separate requests whose answers may come back in any order.
        initNewsList();
        initMessageList();
        onlineTile();
        getad();
        getAllData();
    }

    @Override
    public void setOnClick() {
        // The news page's back row returns to the map; back1 closes the message list.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(R.id.main_new_llyt_tab_main);
            }
        });
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llytMessageList.setVisibility(View.GONE);
            }
        });
        // Tapping the second ad image closes the ad bar.
        ivGuanggao02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llytAd.setVisibility(View.GONE);
            }
        });
        // A map tap closes the first open panel without the exit prompt, hides any info window,
        // and resets the last tapped facility's toggle so its next tap shows the window.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                hideView(false);
                mBaiduMap.hideInfoWindow();
                if (bean2 != null) {
                    bean2.isfirst = true;
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves taps on the map's own POIs unhandled here.
                return false;
            }
        });
    }

    /**
     * Clicks are handled by the ButterKnife-bound onViewClicked, so this stays empty.
     */
    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void initData() {
        // With no stored uid the screen logs in as a visitor. That request runs alongside the
        // index and news requests, which send no uid and do not wait for it.
        if (MyApplication.myPreferences.getUid().isEmpty()) {
            loginVisitor();
        }
        getIndexDate();
        // First news page as neither a refresh nor a load-more, so the lists are cleared and
        // refilled.
        getNews(false, "" + newsPage, false);
    }

    @OnClick({
            R.id.main_new_btn_login_show, R.id.main_new_llyt_tab_main, R.id.main_new_llyt_tab_route,
            R.id.main_new_llyt_tab_news, R.id.main_new_llyt_tab_booking, R.id.main_new_llyt_btn_list,
            R.id.main_new_llyt_btn_filter, R.id.main_new_llyt_btn_search,
            R.id.main_new_llyt_user_login_cancel, R.id.main_new_txt_user_login_user_register,
            R.id.main_new_txt_user_login_forget_pwd, R.id.main_new_btn_user_login_commit_login,
            R.id.main_new_btn_user_login_settings, R.id.main_new_btn_user_login_admin_login,
            R.id.main_new_llyt_admin_cancel, R.id.main_new_txt_admin_login_forget_pwd,
            R.id.main_new_btn_admin_login_commit_login, R.id.main_new_btn_admin_login_setting,
            R.id.main_new_llyt_admin_login_user_login, R.id.main_new_llyt_setting_pwd_cancel,
            R.id.main_new_btn_setting_pwd_commit, R.id.main_new_llyt_forget_pwd_cancel,
            R.id.main_new_btn_forget_pwd_phone_code, R.id.main_new_btn_forget_pwd_commit,
            R.id.main_new_llyt_register_cancel, R.id.main_new_btn_user_register_phone_code,
            R.id.main_new_img_user_registor_contract, R.id.main_new_txt_user_registor_contract,
            R.id.main_new_btn_user_register_commit, R.id.main_new_btn_user_register_setting,
            R.id.main_new_llyt_admin_center_cancel, R.id.main_new_btn_admin_center_cancel,
            R.id.main_new_admin_center_llyt_equipment_management,
            R.id.main_new_admin_center_llyt_admin_message, R.id.main_new_admin_center_llyt_admin_modify_pwd,
            R.id.main_new_btn_admin_center_logout, R.id.main_new_admin_center_btn_admin_setting,
            R.id.main_new_user_center_btn_user_setting, R.id.main_new_llyt_user_center_cancel,
            R.id.main_new_user_center_llyt_user_center, R.id.main_new_user_center_llyt_user_message,
            R.id.main_new_user_center_llyt_user_zone_news, R.id.main_new_user_center_llyt_user_zone_info,
            R.id.main_new_user_center_llyt_user_modify_pwd, R.id.main_new_btn_user_center_logout,
            R.id.main_new_visitor_center_btn_visitor_setting, R.id.main_new_llyt_visitor_center_cancel,
            R.id.main_new_visitor_center_llyt_visitor_message,
            R.id.main_new_visitor_center_llyt_visitor_zone_news,
            R.id.main_new_visitor_center_llyt_visitor_zone_info, R.id.main_new_btn_visitor_center_login,
            R.id.main_new_llyt_modify_pwd_cancel, R.id.main_new_btn_modify_pwd_commit,
            R.id.main_new_llyt_filter_cancel, R.id.main_new_btn_filter_reset, R.id.main_new_btn_filter_commit})
    public void onViewClicked(View view) {
        // One handler for every id listed above; each case either switches panels, opens another
        // activity or starts a request.
        switch (view.getId()) {
            case R.id.main_new_btn_login_show:
                // Toggles the login panel or the matching centre.
                showCenter();
                break;
            case R.id.main_new_llyt_tab_main:
            case R.id.main_new_llyt_tab_route:
            case R.id.main_new_llyt_tab_news:
            case R.id.main_new_llyt_tab_booking:
                switchTab(view.getId());
                break;
            case R.id.main_new_llyt_btn_list:
                // Hands the current type, options, position and both shared lists to
                // FacisActivity. Result code 100 brings them back in onActivityResult, which
                // checks the result code rather than the request code.
                Intent intent = new Intent(this, FacisActivity.class);
                intent.putExtra("typeId", typeid);
                intent.putExtra("options", options);
                intent.putExtra("typename", typename);
                intent.putExtra("position", position);
                intent.putExtra("mItemsList", list_types);
                intent.putExtra("filterList", filterList);
                startActivityForResult(intent, 100);
                break;
            case R.id.main_new_llyt_btn_filter:
                showfilterDialog();
                break;
            case R.id.main_new_llyt_btn_search:
                startVerifyActivity(SearchActivity.class);
                break;
            case R.id.main_new_btn_filter_reset:
                // Reset clears every flag in every group, empties options and reloads by type
                // alone. The panel closes once that request succeeds.
                for (int i = 0; i < filterList.size(); i++) {
                    for (int j = 0; j < filterList.get(i).option.size(); j++) {
                        filterList.get(i).option.get(j).isSelect = false;
                    }
                }
                filterAdapter.notifyDataSetChanged();
                options = "";
                getFilterData(true);
                break;
            case R.id.main_new_btn_filter_commit:
                // Commit joins the selected values in group order with ";". For example, x
                // selected in the first group and y and z in the second give "x;y;z".
                options = "";
                for (int i = 0; i < filterList.size(); i++) {
                    for (int j = 0; j < filterList.get(i).option.size(); j++) {
                        if (filterList.get(i).option.get(j).isSelect) {
                            if (options.isEmpty()) {
                                options = filterList.get(i).option.get(j).value;
                            } else {
                                options += ";" + filterList.get(i).option.get(j).value;
                            }
                        }
                    }
                }
                //如果都没选做出提示
                if (options.isEmpty()) {
                    // With nothing selected no request is sent and the panel stays open, although
                    // options has already been emptied.
                    UtilToast.show(this, "请选择类型");
                } else {
                    getFilterData(true);
                }
                break;
            case R.id.main_new_llyt_filter_cancel:
                hidePanel(rcylFilterData);
                break;

            case R.id.main_new_btn_user_login_commit_login:
                // Member login with the user panel's fields; the worker case below passes the
                // worker panel and sets isWorker.
                loginMember(false, edtUserLoginCeilPhone, edtUserLoginInputPwd, btnUserLoginCommitLogin, rcylUserLogin);
                break;
            case R.id.main_new_btn_admin_login_commit_login:
                loginMember(true, edtAdminLoginCeilPhone, edtAdminLoginInputPwd, btnAdminLoginCommitLogin, rcylAdminLogin);
                break;
            case R.id.main_new_btn_user_login_admin_login:
                // The user and worker login panels swap in place.
                switchPanel(rcylUserLogin, rcylAdminLogin);
                break;
            case R.id.main_new_llyt_admin_login_user_login:
                switchPanel(rcylAdminLogin, rcylUserLogin);
                break;
            case R.id.main_new_txt_user_login_user_register:
                switchPanel(rcylUserLogin, rcylUserRegister);
                break;
            case R.id.main_new_txt_user_login_forget_pwd:
                // IsWork records which login the forgot flow started from. Cancel, new-password
                // cancel and success all return there, and setNewPassWord picks the worker or
                // member request by it.
                IsWork = false;
                switchPanel(rcylUserLogin, rcylForgetPwd);
                break;
            case R.id.main_new_txt_admin_login_forget_pwd:
                IsWork = true;
                switchPanel(rcylAdminLogin, rcylForgetPwd);
                break;
            case R.id.main_new_btn_visitor_center_login:
                switchPanel(rcylVisitorCenter, rcylUserLogin);
                break;
            case R.id.main_new_btn_user_login_settings:
            case R.id.main_new_btn_admin_login_setting:
            case R.id.main_new_btn_user_register_setting:
            case R.id.main_new_admin_center_btn_admin_setting:
            case R.id.main_new_user_center_btn_user_setting:
            case R.id.main_new_visitor_center_btn_visitor_setting:
                // Every settings button, on any panel, opens SettingActivity.
                startVerifyActivity(SettingActivity.class);
                break;

            case R.id.main_new_btn_user_register_phone_code:
                // phonevercode is recorded before the checks, so it holds the last number typed
                // even when no code is requested.
                phonevercode = edtUserRegisterCeilPhone.getText().toString();
                String password = edtUserRegisterPwd.getText().toString();
                String confirmpassword = edtUserRegisterPwdAgain.getText().toString();
                // Both passwords are checked before a code is sent. The only length rule checked
                // is at least six characters, so "12345" is refused and "123456" passes.
                if (phonevercode.isEmpty()) {
                    UtilToast.show(this, "请输入手机号");
                } else if (!UtilMatches.checkMobile(phonevercode)) {
                    UtilToast.show(this, "请输入正确手机号");
                } else if (password.isEmpty()) {
                    UtilToast.show(this, "请输入密码");
                } else if (password.length() < 6) {
                    UtilToast.show(this, "请输入6-16位密码");
                } else if (confirmpassword.isEmpty()) {
                    UtilToast.show(this, "请确认密码");
                } else if (!password.equals(confirmpassword)) {
                    UtilToast.show(this, "两次输入密码不一致");
                } else {
                    getVerCode(phonevercode, btnUserRegisterPhoneCode);
                }
                break;
            case R.id.main_new_img_user_registor_contract:
            case R.id.main_new_txt_user_registor_contract:
                // The icon and the text both flip the agreement, and the icon's selected state
                // mirrors isAgree.
                isAgree = !isAgree;
                imgUserRegistorContract.setSelected(isAgree);
                break;
            case R.id.main_new_btn_user_register_commit:
                registered();
                break;
            case R.id.main_new_llyt_register_cancel:
                switchPanel(rcylUserRegister, rcylUserLogin);
                break;

            case R.id.main_new_btn_forget_pwd_phone_code:
                // forgetphone is recorded before the checks and later compared with the number
                // given at commit.
                forgetphone = edtForgetPwdInputCeilPhone.getText().toString();
                if (forgetphone.isEmpty()) {
                    UtilToast.show(this, "请输入手机号");
                } else if (!UtilMatches.checkMobile(forgetphone)) {
                    UtilToast.show(this, "请输入正确的手机号");
                } else {
                    getVerCode(forgetphone, btnForgetPwdPhoneCode);
                }
                break;
            case R.id.main_new_btn_forget_pwd_commit:
                String forgetphone2 = edtForgetPwdInputCeilPhone.getText().toString();
                String forgetverCode = edtForgetPwdPhoneCode.getText().toString();
                // The number must match the one the code went to, and the code must equal verCode
                // from that request, before iscorrect asks the server to confirm it.
                if (forgetphone2.isEmpty()) {
                    UtilToast.show(this, "请输入手机号");
                } else if (!UtilMatches.checkMobile(forgetphone2)) {
                    UtilToast.show(this, "请输入正确的手机号");
                } else if (!forgetphone2.equals(forgetphone)) {
                    UtilToast.show(this, "手机号与获取验证码手机号不同");
                } else if (forgetverCode.isEmpty()) {
                    UtilToast.show(this, "请输入验证码");
                } else if (!forgetverCode.equals(verCode)) {
                    UtilToast.show(this, "请输入正确的验证码");
                } else {
                    iscorrect(forgetphone2, forgetverCode);
                }
                break;
            case R.id.main_new_llyt_forget_pwd_cancel:
                switchPanel(rcylForgetPwd, IsWork ? rcylAdminLogin : rcylUserLogin);
                break;
            case R.id.main_new_btn_setting_pwd_commit:
                String passWord = edtSettingPwdInputPwd.getText().toString();
                String rePassWord = edtSettingPwdInputPwdAgain.getText().toString();
                if (passWord.isEmpty()) {
                    UtilToast.show(this, "请输入新密码");
                } else if (passWord.length() < 6) {
                    UtilToast.show(this, "请输入6-16位密码");
                } else if (rePassWord.isEmpty()) {
                    UtilToast.show(this, "请确认新密码");
                } else if (!rePassWord.equals(passWord)) {
                    UtilToast.show(this, "两次输入密码不一致");
                } else {
                    // Sends forgetphone rather than the field text, because iscorrect cleared the
                    // phone field when it moved to this panel.
                    setNewPassWord(forgetphone, passWord, rePassWord);
                }
                break;
            case R.id.main_new_llyt_setting_pwd_cancel:
                switchPanel(rcylSettingPwd, IsWork ? rcylAdminLogin : rcylUserLogin);
                break;

            case R.id.main_new_user_center_llyt_user_center:
                // Passes the stored profile fields. Request code 1 is used, and result code 1
                // brings the edited profile back in onActivityResult.
                Intent intent3 = new Intent(this, PersonalCenterActivity.class);
                intent3.putExtra("name", name);
                intent3.putExtra("contact", contact);
                intent3.putExtra("headImg", headImg);
                intent3.putExtra("servletPath", servletPath);
                startActivityForResult(intent3, 1);
                break;
            case R.id.main_new_admin_center_llyt_equipment_management:
                startVerifyActivity(EquipmentManagementActivity.class);
                break;
            case R.id.main_new_admin_center_llyt_admin_message:
            case R.id.main_new_user_center_llyt_user_message:
            case R.id.main_new_visitor_center_llyt_visitor_message:
                // Closes the first open panel, normally the centre, then shows the message
                // overlay. It restarts at page 1, so the list is replaced.
                hideView(false);
                llytMessageList.setVisibility(View.VISIBLE);
                messagePage = 1;
                getMessages(false, "" + messagePage, false);
                break;
            case R.id.main_new_user_center_llyt_user_zone_news:
            case R.id.main_new_visitor_center_llyt_visitor_zone_news:
                // The news entry in a centre closes that centre and switches to the news page.
                hideView(false);
                switchTab(R.id.main_new_llyt_tab_news);
                break;
            case R.id.main_new_user_center_llyt_user_zone_info:
            case R.id.main_new_visitor_center_llyt_visitor_zone_info:
                startVerifyActivity(ZoneInfoActivity.class);
                break;
            case R.id.main_new_admin_center_llyt_admin_modify_pwd:
                switchPanel(rcylAdminCenter, rcylModifyPwd);
                break;
            case R.id.main_new_user_center_llyt_user_modify_pwd:
                switchPanel(rcylUserCenter, rcylModifyPwd);
                break;
            case R.id.main_new_btn_modify_pwd_commit:
                changePassWord();
                break;
            case R.id.main_new_llyt_modify_pwd_cancel:
                // Cancel returns to the worker or member centre according to the stored worker
                // flag.
                switchPanel(rcylModifyPwd, MyApplication.myPreferences.getIsWorker() ? rcylAdminCenter : rcylUserCenter);
                break;
            case R.id.main_new_btn_admin_center_logout:
            case R.id.main_new_btn_user_center_logout:
                // loginOut runs only from the dialog's affirm callback, so a cancelled dialog
                // changes nothing.
                listener = new DialogListener() {
                    @Override
                    public void affirm() {
                        loginOut();
                    }
                };
                DeleteDialog dialog = new DeleteDialog(this, listener, 2);
                dialog.show();
                break;

            case R.id.main_new_llyt_user_login_cancel:
                // Each cancel closes only its own panel; hidePanel ignores a panel that is already
                // hidden.
                hidePanel(rcylUserLogin);
                break;
            case R.id.main_new_llyt_admin_cancel:
                hidePanel(rcylAdminLogin);
                break;
            case R.id.main_new_llyt_user_center_cancel:
                hidePanel(rcylUserCenter);
                break;
            case R.id.main_new_llyt_visitor_center_cancel:
                hidePanel(rcylVisitorCenter);
                break;
            case R.id.main_new_llyt_admin_center_cancel:
            case R.id.main_new_btn_admin_center_cancel:
                hidePanel(rcylAdminCenter);
                break;
        }
    }

    /**
     * Shows one of the four pages and marks its tab.
     */
    private void switchTab(int tab) {
        // Exactly one page is shown, and its tab icon and text are selected. An id that is none of
        // the four tabs hides every page and clears every tab.
        rlytMainMap.setVisibility(tab == R.id.main_new_llyt_tab_main ? View.VISIBLE : View.GONE);
        rlytRoute.setVisibility(tab == R.id.main_new_llyt_tab_route ? View.VISIBLE : View.GONE);
        rlytNewsList.setVisibility(tab == R.id.main_new_llyt_tab_news ? View.VISIBLE : View.GONE);
        rlytBooking.setVisibility(tab == R.id.main_new_llyt_tab_booking ? View.VISIBLE : View.GONE);
        imgTabMain.setSelected(tab == R.id.main_new_llyt_tab_main);
        txtTabMain.setSelected(tab == R.id.main_new_llyt_tab_main);
        imgTabRoute.setSelected(tab == R.id.main_new_llyt_tab_route);
        txtTabRoute.setSelected(tab == R.id.main_new_llyt_tab_route);
        imgTabNews.setSelected(tab == R.id.main_new_llyt_tab_news);
        txtTabNews.setSelected(tab == R.id.main_new_llyt_tab_news);
        imgTabBooking.setSelected(tab == R.id.main_new_llyt_tab_booking);
        txtTabBooking.setSelected(tab == R.id.main_new_llyt_tab_booking);
    }

    /**
     * Shows and animates the panel even if it is already visible.
     */
    private void showPanel(View panel) {
        panel.setVisibility(View.VISIBLE);
        panel.setAnimation(AnimationUtil.moveToViewLocation());
    }

    /**
     * Only a visible panel is hidden and animated, so calling this on a hidden panel does nothing.
     */
    private void hidePanel(View panel) {
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            panel.setAnimation(AnimationUtil.moveToViewBottom());
        }
    }

    /**
     * The target is shown whether or not the source was open.
     */
    private void switchPanel(View from, View to) {
        hidePanel(from);
        showPanel(to);
    }

    /**
     * The "me" button: the user login panel when no one is logged in, else the worker, visitor or
     * member centre, filled from the account's info. A second tap closes the centre.
     */
    private void showCenter() {
        // An empty uid (no visitor token yet, or just after a logout) toggles the member login
        // panel instead of a centre.
        if (MyApplication.myPreferences.getUid().isEmpty()) {
            if (rcylUserLogin.getVisibility() == View.VISIBLE) {
                hidePanel(rcylUserLogin);
            } else {
                hideView(false);
                showPanel(rcylUserLogin);
            }
            return;
        }
        final RelativeLayout panel;
        final TextView nameView;
        final ImageView headView;
        String bodys;
        // The worker flag is checked before the visitor flag. loginVisitor clears the worker flag
        // and loginMember clears the visitor flag, so these methods never leave both set.
        if (MyApplication.myPreferences.getIsWorker()) {
            panel = rcylAdminCenter;
            nameView = adminCenterTxtAdminName;
            headView = adminCenterImgHeadPic;
            // Worker info is asked of "workerinfo"; visitors and members both use "member" info
            // with their stored uid.
            bodys = JsonBaseUtil.getBodys("workerinfo", "info", MyApplication.myPreferences.getUid(), new HashMap<String, String>());
        } else if (MyApplication.myPreferences.getIsVisitor()) {
            panel = rcylVisitorCenter;
            nameView = txtVisitorName;
            headView = imgVisitorCenterHeadPic;
            bodys = JsonBaseUtil.getBodys("member", "info", MyApplication.myPreferences.getUid(), new HashMap<String, String>());
        } else {
            panel = rcylUserCenter;
            nameView = txtUserCenterUserName;
            headView = imgUserCenterHeadPic;
            bodys = JsonBaseUtil.getBodys("member", "info", MyApplication.myPreferences.getUid(), new HashMap<String, String>());
        }
        // A second tap on the open centre closes it without a request.
        if (panel.getVisibility() == View.VISIBLE) {
            hidePanel(panel);
            return;
        }
        // Closes any other open panel, shows the centre at once, and fills in the name and picture
        // when GetMyInfo answers.
        hideView(false);
        showPanel(panel);
        new GetMyInfo(bodys, new AsyCallBack<GetMyInfo.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetMyInfo.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // Kept so the member centre can pass them to PersonalCenterActivity.
                name = info.name;
                contact = info.contact;
                headImg = info.headImg;
                servletPath = info.servletPath;
                nameView.setText(info.name);
                showHeadImg(headView, info.headImg);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainNewActivity.this, toast);
            }
        }).execute(this);
    }

    /**
     * The default head picture for an empty url, else the loaded one masked by ic_default_img.
     */
    private void showHeadImg(final ImageView headView, String url) {
        // An empty url shows the default head picture. The url must not be null, since isEmpty is
        // called on it.
        if (url.isEmpty()) {
            headView.setImageResource(R.mipmap.ic_more_headimg);
        } else {
            // Glide delivers the picture as a bitmap, and the mask is decoded on the UI thread.
            // The two are handed to BitmapFilter so the overlay work runs off the UI thread.
            Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_default_img);
                    new BitmapFilter(headView).execute(resource, bitmap2);
                }
            });
        }
    }

    /**
     * doInBackground runs alphaFilter.overlay on a worker thread with params[0] as the loaded
     * picture and params[1] as the mask. onPostExecute sets the result on the UI thread into the
     * view given to the constructor.
     */
    class BitmapFilter extends AsyncTask<Bitmap, Bitmap, Bitmap> {
        private final ImageView headView;

        BitmapFilter(ImageView headView) {
            this.headView = headView;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return alphaFilter.overlay(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            headView.setImageBitmap(result);
        }
    }

    /**
     * Logs in as a visitor and keeps that token with the visitor flag.
     */
    private void loginVisitor() {
        // Sends visitorLogin with an empty uid and no params. On success the token becomes the
        // stored uid with the visitor flag set and the worker flag cleared; a failure is only
        // logged.
        new LoginVisitor(JsonBaseUtil.getBodys("member", "visitorLogin", "", null), new AsyCallBack<LoginVisitor.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, LoginVisitor.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                MyApplication.myPreferences.setUid(info.token);
                MyApplication.myPreferences.setIsWorker(false);
                MyApplication.myPreferences.setIsVisitor(true);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                Log.e("visitorLogin", toast);
            }
        }).execute(this, false);
    }

    /**
     * Checks the phone and password, then logs in through "workerinfo" or "member" by isWorker. On
     * success it stores the token and role flags and closes the given panel.
     */
    private void loginMember(final boolean isWorker, final EditText phone, final EditText pwd, final Button commit, final View panel) {
        String loginPhone = phone.getText().toString();
        String loginPassWord = pwd.getText().toString();
        if (loginPhone.isEmpty()) {
            UtilToast.show(this, "请输入手机号");
        } else if (!UtilMatches.checkMobile(loginPhone)) {
            UtilToast.show(this, "请输入正确的手机号");
        } else if (loginPassWord.isEmpty()) {
            UtilToast.show(this, "请输入密码");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("loginPhone", loginPhone);
            params.put("loginPassWord", loginPassWord);
            String bodys = JsonBaseUtil.getBodys(isWorker ? "workerinfo" : "member", "login", "", params);
            new LoginMember(bodys, new AsyCallBack<LoginMember.Info>() {
                @Override
                public void onStart(int type) throws Exception {
                    super.onStart(type);
                    // The commit button is disabled while the request runs, so a second tap cannot
                    // send a second login; onEnd enables it again.
                    commit.setClickable(false);
                }

                @Override
                public void onSuccess(String toast, int type, Object o, LoginMember.Info info) throws Exception {
                    super.onSuccess(toast, type, o, info);
                    MyApplication.myPreferences.setUid(info.token);
                    MyApplication.myPreferences.setIsWorker(isWorker);
                    MyApplication.myPreferences.setIsVisitor(false);
                    // Only success clears the phone. onEnd clears the password and shows the
                    // server's message whether the login worked or not.
                    phone.setText("");
                    hidePanel(panel);
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                    commit.setClickable(true);
                    pwd.setText("");
                    UtilToast.show(MainNewActivity.this, toast);
                }
            }).execute(this);
        }
    }

    /**
     * Requests an SMS code for the given number and disables the button while the request runs. On
     * success it stores the returned code and starts a TimeCount with 60000, 1000 and the button.
     */
    private void getVerCode(String phone, final Button button) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        new GetVerCode(JsonBaseUtil.getBodys("common", "verCode", "", params), new AsyCallBack<GetVerCode.Info>() {
            @Override
            public void onStart(int type) throws Exception {
                super.onStart(type);
                button.setClickable(false);
            }

            @Override
            public void onSuccess(String toast, int type, Object o, GetVerCode.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                UtilToast.show(MainNewActivity.this, "短信验证码将发送至您的手机，请注意查收");
                // Stored for the local comparison in registered and in the forgotten-password
                // commit.
                verCode = info.verCode;
                new TimeCount(60000, 1000, button).start();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainNewActivity.this, toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                button.setClickable(true);
            }
        }).execute(this);
    }

    /**
     * The checks run in order and only the first failure is shown. For example, a number that
     * differs from phonevercode reports the mismatch before any password rule, and the agreement
     * is checked last.
     */
    private void registered() {
        String phoneRegistered = edtUserRegisterCeilPhone.getText().toString();
        String password = edtUserRegisterPwd.getText().toString();
        String confirmpassword = edtUserRegisterPwdAgain.getText().toString();
        String verCodeRegistered = edtUserRegisterPhoneCode.getText().toString();
        if (phoneRegistered.isEmpty()) {
            UtilToast.show(this, "请输入手机号");
        } else if (!UtilMatches.checkMobile(phoneRegistered)) {
            UtilToast.show(this, "请输入正确手机号");
        } else if (!phoneRegistered.equals(phonevercode)) {
            UtilToast.show(this, "注册手机号与获取验证码手机号不同");
        } else if (password.isEmpty()) {
            UtilToast.show(this, "请输入密码");
        } else if (password.length() < 6) {
            UtilToast.show(this, "请输入6-16位密码");
        } else if (confirmpassword.isEmpty()) {
            UtilToast.show(this, "请确认密码");
        } else if (!password.equals(confirmpassword)) {
            UtilToast.show(this, "两次输入密码不一致");
        } else if (verCodeRegistered.isEmpty()) {
            UtilToast.show(this, "请输入验证码");
        } else if (!verCode.equals(verCodeRegistered)) {
            UtilToast.show(this, "请输入正确的验证码");
        } else if (!isAgree) {
            UtilToast.show(this, "请阅读并同意用户注册协议");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("regeditPhone", phoneRegistered);
            params.put("verCode", verCodeRegistered);
            params.put("passWord", password);
            params.put("rePassWord", confirmpassword);
            // On success the phone field is cleared and the register panel gives way to the login
            // panel. onEnd clears both passwords and the code whether or not registration worked.
            new NoInfo(JsonBaseUtil.getBodys("member", "regedit", "", params), new AsyCallBack() {
                @Override
                public void onStart(int type) throws Exception {
                    super.onStart(type);
                    btnUserRegisterCommit.setClickable(false);
                }

                @Override
                public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
                    super.onSuccess(toast, type, o, o2);
                    edtUserRegisterCeilPhone.setText("");
                    switchPanel(rcylUserRegister, rcylUserLogin);
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                    edtUserRegisterPwd.setText("");
                    edtUserRegisterPwdAgain.setText("");
                    edtUserRegisterPhoneCode.setText("");
                    UtilToast.show(MainNewActivity.this, toast);
                    btnUserRegisterCommit.setClickable(true);
                }
            }).execute(this);
        }
    }

    /**
     * Asks the server to confirm the forgotten-password code. Checked true clears both fields and
     * opens the new-password panel; checked false or a failed request shows the message and stays
     * put.
     */
    private void iscorrect(String phone, String verCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verCode", verCode);
        new IsCorrect(JsonBaseUtil.getBodys("member", "verfiyCode", "", params), new AsyCallBack<IsCorrect.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, IsCorrect.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                if (info.checked) {
                    edtForgetPwdInputCeilPhone.setText("");
                    edtForgetPwdPhoneCode.setText("");
                    switchPanel(rcylForgetPwd, rcylSettingPwd);
                } else {
                    UtilToast.show(MainNewActivity.this, toast);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainNewActivity.this, toast);
            }
        }).execute(this);
    }

    /**
     * IsWork selects the worker forgetPass request with a forgetPhone key, or the member initPass
     * request with a phone key. Both send whatever uid is stored, for example the visitor token.
     */
    private void setNewPassWord(String phone, String passWord, String rePassWord) {
        Map<String, String> params = new HashMap<>();
        params.put("passWord", passWord);
        params.put("rePassWord", rePassWord);
        String bodys;
        if (IsWork) {
            params.put("forgetPhone", phone);
            bodys = JsonBaseUtil.getBodys("workerinfo", "forgetPass", MyApplication.myPreferences.getUid(), params);
        } else {
            params.put("phone", phone);
            bodys = JsonBaseUtil.getBodys("member", "initPass", MyApplication.myPreferences.getUid(), params);
        }
        new NoInfo(bodys, new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
                super.onSuccess(toast, type, o, o2);
                edtSettingPwdInputPwd.setText("");
                edtSettingPwdInputPwdAgain.setText("");
                // Success clears both fields and returns to the login panel that matches IsWork. A
                // failure only clears the fields, and onEnd shows the message either way.
                switchPanel(rcylSettingPwd, IsWork ? rcylAdminLogin : rcylUserLogin);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                edtSettingPwdInputPwd.setText("");
                edtSettingPwdInputPwdAgain.setText("");
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(MainNewActivity.this, toast);
            }
        }).execute(this);
    }

    /**
     * Uses the same password rules as registering and sends through "workerinfo" or "member" by
     * the worker flag. A success clears the fields and logs out through loggedOut, so the new
     * password must be used to log in again.
     */
    private void changePassWord() {
        String oldPassWord = edtModifyOldPwd.getText().toString();
        String newPassWord = edtModifyNewPwd.getText().toString();
        String reNewPassWord = edtModifyNewPwdAgain.getText().toString();
        if (oldPassWord.isEmpty()) {
            UtilToast.show(this, "请输入原密码");
        } else if (newPassWord.isEmpty()) {
            UtilToast.show(this, "请输入新密码");
        } else if (newPassWord.length() < 6) {
            UtilToast.show(this, "请输入6-16位密码");
        } else if (reNewPassWord.isEmpty()) {
            UtilToast.show(this, "请确认新密码");
        } else if (!reNewPassWord.equals(newPassWord)) {
            UtilToast.show(this, "两次输入密码不一致");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("oldPassWord", oldPassWord);
            params.put("newPassWord", newPassWord);
            params.put("reNewPassWord", reNewPassWord);
            String module = MyApplication.myPreferences.getIsWorker() ? "workerinfo" : "member";
            new NoInfo(JsonBaseUtil.getBodys(module, "updatePass", MyApplication.myPreferences.getUid(), params), new AsyCallBack() {
                @Override
                public void onStart(int type) throws Exception {
                    super.onStart(type);
                    btnModifyPwdCommit.setClickable(false);
                }

                @Override
                public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
                    super.onSuccess(toast, type, o, o2);
                    edtModifyOldPwd.setText("");
                    edtModifyNewPwd.setText("");
                    edtModifyNewPwdAgain.setText("");
                    loggedOut(rcylModifyPwd);
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                    UtilToast.show(MainNewActivity.this, toast);
                    btnModifyPwdCommit.setClickable(true);
                }
            }).execute(this);
        }
    }

    /**
     * The module and the centre to close are chosen from the stored worker flag before the request
     * is sent. loggedOut runs only on success, and the message shows either way.
     */
    private void loginOut() {
        String module = MyApplication.myPreferences.getIsWorker() ? "workerinfo" : "member";
        final View panel = MyApplication.myPreferences.getIsWorker() ? rcylAdminCenter : rcylUserCenter;
        new NoInfo(JsonBaseUtil.getBodys(module, "loginOut", MyApplication.myPreferences.getUid(), null), new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
                super.onSuccess(toast, type, o, o2);
                loggedOut(panel);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(MainNewActivity.this, toast);
            }
        }).execute(this);
    }

    /**
     * After a logout or a password change: forgets the account, closes the panel, offers the
     * login panel and carries on as a visitor.
     */
    private void loggedOut(View panel) {
        // Clears the stored account first and resets both head pictures. The visitor token from
        // loginVisitor arrives later, and until then the empty uid makes showCenter open the login
        // panel.
        MyApplication.myPreferences.cleanAllInfo();
        imgUserCenterHeadPic.setImageResource(R.mipmap.ic_more_headimg);
        adminCenterImgHeadPic.setImageResource(R.mipmap.ic_more_headimg);
        switchPanel(panel, rcylUserLogin);
        loginVisitor();
    }

    /**
     * Hides the first open panel. For the back key with nothing open, asks before leaving.
     */
    private void hideView(boolean isBack) {
        // Only the first visible panel in panels order is closed, so each back press closes one
        // panel.
        for (View panel : panels) {
            if (panel.getVisibility() == View.VISIBLE) {
                hidePanel(panel);
                return;
            }
        }
        // The exit prompt appears only for the back key with no panel open, and its affirm
        // finishes the activity.
        if (isBack) {
            listener = new DialogListener() {
                @Override
                public void affirm() {
                    finish();
                }
            };
            DeleteDialog dialog2 = new DeleteDialog(context, listener, 3);
            dialog2.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the message overlay, then panels one at a time, then prompts.
        // Returning true consumes the key, so back never finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (llytMessageList.getVisibility() == View.VISIBLE) {
                llytMessageList.setVisibility(View.GONE);
            } else {
                hideView(true);
            }
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    // ------------------------------------------------------------------ map

    private void onlineTile() {
        // Asks for the tile url and park centre. A success replaces the tile layer and moves the
        // map to the new centre; a failure shows the message and leaves the map as it is.
        new GetLineTile(JsonBaseUtil.getBodys("Parkinfo", "mapUrl", "", null), new AsyCallBack<GetLineTile.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetLineTile.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                if (tileOverlay != null) {
                    // Removes the previous layer so a repeated answer does not stack a second tile
                    // layer.
                    tileOverlay.removeTileOverlay();
                }
                final String urlString = info.mapUrl;
                // The provider returns the server's mapUrl for every tile request and declares
                // tiles for levels MIN_LEVEL to MAX_LEVEL.
                TileProvider tp = new UrlTileProvider() {
                    @Override
                    public String getTileUrl() {
                        return urlString;
                    }

                    @Override
                    public int getMinDisLevel() {
                        return MIN_LEVEL;
                    }

                    @Override
                    public int getMaxDisLevel() {
                        return MAX_LEVEL;
                    }
                };
                TileOverlayOptions options = new TileOverlayOptions();
                // The layer is added with the TILE_TMP cache size and kept so the next answer can
                // remove it.
                tileOverlay = mBaiduMap.addTileLayer(options.tileProvider(tp).setMaxTileTmp(TILE_TMP));

                // The centre is saved so initView can open on it at the next start, before this
                // request answers.
                MyApplication.myPreferences.setPaklat(info.lat);
                MyApplication.myPreferences.setPaklng(info.lng);
                current = new LatLng(Double.parseDouble(info.lat), Double.parseDouble(info.lng));
                MapStatus.Builder builder = new MapStatus.Builder();
                //设置缩放中心点；缩放级别
                builder.zoom(19);
                builder.target(current);
                mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                // setMapStatus applies the new centre and zoom at once, where initView animates to
                // its start position.
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainNewActivity.this, toast);
            }
        }).execute(this);
    }

    private void getad() {
        // On success the ad bar is shown and info.ads loads into the first image, with
        // shape_guanggao passed to the loader as its drawable.
        new GetGuangGao(JsonBaseUtil.getBodys("Parkinfo", "ad", "", null), new AsyCallBack<GetGuangGao.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetGuangGao.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                llytAd.setVisibility(View.VISIBLE);
                GlideLoader.getInstance().get(MainNewActivity.this, info.ads, ivGuanggao01, R.drawable.shape_guanggao);
            }
        }).execute(this);
    }

    /**
     * Every facility, for the push list.
     */
    private void getAllData() {
        // Empty typeId and options ask for facilities with no type or option filter. They are
        // appended to facis without clearing it first; initView calls this once.
        Map<String, String> params = new HashMap<>();
        params.put("typeId", "");
        params.put("options", "");
        new GetFilterData(JsonBaseUtil.getBodys("Parkinfo", "facis", "", params), new AsyCallBack<GetFilterData.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetFilterData.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                if (info.facis != null && info.facis.size() > 0) {
                    facis.addAll(info.facis);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainNewActivity.this, toast);
            }
        }).execute(this);
    }

    /**
     * The types for the loop strip (the first one selected) and every facility on the map.
     */
    private void getIndexDate() {
        // The index answer resets the selection to the first type and rebuilds the strip. With no
        // types the old selection and strip stay, and with no facilities the markers stay as they
        // were.
        new GetIndex(JsonBaseUtil.getBodys("Parkinfo", "index", "", null), new AsyCallBack<GetIndex.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetIndex.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                list_types.clear();
                if (info.types != null && info.types.size() > 0) {
                    list_types.addAll(info.types);
                    position = 0;
                    typeid = list_types.get(0).id;
                    typename = list_types.get(0).typeName;
                    mapImg = list_types.get(0).mapImg;
                    setTypeStrip();
                }
                if (info.facis != null && info.facis.size() > 0) {
                    showMarkers(info.facis);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainNewActivity.this, toast);
            }
        }).execute(this);
    }

    /**
     * The loop strip over the types, centred on position; a selection switches the type and
     * reloads the markers.
     */
    private void setTypeStrip() {
        // The adapter is built with the current position. onSelect ignores a reselection of the
        // current type and an empty list, and any other pick switches the type and reloads the
        // markers.
        rcylTabList1.setLoopViewAdapter(new HorLoopViewAdapter(this, position, list_types) {
            @Override
            public void onSelect(TextView selectView, int selecPosition) {
                if (list_types.size() > 0 && selecPosition != position) {
                    position = selecPosition;
                    typeid = list_types.get(selecPosition).id;
                    typename = list_types.get(selecPosition).typeName;
                    mapImg = list_types.get(selecPosition).mapImg;
                    getFilterData(false);
                }
            }
        });
    }

    /**
     * The facilities of the current type and options on the map; from the filter panel it also
     * closes the panel.
     */
    private void getFilterData(final boolean fromFilter) {
        // Sends the current typeid and options; an empty options string gives every facility of
        // the type.
        Map<String, String> params = new HashMap<>();
        params.put("typeId", typeid);
        params.put("options", options);
        new GetFilterData(JsonBaseUtil.getBodys("Parkinfo", "facis", "", params), new AsyCallBack<GetFilterData.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetFilterData.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // Coming from the filter panel, the panel closes once the answer arrives; a failed
                // request leaves it open with a message.
                if (fromFilter) {
                    hidePanel(rcylFilterData);
                }
                if (mClusterManager != null && mClusterManager.getMlalng() != null) {
                    current = mClusterManager.getMlalng();
                }
                // info.facis is passed on without a null check, and showMarkers reads its size.
                showMarkers(info.facis);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainNewActivity.this, toast);
            }
        }).execute(this);
    }

    /**
     * Replaces the markers by the given facilities: the closed-facility icon, the type's marker
     * image or the wait time drawn on the marker background; they are clustered once every
     * marker image has loaded. The pushed facility's point stays marked.
     */
    private void showMarkers(final List<GetIndex.Info.Facis> list) {
        // clear removes every overlay, the pushed-facility marker included, which is why that
        // marker is re-added at the end.
        mBaiduMap.clear();
        items.clear();
        if (mClusterManager != null) {
            mClusterManager.clearItems();//清空原来的marker
        }
        // loaded is indexed by list position, so items keep list order whatever order the images
        // arrive in. The counter sits in a one-element array so the anonymous callbacks can
        // increment it. With three facilities answering in the order 2, 0, 1, the third callback
        // finds count 3 and builds the clusters.
        final MyItem[] loaded = new MyItem[list.size()];
        final int[] count = {0};
        for (int i = 0; i < list.size(); i++) {
            final int finalI = i;
            final GetIndex.Info.Facis bean = list.get(i);
            // The same mapImg is loaded once per facility, even when the closed icon or the
            // wait-time drawing is used instead, and each callback counts toward the total.
            Glide.with(this).load(mapImg).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    BitmapDescriptor bitmap;
                    // delFlag "0" uses the closed-facility icon, waitTime "0" uses the type's
                    // marker image, and any other wait time is drawn on ic_marker_bg2. Both drawn
                    // icons are passed to zoomImage with 40 × 3.35 = 134 for width and height.
                    if (bean.delFlag.equals("0")) {
                        bitmap = BitmapDescriptorFactory.fromBitmap(MainActivity.zoomImage(
                                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_tingyong), 40 * 3.35, 40 * 3.35));
                    } else if (bean.waitTime.equals("0")) {
                        bitmap = BitmapDescriptorFactory.fromBitmap(resource);
                    } else {
                        Bitmap bitmapqq = Code.createDrawable(bean.waitTime,
                                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_marker_bg2), MainNewActivity.this);
                        bitmap = BitmapDescriptorFactory.fromBitmap(MainActivity.zoomImage(bitmapqq, 40 * 3.35, 40 * 3.35));
                    }
                    // Markers sit at mapLat/mapLng, not at the lat/lng used for the push distance.
                    LatLng point = new LatLng(Double.parseDouble(bean.mapLat), Double.parseDouble(bean.mapLng));
                    loaded[finalI] = new MyItem(point, bitmap, bean);
                    // Only the callback that completes the count builds the clusters. An empty
                    // list starts no load, so no cluster manager is built and the map stays
                    // cleared apart from the pushed-facility marker.
                    if (++count[0] == list.size()) {
                        items.addAll(Arrays.asList(loaded));
                        showClusters(list);
                    }
                }
            });
        }
        // The pushed-facility marker is redrawn right away, before the marker images finish
        // loading.
        if (mypoint != null) {
            marker = addMyPoint();
        }
    }

    private void showClusters(final List<GetIndex.Info.Facis> list) {
        // A fresh manager gets all items and registers as the map's status and marker-click
        // listener, replacing the previous manager's registrations.
        mClusterManager = new ClusterManager<>(this, mBaiduMap);
        mClusterManager.addItems(items);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                // A cluster tap sets zoom 19; returning false leaves the event unconsumed.
                MapStatus.Builder builder = new MapStatus.Builder();
                //设置缩放级别
                builder.zoom(19);
                mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                mBaiduMap.setMapStatus(mMapStatusUpdate);
                return false;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(final MyItem item) {
                // Remembers the facility so a map tap can reset its toggle, then fills the shared
                // layout for this facility.
                bean2 = item.getBean();
                createInfoWindow(baidumap_infowindow, item.getBean());
                // The window image is taken from the filled layout and placed 100 units up on the
                // y axis from the item's point. Tapping it opens the facility's details with its
                // id and a copy of the list shown on the map.
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(baidumap_infowindow),
                        item.getPosition(), -100, new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        Intent intent = new Intent(context, FacisDetailsActivity.class);
                        intent.putExtra("faciId", item.getBean().id);
                        intent.putExtra("faciIdList", new ArrayList<>(list));
                        startActivity(intent);
                    }
                });
                // 点击同一设施交替显示、隐藏信息窗
                if (item.getBean().isfirst) {
                    mBaiduMap.showInfoWindow(mInfoWindow);
                    item.getBean().isfirst = false;
                } else {
                    mBaiduMap.hideInfoWindow();
                    item.getBean().isfirst = true;
                }
                // Returning false leaves the click unconsumed, as with clusters.
                return false;
            }
        });
        // Recentres on current, which getFilterData may have set from the previous manager.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(current);
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * mypoint must be set before this is called. The caller keeps the returned marker in marker so
     * the next push can remove it; the marker grows in and carries the extra "point" = "1".
     */
    private Marker addMyPoint() {
        MarkerOptions option = new MarkerOptions()
                .position(mypoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_datouzheng));
        option.animateType(MarkerOptions.MarkerAnimateType.grow);
        Marker point = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putString("point", "1");
        point.setExtraInfo(bundle);
        return point;
    }

    /**
     * Fills the title and info lines and the wait line. For example, waitTime "15" reads "等待15分钟",
     * and "0" hides the wait line.
     */
    private void createInfoWindow(LinearLayout layout, GetIndex.Info.Facis bean) {
        TextView tv01 = (TextView) layout.findViewById(R.id.tv_01);
        TextView tv02 = (TextView) layout.findViewById(R.id.tv_02);
        TextView tv03 = (TextView) layout.findViewById(R.id.tv_03);
        tv01.setText(bean.title);
        if (bean.waitTime.equals("0")) {
            tv02.setVisibility(View.GONE);
        } else {
            tv02.setText("等待" + bean.waitTime + "分钟");
            tv02.setVisibility(View.VISIBLE);
        }
        tv03.setText(bean.info);
    }

    /**
     * Opens the filter panel over the shared filter list, loading the groups the first time.
     */
    private void showfilterDialog() {
        // Closes any open panel and shows the filter panel. The adapter is rebuilt each time
        // because onActivityResult can replace filterList with the list FacisActivity returned.
        hideView(false);
        showPanel(rcylFilterData);
        rcylFilterItemData.setLayoutManager(new LinearLayoutManager(context));
        rcylFilterItemData.setHasFixedSize(true);
        rcylFilterItemData.setItemAnimator(new DefaultItemAnimator());
        filterAdapter = new FilterAdapter(context, filterList);
        rcylFilterItemData.setAdapter(filterAdapter);
        // Groups are fetched only while the list is empty; after that, selections survive closing
        // and reopening the panel.
        if (filterList.size() > 0) {
            return;
        }
        // Reset and commit are disabled while the groups load. onEnd enables them again and
        // refreshes the adapter, whether or not the load worked.
        new GetFaciOption(JsonBaseUtil.getBodys("Parkinfo", "faciOption", "", null), new AsyCallBack<GetFaciOption.Info>() {
            @Override
            public void onStart(int type) throws Exception {
                super.onStart(type);
                btnFilterReset.setClickable(false);
                btnFilterCommit.setClickable(false);
            }

            @Override
            public void onSuccess(String toast, int type, Object o, GetFaciOption.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                filterList.clear();
                if (info.options != null && info.options.size() > 0) {
                    filterList.addAll(info.options);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainNewActivity.this, toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                btnFilterReset.setClickable(true);
                btnFilterCommit.setClickable(true);
                filterAdapter.notifyDataSetChanged();
            }
        }).execute();
    }

    // ------------------------------------------------------------------ news and messages

    private void initNewsList() {
        // Pull-to-refresh colours, a vertical list, and NewAdapter over both news lists.
        swipeRefreshNewsList.setColorSchemeResources(R.color.colorrefesh1, R.color.colorrefesh2);
        newsLayoutManager = new LinearLayoutManager(this);
        recyclerviewNewsList.setLayoutManager(newsLayoutManager);
        recyclerviewNewsList.setHasFixedSize(true);
        recyclerviewNewsList.setItemAnimator(new DefaultItemAnimator());
        newAdapter = new NewAdapter(this, newsList, allNewsList);
        recyclerviewNewsList.setAdapter(newAdapter);
        // Load-more starts when the last visible position plus one equals the adapter's count
        // while scrolling down. For example, with a count of 11 the trigger is the last visible
        // position 10 with dy > 0.
        recyclerviewNewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int last = newsLayoutManager.findLastVisibleItemPosition();
                if (newsCanLoadMore && last + 1 == newAdapter.getItemCount() && dy > 0) {
                    // The flag is cleared before the request, so further scroll events at the same
                    // end send nothing more. Only a successful response with pages left sets it
                    // again.
                    newsCanLoadMore = false;
                    getNews(false, "" + newsPage, true);
                }
            }
        });
        swipeRefreshNewsList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh restarts at page 1 and replaces both lists.
                newsPage = 1;
                getNews(true, "" + newsPage, false);
            }
        });
    }

    /**
     * Asks for 10 news items per page. isRefresh only sets execute's second argument, and
     * isleadingmore decides between append and replace.
     */
    private void getNews(boolean isRefresh, String pageNo, final boolean isleadingmore) {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNo);
        params.put("rows", "10");
        new GetNewsData(JsonBaseUtil.getBodys("Parkinfo", "news", "", params), new AsyCallBack<GetNewsData.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetNewsData.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // A first page or refresh replaces the lists, and a load-more appends to them.
                if (!isleadingmore) {
                    newsList.clear();
                    allNewsList.clear();
                }
                if (info.newses != null && info.newses.size() > 0) {
                    newsList.addAll(info.newses);
                } else if (!isleadingmore) {
                    UtilToast.show(MainNewActivity.this, "暂无数据");
                }
                if (info.allNews != null && info.allNews.size() > 0) {
                    allNewsList.addAll(info.allNews);
                }
                newAdapter.notifyDataSetChanged();
                swipeRefreshNewsList.setRefreshing(false);
                // Advances while pages remain. With maxPage 3, loading page 1 moves to 2 with
                // load-more on, and loading page 3 keeps 3, turns load-more off and shows the
                // no-more footer.
                if (newsPage < info.maxPage) {
                    newsPage++;
                    newsCanLoadMore = true;
                    newAdapter.setTextFooter("正在加载更多");
                } else {
                    newsCanLoadMore = false;
                    newAdapter.setTextFooter("没有更多数据");
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // A failure stops the refresh spinner and shows the message; the page counter and
                // the load-more flag stay as they were.
                swipeRefreshNewsList.setRefreshing(false);
                UtilToast.show(MainNewActivity.this, toast);
            }
        }).execute(this, !isRefresh);
    }

    /**
     * Same setup as the news list, for the message overlay with MyMessageAdapter.
     */
    private void initMessageList() {
        swipeRefreshMessageList.setColorSchemeResources(R.color.colorrefesh1, R.color.colorrefesh2);
        messageLayoutManager = new LinearLayoutManager(this);
        recyclerviewMessageList.setLayoutManager(messageLayoutManager);
        recyclerviewMessageList.setHasFixedSize(true);
        recyclerviewMessageList.setItemAnimator(new DefaultItemAnimator());
        messageAdapter = new MyMessageAdapter(this, messageList);
        recyclerviewMessageList.setAdapter(messageAdapter);
        recyclerviewMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int last = messageLayoutManager.findLastVisibleItemPosition();
                // Same end-of-list trigger and guard as the news list, here for the message pages.
                if (messageCanLoadMore && last + 1 == messageAdapter.getItemCount() && dy > 0) {
                    messageCanLoadMore = false;
                    getMessages(false, "" + messagePage, true);
                }
            }
        });
        swipeRefreshMessageList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                messagePage = 1;
                getMessages(true, "" + messagePage, false);
            }
        });
    }

    /**
     * Asks the "member" getMsg request for 14 messages per page with the stored uid, whatever the
     * account type.
     */
    private void getMessages(boolean isRefresh, String pageNo, final boolean isleadingmore) {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNo);
        params.put("rows", "14");
        new GetMessageData(JsonBaseUtil.getBodys("member", "getMsg", MyApplication.myPreferences.getUid(), params), new AsyCallBack<GetMessageData.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetMessageData.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // A first page or refresh replaces the messages, and a load-more appends to them.
                if (!isleadingmore) {
                    messageList.clear();
                }
                if (info.datas != null && info.datas.size() > 0) {
                    messageList.addAll(info.datas);
                } else if (!isleadingmore) {
                    UtilToast.show(MainNewActivity.this, "暂无数据");
                }
                messageAdapter.notifyDataSetChanged();
                swipeRefreshMessageList.setRefreshing(false);
                // Same page advance as the news list: the counter moves on only while it is below
                // maxPage.
                if (messagePage < info.maxPage) {
                    messagePage++;
                    messageCanLoadMore = true;
                    messageAdapter.setTextFooter("正在加载更多");
                } else {
                    messageCanLoadMore = false;
                    messageAdapter.setTextFooter("没有更多数据");
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                swipeRefreshMessageList.setRefreshing(false);
                UtilToast.show(MainNewActivity.this, toast);
            }
        }).execute(this, !isRefresh);
    }

    // ------------------------------------------------------------------ results and lifecycle

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code: 100 comes from FacisActivity and 1 from
        // PersonalCenterActivity. A null intent is ignored for both.
        if (resultCode == 100 && data != null) {
            // Back from the list: the type, position, options and lists it ended with.
            typeid = data.getStringExtra("typeId");
            position = data.getIntExtra("position", 0);
            options = data.getStringExtra("options");
            typename = data.getStringExtra("typename");
            // The lists are replaced only when the extras are present, so a missing extra keeps
            // the current list.
            ArrayList<OptionBean> filters = (ArrayList<OptionBean>) data.getSerializableExtra("filterList");
            ArrayList<GetIndex.Info.Types> types = (ArrayList<GetIndex.Info.Types>) data.getSerializableExtra("mItemsList");
            if (filters != null) {
                filterList = filters;
            }
            if (types != null) {
                list_types = types;
            }
            // mapImg follows the returned position only when it falls inside the type list;
            // otherwise the old image is kept.
            if (position < list_types.size()) {
                mapImg = list_types.get(position).mapImg;
            }
            // Rebuilds the strip at the returned position and reloads the markers for the returned
            // type and options.
            setTypeStrip();
            getFilterData(false);
        } else if (resultCode == 1 && data != null) {
            // Back from the personal centre with the saved profile.
            name = data.getStringExtra("name");
            contact = data.getStringExtra("contact");
            headImg = data.getStringExtra("headImg");
            // The member centre shows the saved name and picture right away, without another
            // GetMyInfo request.
            txtUserCenterUserName.setText(name);
            showHeadImg(imgUserCenterHeadPic, headImg);
        }
    }

    /**
     * Cluster item pairing a map point, a ready marker icon and its facility. The facility's
     * isfirst also serves as the item's info-window toggle.
     */
    public class MyItem implements ClusterItem {
        private final LatLng mPosition;
        private final BitmapDescriptor mbitmap;
        private GetIndex.Info.Facis bean;

        public MyItem(LatLng latLng, BitmapDescriptor bitmap, GetIndex.Info.Facis bean) {
            mPosition = latLng;
            mbitmap = bitmap;
            this.bean = bean;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            return mbitmap;
        }

        public GetIndex.Info.Facis getBean() {
            return bean;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
        // Asks for the location, phone-state and storage permissions on every resume with code
        // 100. PermissionGen then calls startLocation if they are granted or locationDenied if
        // they are refused.
        PermissionGen.needPermission(MainNewActivity.this, 100, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view pauses with the activity, matching the resume above.
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 未获得定位权限时定位服务尚未初始化
        if (locationService == null) {
            return;
        }
        // Location updates stop while the screen is hidden. The next resume asks for permission
        // again, and startLocation registers the listener once more.
        locationService.unregisterListener(mListener);
        locationService.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed with the activity.
        if (mapview != null) {
            mapview.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to PermissionGen so it can call the annotated success or failure
        // method.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 用户授权
     */
    @PermissionSuccess(requestCode = 100)
    public void startLocation() {
        // Uses the application's shared location service: registers the listener, sets the default
        // options, then starts the service 500 ms later through mHandler2's message 100.
        locationService = MyApplication.locationService;
        //注册监听
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        mHandler2.sendEmptyMessageDelayed(100, 500);
    }

    @PermissionFail(requestCode = 100)
    public void locationDenied() {
        // Without the permission locationService stays null, no fixes arrive and nothing is
        // pushed.
        UtilToast.show(MainNewActivity.this, "获取权限失败，将无法定位");
    }

    /**
     * 定位结果回调
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdpoint) {
            // Any fix other than a server error updates currentPosition and posts the push check
            // to the main thread. A null fix or a server error is only logged.
            if (null != bdpoint && bdpoint.getLocType() != BDLocation.TypeServerError) {
                currentPosition = new LatLng(bdpoint.getLatitude(), bdpoint.getLongitude());
                mHandler.post(mRunnable);
            } else {
                Log.e("location", "" + (bdpoint != null ? bdpoint.getLocType() : null));
            }
        }

        public void onConnectHotSpotMessage(String s, int i) {
        }
    };
}
