/*
 * Runs the main map screen: a tile overlay fetched from the server replaces the base map, facility
 * markers are grouped by a ClusterManager, and stacked bottom panels handle login, registration,
 * password reset and change, profile, park introduction and option filtering. Tab selection and
 * the filter panel set typeid and options, which getFilterData sends to rebuild the markers. A
 * location listener feeds currentPosition to mRunnable, which scans the full facility list from
 * getAllData and pushes nearby facilities into a list of at most five. IsWork and the stored
 * worker flag pick worker or member endpoints, and verCode holds the last server code that
 * registration and reset compare against.
 */
package com.belrivel.haichang.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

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
import com.belrivel.haichang.adapter.TuiSongAdapter;
import com.belrivel.haichang.bean.OptionBean;
import com.belrivel.haichang.clusterutil.clustering.Cluster;
import com.belrivel.haichang.clusterutil.clustering.ClusterItem;
import com.belrivel.haichang.clusterutil.clustering.ClusterManager;
import com.belrivel.haichang.conn.GetFaciOption;
import com.belrivel.haichang.conn.GetFilterData;
import com.belrivel.haichang.conn.GetGuangGao;
import com.belrivel.haichang.conn.GetIndex;
import com.belrivel.haichang.conn.GetJieShaoData;
import com.belrivel.haichang.conn.GetLineTile;
import com.belrivel.haichang.conn.GetMyInfo;
import com.belrivel.haichang.conn.GetVerCode;
import com.belrivel.haichang.conn.IsCorrect;
import com.belrivel.haichang.conn.LoginMember;
import com.belrivel.haichang.conn.NoInfo;
import com.belrivel.haichang.dialog.DeleteDialog;
import com.belrivel.haichang.dialog.DialogListener;
import com.belrivel.haichang.service.LocationService;
import com.belrivel.haichang.util.AlphaFilter;
import com.belrivel.haichang.util.AnimationUtil;
import com.belrivel.haichang.util.Code;
import com.belrivel.haichang.util.GlideImageLoader;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.belrivel.haichang.util.SlideItemAnimator;
import com.belrivel.haichang.util.TimeCount;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.receiver.AppReceiver;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MainActivity extends BaseActivity {
    /**
     * Tile cache cap handed to setMaxTileTmp in onlineTile: 20 * 1024 * 1024 = 20,971,520 bytes.
     */
    private static final int TILE_TMP = 20 * 1024 * 1024;
    /**
     * Highest zoom level the UrlTileProvider reports tiles for; initView limits user zoom to
     * 17..19, which lies inside the provider's 15..19 range.
     */
    private static final int MAX_LEVEL = 19;
    /**
     * Lowest zoom level the UrlTileProvider serves tiles for; below it the overlay draws nothing.
     */
    private static final int MIN_LEVEL = 15;

    /**
     * Holds the last status update built; onlineTile, the cluster click handlers and the marker
     * rebuilds each overwrite it before calling setMapStatus.
     */
    private MapStatusUpdate mMapStatusUpdate;
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.iv_01)
    ImageView iv01;
    @BindView(R.id.tv_01)
    TextView tv01;
    /**
     * Container whose alpha initView sets to 0.9 so the map shows faintly through it.
     */
    @BindView(R.id.rl_main_01)
    RelativeLayout rlmain01;
    /**
     * Login panel, shown by ivMian01 when no uid is stored and reopened after registration,
     * password reset, password change and logout.
     */
    @BindView(R.id.rl_01)
    RelativeLayout rl01;
    /**
     * Profile panel, shown by ivMian01 only when a uid is stored; its contents are filled by the
     * GetMyInfo request.
     */
    @BindView(R.id.rl_02)
    RelativeLayout rl02;
    /**
     * Change-password panel, opened from the profile panel by btMine03 and closed back to it by
     * ivChangpassword01.
     */
    @BindView(R.id.rl_04)
    RelativeLayout rl04;
    @BindView(R.id.ll_01)
    LinearLayout ll01;
    /**
     * Filter panel, opened by showfilterDialog and closed by ivFilter01, by hideView, or by
     * getFilterData when it is called with ll02isgone set to true.
     */
    @BindView(R.id.ll_02)
    LinearLayout ll02;
    @BindView(R.id.iv_mian_01)
    ImageView ivMian01;
    @BindView(R.id.iv_mian_02)
    ImageView ivMian02;
    @BindView(R.id.iv_mian_03)
    ImageView ivMian03;
    @BindView(R.id.iv_mian_04)
    ImageView ivMian04;
    @BindView(R.id.iv_jieshao_01)
    ImageView ivJieshao01;
    @BindView(R.id.tv_jieshao_01)
    TextView tvJieshao01;
    @BindView(R.id.tv_jieshao_02)
    TextView tvJieshao02;
    @BindView(R.id.tv_jieshao_03)
    TextView tvJieshao03;
    @BindView(R.id.bt_jieshao_01)
    Button btJieshao01;
    @BindView(R.id.iv_login_01)
    ImageView ivLogin01;
    @BindView(R.id.iv_login_02)
    ImageView ivLogin02;
    @BindView(R.id.et_login_01)
    EditText etLogin01;
    @BindView(R.id.et_login_02)
    EditText etLogin02;
    @BindView(R.id.tv_login_01)
    TextView tvLogin01;
    @BindView(R.id.tv_login_04)
    TextView tvLogin04;
    @BindView(R.id.tv_login_05)
    TextView tvLogin05;
    @BindView(R.id.tv_login_02)
    TextView tvLogin02;
    @BindView(R.id.tv_login_03)
    TextView tvLogin03;
    @BindView(R.id.bt_login_01)
    Button btLogin01;
    @BindView(R.id.iv_mine_01)
    ImageView ivMine01;
    @BindView(R.id.tv_mine_01)
    TextView tvMine01;
    @BindView(R.id.iv_mine_02)
    ImageView ivMine02;
    @BindView(R.id.bt_mine_01)
    Button btMine01;
    @BindView(R.id.bt_mine_02)
    Button btMine02;
    @BindView(R.id.bt_mine_03)
    Button btMine03;
    @BindView(R.id.bt_mine_04)
    Button btMine04;
    @BindView(R.id.bt_mine_05)
    Button btMine05;
    @BindView(R.id.iv_mine_03)
    ImageView ivMine03;
    /**
     * Advert strip; getad makes it visible only after the advert request succeeds, and
     * ivGuanggao02 hides it again.
     */
    @BindView(R.id.ll_04)
    LinearLayout ll04;
    @BindView(R.id.iv_guanggao_02)
    ImageView ivGuanggao02;
    @BindView(R.id.iv_guanggao_01)
    ImageView ivGuanggao01;
    /**
     * Registration panel; the title tvRegistered01 switches between member and worker wording
     * according to IsWork.
     */
    @BindView(R.id.rl_05)
    RelativeLayout rl05;
    @BindView(R.id.tv_registered_01)
    TextView tvRegistered01;
    @BindView(R.id.et_registered_01)
    EditText etRegistered01;
    @BindView(R.id.et_registered_02)
    EditText etRegistered02;
    @BindView(R.id.et_registered_03)
    EditText etRegistered03;
    @BindView(R.id.et_registered_04)
    EditText etRegistered04;
    @BindView(R.id.bt_registered_01)
    Button btRegistered01;
    @BindView(R.id.bt_registered_02)
    Button btRegistered02;
    @BindView(R.id.iv_registered_01)
    ImageView ivRegistered01;
    /**
     * Forgot-password panel; a successful iscorrect check swaps it for rl07, where the new
     * password is entered.
     */
    @BindView(R.id.rl_06)
    RelativeLayout rl06;
    @BindView(R.id.tv_forget_01)
    TextView tvForget01;
    @BindView(R.id.bt_forget_01)
    Button btForget01;
    @BindView(R.id.bt_forget_02)
    Button btForget02;
    @BindView(R.id.et_forget_01)
    EditText etForget01;
    @BindView(R.id.et_forget_02)
    EditText etForget02;
    @BindView(R.id.iv_forget_01)
    ImageView ivForget01;
    @BindView(R.id.rl_07)
    RelativeLayout rl07;
    @BindView(R.id.tv_setpass_01)
    TextView tvSetpass01;
    @BindView(R.id.iv_setpass_01)
    ImageView ivSetpass01;
    @BindView(R.id.bt_setpass_01)
    Button btSetpass01;
    @BindView(R.id.et_setpass_01)
    EditText etSetpass01;
    @BindView(R.id.et_setpass_02)
    EditText etSetpass02;
    @BindView(R.id.tab_FindFragment_title)
    TabLayout tabFindFragmentTitle;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_changpassword_01)
    TextView tvChangpassword01;
    @BindView(R.id.et_changpassword_01)
    EditText etChangpassword01;
    @BindView(R.id.et_changpassword_02)
    EditText etChangpassword02;
    @BindView(R.id.et_changpassword_03)
    EditText etChangpassword03;
    @BindView(R.id.bt_changpassword_01)
    Button btChangpassword01;
    @BindView(R.id.iv_changpassword_01)
    ImageView ivChangpassword01;
    @BindView(R.id.ll_filter_01)
    LinearLayout llFilter01;
    @BindView(R.id.bt_filter_01)
    Button btFilter01;
    @BindView(R.id.bt_filter_02)
    Button btFilter02;
    /**
     * Info window layout, inflated once in initView and reused for every marker; createInfoWindow
     * caches its child views in the tag.
     */
    private LinearLayout baidumap_infowindow;
    @BindView(R.id.iv_filter_01)
    ImageView ivFilter01;
    /**
     * Proximity list fed by adapter2 over facis2; not to be confused with the filter list, whose
     * field name differs only in letter case.
     */
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    /**
     * Filter option list; showfilterDialog gives it a new FilterAdapter each time the panel opens.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Facility types in server order; index i matches tab i, because getIndexDate adds one tab per
     * entry in the same order.
     */
    private List<GetIndex.Info.Types> list_types = new ArrayList<>();
    /**
     * Full facility set loaded by getAllData and scanned by mRunnable on every location fix;
     * nothing in this code clears it.
     */
    private List<GetIndex.Info.Facis> facis = new ArrayList<>();
    /**
     * Facilities already pushed because the user came near them, capped at five entries by
     * mRunnable; shared by reference with adapter2.
     */
    private List<GetIndex.Info.Facis> facis2 = new ArrayList<>();
    /**
     * Phone number the registration code was requested for; registered() rejects a phone that
     * differs from it.
     */
    private String phonevercode = "";
    private String phoneRegistered = "";
    /**
     * Last code returned by GetVerCode; both registration and the forgot-password check compare
     * user input against it before any server call.
     */
    private String verCode = "";
    private String name = "";
    private String contact = "";
    private String headImg = "";
    /**
     * Phone entered on the forgot-password panel; the same value is later sent by setNewPassWord
     * as the account to reset.
     */
    private String forgetphone = "";
    /**
     * Login mode chosen on the login panel: false for member, true for worker. It selects the
     * endpoint for login, registration and password reset, and is saved to preferences on login.
     */
    private boolean IsWork;
    private DialogListener listener;
    private boolean isfirstonclick = true;
    private ClusterManager<MyItem> mClusterManager;
    private BaiduMap mBaiduMap;
    private LinearLayoutManager mLayoutManager;
    TileOverlay tileOverlay;
    /**
     * Created in onCreate and used by BitmapFilter off the main thread to blend the downloaded
     * head image.
     */
    private AlphaFilter alphaFilter;
    private boolean mapLoaded = false;
    /**
     * The single proximity marker; mRunnable removes it before drawing a new one, and the marker
     * rebuilds redraw it after mBaiduMap.clear().
     */
    private Marker marker;

    /**
     * Facility whose info window was toggled last; a tap on the empty map resets its isfirst flag
     * so the next tap on that marker shows the window again.
     */
    private GetIndex.Info.Facis bean2;
    /**
     * typeid, options and typename together form the current query: the tab sets type and name,
     * the filter panel sets options, and both are sent to GetFilterData and to FacisActivity.
     */
    private String typeid = "";
    private String options = "";
    private String typename = "";
    /**
     * Cluster items gathered one at a time as image callbacks arrive; a marker rebuild treats the
     * list as complete only when its size equals the facility count.
     */
    List<MyItem> items = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so mRunnable posted here runs on the UI
     * thread, where it may touch adapter2 and the map.
     */
    private Handler mHandler = new Handler();
    /**
     * Center restored after each filtered rebuild; it starts at a fixed coordinate and is replaced
     * by the previous cluster manager's getMlalng when that is non-null.
     */
    private LatLng current = new LatLng(39.087362, 122.008614);
    /**
     * Marker image URL of the selected type; getTabView and changeTabSelect set it, and
     * getFilterData loads it for every marker.
     */
    private String mapImg = "";
    private MapStatus ms;
    private InfoWindow mInfoWindow;
    private LocationService locationService;
    /**
     * Latest location fix, written by mListener just before mRunnable is posted; mRunnable reads
     * it to measure distances.
     */
    private LatLng currentPosition;
    /**
     * Map position of the last facility that triggered the proximity marker; kept so the marker
     * rebuilds can draw it again after clearing the map.
     */
    private LatLng mypoint;
    private TuiSongAdapter adapter2;
    private FilterAdapter adapter;
    private LatLng currentlatLng;
    private int position;

    /**
     * Proximity scan run after each location fix. A facility qualifies only when the distance from
     * currentPosition to its lat/lng is below its range, its isPlush is "1", its isfirst is still
     * true and push is not stopped. For example, range "50" and a measured distance of 32
     * qualifies once, and then isfirst is false.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < facis.size(); i++) {
                // Proximity uses lat/lng, while the marker placed below uses mapLat/mapLng; the
                // two pairs are separate fields. Both are parsed with Double.parseDouble, so
                // non-numeric text throws.
                LatLng faciPoint = new LatLng(Double.parseDouble(facis.get(i).lat), Double.parseDouble(facis.get(i).lng));
                double nowdistance = DistanceUtil.getDistance(faciPoint, currentPosition);
                if (nowdistance < Double.parseDouble(facis.get(i).range)) {
                    if (facis.get(i).isPlush.equals("1")) {
                        if (facis.get(i).isfirst && !JPushInterface.isPushStopped(MyApplication.applicationContext)) {
                            // Clearing isfirst first means each facility is added to the list and
                            // marked at most once until something sets the flag back to true.
                            facis.get(i).isfirst = false;
                            // Keeps at most five entries: below five, append and notify one
                            // insert; at five, drop index 0 and append, giving five again. The
                            // second case uses a full refresh because every index shifts.
                            if (facis2.size() < 5) {
                                facis2.add(facis.get(i));
                                adapter2.notifyItemInserted(facis2.size() - 1);
                            } else {
                                facis2.remove(0);
                                facis2.add(facis.get(i));
                                adapter2.notifyDataSetChanged();
                            }
                            // Only one proximity marker exists at a time; the previous one is
                            // removed before the new one is added.
                            if (marker != null) {
                                marker.remove();
                            }
                            BitmapDescriptor bitmap = BitmapDescriptorFactory
                                    .fromResource(R.mipmap.ic_datouzheng);
                            mypoint = new LatLng(Double.parseDouble(facis.get(i).mapLat), Double.parseDouble(facis.get(i).mapLng));
                            MarkerOptions option = new MarkerOptions()
                                    .position(mypoint)
                                    .icon(bitmap);
                            option.animateType(MarkerOptions.MarkerAnimateType.grow);
                            marker = (Marker) mBaiduMap.addOverlay(option);
                            Bundle bundle = new Bundle();
                            bundle.putString("point", "1");
                            marker.setExtraInfo(bundle);
                        }
                    }
                }
            }
        }
    };

    /**
     * Starts the location service when message 100 arrives; startLocation sends it 500 ms after
     * registering the listener and setting the options.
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

    /**
     * Registers MainActivityReceiver through the base class and creates alphaFilter before any
     * BitmapFilter can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        addReceiver(new MainActivityReceiver());
        alphaFilter = new AlphaFilter();
    }

    @Override
    public void findView() {
        // Must run before any method that uses the bound views.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        rlmain01.setAlpha(0.9f);
        // Simulates a tap on the member tab so the login panel starts in member mode: IsWork false
        // and the larger font on that tab.
        widgetClick(tvLogin04);

        // Launching with extra isdenglu equal to "1" opens the profile or login panel at once,
        // depending on whether a uid is stored.
        if (getIntent().getStringExtra("isdenglu") != null && getIntent().getStringExtra("isdenglu").equals("1")) {
            widgetClick(ivMian01);
        }

        // Loads the unfiltered facility list used only for proximity checks; the markers on the
        // map come from getIndexDate and getFilterData.
        getAllData();

        // If the MapView's second child is an ImageView or ZoomControls it is made invisible; any
        // other view type, or no child at that index, is left untouched.
        View child = mapview.getChildAt(1);

        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        baidumap_infowindow = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.baidumap_infowindow, null);

        mapview.showScaleControl(false);
        mapview.showZoomControls(false);
        mBaiduMap = mapview.getMap();
        // Temporary start view at zoom 19 on a fixed coordinate; onlineTile later jumps to the
        // center the server returns.
        ms = new MapStatus.Builder().target(new LatLng(39.087362, 122.008614)).zoom(19).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        // First argument is the maximum and second the minimum, so users can zoom only between 17
        // and 19.
        mBaiduMap.setMaxAndMinZoomLevel(19, 17);
        // 改变地图模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NONE);

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new SlideItemAnimator());
        // The adapter shares facis2 by reference, so mRunnable's list changes and notify calls are
        // what update the list on screen.
        adapter2 = new TuiSongAdapter(this, facis2);
        recyclerView.setAdapter(adapter2);
        onlineTile();
        getad();

    }

    /**
     * Fetches the advert; on success it shows the strip, loads ads into ivGuanggao01 with a shape
     * placeholder and wires the close button. A failure leaves the strip in its layout state.
     */
    private void getad() {
        new GetGuangGao(JsonBaseUtil.getBodys("Parkinfo", "ad", "", null), new AsyCallBack<GetGuangGao.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetGuangGao.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                ll04.setVisibility(View.VISIBLE);
                GlideLoader.getInstance().get(MainActivity.this, info.ads,
                        ivGuanggao01, R.drawable.shape_guanggao);
                ivGuanggao02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll04.setVisibility(View.GONE);
                    }
                });
            }
        }).execute(this);
    }

    /**
     * Always six decimal places, padding with zeros: 1.5 gives "1.500000" and 122.0086141 gives
     * "122.008614". DecimalFormat rounds half-even and uses the default locale's decimal
     * separator.
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.000000").format(num);
    }

    /**
     * Fetches the tile URL and park center. On success it removes any earlier overlay, adds a new
     * UrlTileProvider layer with the cache cap, saves lat and lng to preferences, and moves the
     * map to that center at zoom 19 without animation.
     */
    private void onlineTile() {
        new GetLineTile(JsonBaseUtil.getBodys("Parkinfo", "mapUrl", "", null), new AsyCallBack<GetLineTile.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetLineTile.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);

                // Removing the old overlay first prevents two tile layers from stacking when this
                // request runs more than once.
                if (tileOverlay != null && mBaiduMap != null) {
                    tileOverlay.removeTileOverlay();
                }
                String urlString = info.mapUrl;
                // The provider returns the same captured URL for every request and limits tiles to
                // zoom levels MIN_LEVEL through MAX_LEVEL.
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
                tileOverlay = mBaiduMap.addTileLayer(options.tileProvider(tp).setMaxTileTmp(TILE_TMP));

                MapStatus.Builder builder = new MapStatus.Builder();
                //设置缩放中心点；缩放级别
                builder.zoom(19);
                // The center is stored as the raw strings before parsing, so preferences keep
                // exactly what the server sent.
                MyApplication.myPreferences.setPaklat(info.lat);
                MyApplication.myPreferences.setPaklng(info.lng);
                builder.target(new LatLng(Double.parseDouble(info.lat), Double.parseDouble(info.lng)));
                mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                mBaiduMap.setMapStatus(mMapStatusUpdate);

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainActivity.this, toast);
            }
        }).execute(this);
    }

    /**
     * Replaces each tab's view with getTabView(i); it relies on getIndexDate having added one tab
     * per type first, otherwise getTabAt(i) returns null.
     */
    private void setupTabIcons() {
        for (int i = 0; i < list_types.size(); i++) {
            tabFindFragmentTitle.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    /**
     * Registers this activity as the click listener for the panel controls; widgetClick handles
     * these ids, and initView and other methods also call it directly to simulate taps.
     */
    @Override
    public void setOnClick() {
        ivJieshao01.setOnClickListener(this);
        btJieshao01.setOnClickListener(this);
        ivLogin01.setOnClickListener(this);
        ivLogin02.setOnClickListener(this);
        tvLogin02.setOnClickListener(this);
        tvLogin03.setOnClickListener(this);
        tvLogin04.setOnClickListener(this);
        tvLogin05.setOnClickListener(this);
        btLogin01.setOnClickListener(this);
        ivMine02.setOnClickListener(this);
        btMine01.setOnClickListener(this);
        btMine02.setOnClickListener(this);
        btMine03.setOnClickListener(this);
        btMine04.setOnClickListener(this);
        btMine05.setOnClickListener(this);
        ivMine03.setOnClickListener(this);
        ivChangpassword01.setOnClickListener(this);
        btChangpassword01.setOnClickListener(this);
        btRegistered01.setOnClickListener(this);
        btRegistered02.setOnClickListener(this);
        ivRegistered01.setOnClickListener(this);
        iv01.setOnClickListener(this);
        ivMian01.setOnClickListener(this);
        ivMian02.setOnClickListener(this);
        ivMian03.setOnClickListener(this);
        ivMian04.setOnClickListener(this);
        ivFilter01.setOnClickListener(this);
        btForget01.setOnClickListener(this);
        btForget02.setOnClickListener(this);
        ivForget01.setOnClickListener(this);
        btSetpass01.setOnClickListener(this);
        ivSetpass01.setOnClickListener(this);

        // Selecting a tab records the type and reloads markers; unselecting only resets its icon;
        // reselecting does nothing, so tapping the current tab sends no request.
        tabFindFragmentTitle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            //地图单击事件回调函数
            @Override
            public void onMapClick(LatLng point) {
                // hideView(false) closes at most one open panel and never reaches the exit dialog,
                // which only the back key can open.
                hideView(false);

                // Hiding the window and resetting bean2.isfirst together keep the show/hide toggle
                // in step, so the next tap on that marker shows the window.
                mBaiduMap.hideInfoWindow();
                if (bean2 != null)
                    bean2.isfirst = true;

            }

            //地图内 Poi 单击事件回调函数
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves point-of-interest taps unhandled here.
                return false;
            }
        });

    }

    /**
     * Fills the shared info window. The first call finds the child views and stores them in an
     * InfoWindowHolder tag, and later calls reuse it. A waitTime of "0" hides the wait line; "15"
     * shows 等待15分钟. Visibility is set in both branches because the layout is reused from one
     * facility to the next.
     */
    private void createInfoWindow(LinearLayout layout, GetIndex.Info.Facis bean) {
        if (layout.getTag() == null) {
            InfoWindowHolder holder = new InfoWindowHolder();
            holder.ll01 = (LinearLayout) layout.findViewById(R.id.ll_01);
            holder.tv01 = (TextView) layout.findViewById(R.id.tv_01);
            holder.tv02 = (TextView) layout.findViewById(R.id.tv_02);
            holder.tv03 = (TextView) layout.findViewById(R.id.tv_03);
            layout.setTag(holder);
        }
        InfoWindowHolder holder = (InfoWindowHolder) layout.getTag();
        holder.tv01.setText(bean.title);
        if (bean.waitTime.equals("0")) {
            holder.tv02.setVisibility(View.GONE);
        } else {
            holder.tv02.setText("等待" + bean.waitTime + "分钟");
            holder.tv02.setVisibility(View.VISIBLE);
        }
        holder.tv03.setText(bean.info);


    }

    /**
     * Caches the info window's child views so findViewById runs only once for the single shared
     * layout.
     */
    public class InfoWindowHolder {
        public LinearLayout ll01;
        public TextView tv01;
        public TextView tv02;
        public TextView tv03;
    }


    /**
     * Builds one tab view: the title from typeName and the unchecked icon from typeNoCheckImg.
     * Position 0 is marked selected, gets the checked icon and sets typeid, typename and mapImg,
     * so the first type is the current query before any tab listener fires.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.txt_title);
        tv.setText(list_types.get(position).typeName);
        ImageView img = (ImageView) v.findViewById(R.id.img_title);

        GlideLoader.getInstance().get(MainActivity.this, list_types.get(position).typeNoCheckImg,
                img, R.mipmap.ic_fa);
        if (position == 0) {
            tv.setSelected(true);
            GlideLoader.getInstance().get(MainActivity.this, list_types.get(0).typeImg,
                    img, R.mipmap.ic_fa);
            typeid = list_types.get(0).id;
            typename = list_types.get(0).typeName;
            mapImg = list_types.get(0).mapImg;
        } else {
            tv.setSelected(false);
            GlideLoader.getInstance().get(MainActivity.this, list_types.get(position).typeNoCheckImg,
                    img, R.mipmap.ic_fa);
        }
        return v;
    }

    /**
     * Marks the tab selected, then finds its type by comparing typeName with the tab's text. The
     * loop does not stop at a match, so with duplicate names the last match supplies typeid,
     * typename and mapImg. Then it queries with the new type and the options currently kept.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        ImageView imageView = (ImageView) view.findViewById(R.id.img_title);
        TextView textView = (TextView) view.findViewById(R.id.txt_title);
        textView.setSelected(true);
        for (int i = 0; i < list_types.size(); i++) {
            if (list_types.get(i).typeName.equals(textView.getText().toString())) {
                GlideLoader.getInstance().get(MainActivity.this, list_types.get(i).typeImg,
                        imageView, R.mipmap.ic_fa);
                typeid = list_types.get(i).id;
                typename = list_types.get(i).typeName;
                mapImg = list_types.get(i).mapImg;
            }

        }
        Map<String, String> params = new HashMap<>();
        params.put("typeId", typeid);
        params.put("options", options);
        getFilterData(params, false);

    }

    /**
     * Reloads markers for params, usually typeId and options. On success it clears the map and
     * items, then loads mapImg once per facility; each callback adds one item, and the callback
     * that completes the set builds a fresh ClusterManager. ll02isgone set to true also closes the
     * filter panel.
     */
    private void getFilterData(Map<String, String> params, final boolean ll02isgone) {
        new GetFilterData(JsonBaseUtil.getBodys("Parkinfo", "facis", "", params), new AsyCallBack<GetFilterData.Info>() {

            @Override
            public void onSuccess(String toast, int type, Object o, final GetFilterData.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                if (ll02isgone) {
                    ll02.setVisibility(View.GONE);
                    ll02.setAnimation(AnimationUtil.moveToViewBottom());
                }


                // clear() also removes the proximity marker; it is added back at the end of this
                // callback if mypoint is set.
                mBaiduMap.clear();
                items.clear();
                if (mClusterManager != null) {
                    mClusterManager.clearItems();//清空原来的marker
                }


                if (info.facis != null && info.facis.size() > 0) {

                    for (int i = 0; i < info.facis.size(); i++) {
                        final int finalI = i;

                        // Items arrive in the order the image loads finish, not in list order;
                        // finalI ties each callback to its own facility.
                        Glide.with(MainActivity.this).load(mapImg).asBitmap().into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                BitmapDescriptor bitmap;
                                // delFlag "0" gets the ic_tingyong icon, waitTime "0" gets the
                                // type image unchanged, and any other waitTime is drawn onto
                                // ic_marker_bg2 by Code.createDrawable. Both drawn icons are
                                // scaled to 40 * 3.35 = 134 pixels square.
                                if (info.facis.get(finalI).delFlag.equals("0")) {
                                    bitmap = BitmapDescriptorFactory
                                            .fromBitmap(zoomImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_tingyong), 40 * 3.35, 40 * 3.35));
                                } else if (info.facis.get(finalI).waitTime.equals("0")) {
                                    bitmap = BitmapDescriptorFactory
                                            .fromBitmap(resource);
                                } else {
                                    Bitmap bitmapqq = Code.createDrawable(info.facis.get(finalI).waitTime, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_marker_bg2), MainActivity.this);
                                    bitmap = BitmapDescriptorFactory
                                            .fromBitmap(zoomImage(bitmapqq, 40 * 3.35, 40 * 3.35));
                                }
                                LatLng point = new LatLng(Double.parseDouble(info.facis.get(finalI).mapLat), Double.parseDouble(info.facis.get(finalI).mapLng));
                                items.add(new MyItem(point, bitmap, info.facis.get(finalI)));
                                // Only the callback that brings items up to the facility count
                                // builds the cluster manager; if some image callback never
                                // arrives, no manager is built for this load.
                                if (items.size() == info.facis.size()) {
                                    // Taking the old manager's getMlalng before replacing it keeps
                                    // the map on the same spot after a filter change; if it is
                                    // null, the earlier value of current stays.
                                    if (mClusterManager != null && mClusterManager.getMlalng() != null) {
                                        current = mClusterManager.getMlalng();
                                    }

                                    mClusterManager = new ClusterManager<>(MainActivity.this, mBaiduMap);
                                    mClusterManager.addItems(items);


                                    // The new manager replaces any earlier one as the map's
                                    // status-change and marker-click listener, so stale clusters
                                    // stop receiving events.
                                    mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
                                    mBaiduMap.setOnMarkerClickListener(mClusterManager);
                                    mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
                                        @Override
                                        public boolean onClusterClick(Cluster<MyItem> cluster) {
                                            // A cluster tap zooms to 19, the maximum level allowed
                                            // by initView.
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

                                            // Records the tapped facility, fills the shared layout
                                            // and snapshots it into a bitmap for an InfoWindow
                                            // placed 100 pixels above the item. Tapping the window
                                            // opens FacisDetailsActivity with this facility's id
                                            // and a copy of this load's facility list.
                                            bean2 = item.getBean();
                                            createInfoWindow(baidumap_infowindow, item.getBean());
                                            LatLng ll = item.getPosition();
                                            mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(baidumap_infowindow),
                                                    ll, -100, new InfoWindow.OnInfoWindowClickListener() {
                                                @Override
                                                public void onInfoWindowClick() {
                                                    Intent intent = new Intent(context, FacisDetailsActivity.class);
                                                    intent.putExtra("faciId", item.getBean().id);
                                                    intent.putExtra("faciIdList", new ArrayList<>(info.facis));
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
                                            return false;
                                        }
                                    });

                                    MapStatus.Builder builder = new MapStatus.Builder();
                                    builder.target(current);
                                    mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                                    mBaiduMap.setMapStatus(mMapStatusUpdate);

                                }
                            }
                        });
                    }
                }

                // Redraws the proximity marker removed by clear(), with the same icon, grow
                // animation and extra info as in mRunnable.
                if (mypoint != null) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_datouzheng);
                    MarkerOptions option = new MarkerOptions()
                            .position(mypoint)
                            .icon(bitmap);
                    option.animateType(MarkerOptions.MarkerAnimateType.grow);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    Bundle bundle = new Bundle();
                    bundle.putString("point", "1");
                    marker.setExtraInfo(bundle);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainActivity.this, toast);
            }
        }).execute(this);
    }

    /**
     * Requests every facility with empty typeId and options and appends the result to facis. It
     * does not clear the list first, so a second call would add the full set again; initView calls
     * it once.
     */
    private void getAllData() {
        Map<String, String> params = new HashMap<>();
        params.put("typeId", "");
        params.put("options", "");
        new GetFilterData(JsonBaseUtil.getBodys("Parkinfo", "facis", "", params), new AsyCallBack<GetFilterData.Info>() {

            @Override
            public void onSuccess(String toast, int type, Object o, final GetFilterData.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                if (info.facis != null && info.facis.size() > 0) {
                    facis.addAll(info.facis);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainActivity.this, toast);
            }
        }).execute(this);
    }

    /**
     * Clears the tab's selected state and loads its unchecked icon, matching the tab by title text
     * as changeTabSelect does.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        ImageView imageView = (ImageView) view.findViewById(R.id.img_title);
        TextView textView = (TextView) view.findViewById(R.id.txt_title);
        textView.setSelected(false);
        for (int i = 0; i < list_types.size(); i++) {
            if (list_types.get(i).typeName.equals(textView.getText().toString())) {
                GlideLoader.getInstance().get(MainActivity.this, list_types.get(i).typeNoCheckImg,
                        imageView, R.mipmap.ic_launcher);
            }

        }


    }

    @Override
    public void widgetClick(View v) {
        // Dispatches on view id; ids with no case do nothing. Panels switch by setting visibility
        // and attaching a slide animation, moveToViewLocation when showing and moveToViewBottom
        // when hiding.
        switch (v.getId()) {
            // Toggles the introduction panel; its content is requested again each time it opens.
            // The following hideView(false) also closes the first other panel that is open.
            case R.id.iv_01:
                if (ll01.getVisibility() == View.VISIBLE) {
                    ll01.setVisibility(View.GONE);
                    ll01.setAnimation(AnimationUtil.moveToViewBottom());
                } else {
                    ll01.setVisibility(View.VISIBLE);
                    ll01.setAnimation(AnimationUtil.moveToViewLocation());

                    initIntroduction();
                }

                hideView(false);
                break;
            case R.id.iv_mian_01:
                // An empty uid means nobody is logged in, so the login panel toggles instead. With
                // a uid, the profile panel toggles and profile data is requested even when the tap
                // closes the panel.
                if (!MyApplication.myPreferences.getUid().isEmpty()) {
                    Map<String, String> params = new HashMap<>();
                    String bodys = null;
                    // The worker flag from login picks the profile endpoint and the buttons:
                    // workers see btMine04 and a coordinate label on btMine02, members see a
                    // messages label.
                    if (MyApplication.myPreferences.getIsWorker()) {
                        bodys = JsonBaseUtil.getBodys("workerinfo", "info", MyApplication.myPreferences.getUid(), params);
                        btMine04.setVisibility(View.VISIBLE);
                        btMine02.setText("查看坐标");
                    } else {
                        bodys = JsonBaseUtil.getBodys("member", "info", MyApplication.myPreferences.getUid(), params);
                        btMine04.setVisibility(View.GONE);
                        btMine02.setText("我的消息");
                    }
                    if (rl02.getVisibility() == View.VISIBLE) {
                        rl02.setVisibility(View.GONE);
                        rl02.setAnimation(AnimationUtil.moveToViewBottom());
                    } else {
                        rl02.setVisibility(View.VISIBLE);
                        rl02.setAnimation(AnimationUtil.moveToViewLocation());
                    }
                    new GetMyInfo(bodys, new AsyCallBack<GetMyInfo.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, Object o, GetMyInfo.Info info) throws Exception {
                            super.onSuccess(toast, type, o, info);

                            tvMine01.setText(info.name);
                            // An empty head image URL shows the default avatar; otherwise the
                            // downloaded bitmap and ic_default_img go to BitmapFilter, which
                            // blends them off the main thread.
                            if (info.headImg.isEmpty()) {
                                ivMine01.setImageResource(R.mipmap.ic_more_headimg);
                            } else {
                                Glide.with(MainActivity.this).load(info.headImg).asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {

                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                Bitmap bitmap2 = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.mipmap.ic_default_img);
                                                new BitmapFilter().execute(resource, bitmap2);
                                            }
                                        });
                            }

                            // Cached so bt_mine_01 can pass the current profile to
                            // PersonalCenterActivity.
                            headImg = info.headImg;
                            contact = info.contact;
                            name = info.name;


                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            UtilToast.show(MainActivity.this, toast);
                        }
                    }).execute(this);
                } else {
                    if (rl01.getVisibility() == View.VISIBLE) {
                        rl01.setVisibility(View.GONE);
                        rl01.setAnimation(AnimationUtil.moveToViewBottom());
                    } else {
                        rl01.setVisibility(View.VISIBLE);
                        rl01.setAnimation(AnimationUtil.moveToViewLocation());
                    }


                }
                break;
            case R.id.iv_mian_02:
                showfilterDialog();

                break;
            case R.id.iv_mian_03:
                // Opens the list view with the current query: type, options, type name, selected
                // tab index, a copy of the types and an empty filter list.
                Intent intent = new Intent(this, FacisActivity.class);
                intent.putExtra("typeId", typeid);
                intent.putExtra("options", options);
                intent.putExtra("typename", typename);
                intent.putExtra("position", tabFindFragmentTitle.getSelectedTabPosition());
                intent.putExtra("mItemsList", new ArrayList<>(list_types));
                intent.putExtra("filterList", new ArrayList<OptionBean>());
                startActivity(intent);

                break;
            case R.id.iv_mian_04:
                Intent intent2 = new Intent(this, SearchActivity.class);
                startActivity(intent2);
                break;
            case R.id.bt_jieshao_01:
                startVerifyActivity(NewsActivity.class);
                break;
            case R.id.iv_jieshao_01:
                if (ll01.getVisibility() == View.VISIBLE) {
                    ll01.setVisibility(View.GONE);
                    ll01.setAnimation(AnimationUtil.moveToViewBottom());
                }
                break;
            case R.id.bt_login_01:
                loginMenber();
                break;
            case R.id.tv_login_02:
                // The registration title follows the login mode chosen before, and the login panel
                // is replaced by the registration panel.
                if (IsWork) {
                    tvRegistered01.setText("管理员注册");
                } else {
                    tvRegistered01.setText("会员注册");

                }

                rl05.setVisibility(View.VISIBLE);
                rl05.setAnimation(AnimationUtil.moveToViewLocation());
                rl01.setVisibility(View.GONE);
                rl01.setAnimation(AnimationUtil.moveToViewBottom());
                break;
            case R.id.tv_login_03:
                rl06.setVisibility(View.VISIBLE);
                rl06.setAnimation(AnimationUtil.moveToViewLocation());
                rl01.setVisibility(View.GONE);
                rl01.setAnimation(AnimationUtil.moveToViewBottom());
                break;
            // The active mode's label gets 16.6 dp and the other 12 dp; IsWork decides which
            // endpoints later login, registration and password reset use.
            case R.id.tv_login_04:
                tvLogin04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.6f);
                tvLogin05.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tvLogin01.setText("会员登陆");
                IsWork = false;
                break;
            case R.id.tv_login_05:
                tvLogin04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tvLogin05.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.6f);
                tvLogin01.setText("管理员登陆");
                IsWork = true;
                break;
            case R.id.iv_login_01:
                if (rl01.getVisibility() == View.VISIBLE) {
                    rl01.setVisibility(View.GONE);
                    rl01.setAnimation(AnimationUtil.moveToViewBottom());
                }
                break;
            case R.id.iv_login_02:
                startVerifyActivity(SettingActivity.class);
                break;
            case R.id.iv_mine_02:
                if (rl02.getVisibility() == View.VISIBLE) {
                    rl02.setVisibility(View.GONE);
                    rl02.setAnimation(AnimationUtil.moveToViewBottom());
                }
                break;
            case R.id.bt_mine_01:
                // Request code 1; onActivityResult reads the returned profile only when the result
                // code is 1.
                Intent intent3 = new Intent(MainActivity.this, PersonalCenterActivity.class);
                intent3.putExtra("name", name);
                intent3.putExtra("contact", contact);
                intent3.putExtra("headImg", headImg);
                intent3.putExtra("servletPath", "");
                startActivityForResult(intent3, 1);
                break;
            case R.id.bt_mine_02:
                // Same worker flag as the label set in iv_mian_01, so the button opens the screen
                // its label names.
                if (MyApplication.myPreferences.getIsWorker()) {
                    startVerifyActivity(ClickMapAcyivity.class);
                } else {
                    startVerifyActivity(MyMessageActivity.class);
                }

                break;
            case R.id.bt_mine_03:
                rl04.setVisibility(View.VISIBLE);
                rl04.setAnimation(AnimationUtil.moveToViewLocation());
                rl02.setVisibility(View.GONE);
                rl02.setAnimation(AnimationUtil.moveToViewBottom());
                break;
            case R.id.bt_mine_04:
                startVerifyActivity(EquipmentManagementActivity.class);
                break;
            case R.id.bt_mine_05:
                // Logout waits for the confirmation dialog; loginOut runs only if the user
                // affirms.
                listener = new DialogListener() {
                    @Override
                    public void affirm() {
                        loginOut();

                    }


                };
                DeleteDialog dialog = new DeleteDialog(MainActivity.this, listener, 2);
                dialog.show();
                break;
            case R.id.iv_mine_03:
                startVerifyActivity(SettingActivity.class);
                break;
            case R.id.bt_changpassword_01:
                changePassWord();
                break;
            case R.id.iv_changpassword_01:
                rl04.setVisibility(View.GONE);
                rl04.setAnimation(AnimationUtil.moveToViewBottom());
                rl02.setVisibility(View.VISIBLE);
                rl02.setAnimation(AnimationUtil.moveToViewLocation());
                break;
            case R.id.bt_forget_01:
                // forgetphone is stored before validation, so it holds whatever was typed last,
                // even text that later fails the checks.
                forgetphone = etForget01.getText().toString();
                if (forgetphone.isEmpty()) {
                    UtilToast.show(MainActivity.this, "请输入手机号");
                } else if (!UtilMatches.checkMobile(forgetphone)) {
                    UtilToast.show(MainActivity.this, "请输入正确的手机号");
                } else {
                    getVerCode(forgetphone, btForget01);
                }

                break;
            case R.id.bt_forget_02:
                String forgetphone2 = etForget01.getText().toString();
                String forgetverCode = etForget02.getText().toString();
                // The checks run in order and stop at the first failure. The phone must equal the
                // one the code was requested for and the code must equal verCode before iscorrect
                // asks the server.
                if (forgetphone2.isEmpty()) {
                    UtilToast.show(MainActivity.this, "请输入手机号");
                } else if (!UtilMatches.checkMobile(forgetphone2)) {
                    UtilToast.show(MainActivity.this, "请输入正确的手机号");
                } else if (!forgetphone2.equals(forgetphone)) {
                    UtilToast.show(MainActivity.this, "手机号与获取验证码手机号不同");
                } else if (forgetverCode.isEmpty()) {
                    UtilToast.show(MainActivity.this, "请输入验证码");
                } else if (!forgetverCode.equals(verCode)) {
                    UtilToast.show(MainActivity.this, "请输入正确的验证码");
                } else {
                    iscorrect(forgetphone2, forgetverCode);
                }
                break;
            case R.id.iv_forget_01:
                rl06.setVisibility(View.GONE);
                rl06.setAnimation(AnimationUtil.moveToViewBottom());
                rl01.setVisibility(View.VISIBLE);
                rl01.setAnimation(AnimationUtil.moveToViewLocation());
                break;
            case R.id.bt_registered_01:
                // The whole form is validated before a code is requested, and phonevercode records
                // the phone the code goes to. The length check is a minimum of 6 characters.
                phonevercode = etRegistered01.getText().toString();
                String password = etRegistered02.getText().toString();
                String confirmpassword = etRegistered03.getText().toString();
                if (phonevercode.isEmpty()) {
                    UtilToast.show(MainActivity.this, "请输入手机号");
                } else if (!UtilMatches.checkMobile(phonevercode)) {
                    UtilToast.show(MainActivity.this, "请输入正确手机号");
                } else if (password.isEmpty()) {
                    UtilToast.show(MainActivity.this, "请输入密码");
                } else if (password.length() < 6) {
                    UtilToast.show(MainActivity.this, "请输入6-16位密码");
                } else if (confirmpassword.isEmpty()) {
                    UtilToast.show(MainActivity.this, "请确认密码");
                } else if (!password.equals(confirmpassword)) {
                    UtilToast.show(MainActivity.this, "两次输入密码不一致");
                } else {
                    getVerCode(phonevercode, btRegistered01);
                }
                break;
            case R.id.bt_registered_02:
                registered();
                break;
            case R.id.iv_registered_01:
                rl05.setVisibility(View.GONE);
                rl05.setAnimation(AnimationUtil.moveToViewBottom());
                rl01.setVisibility(View.VISIBLE);
                rl01.setAnimation(AnimationUtil.moveToViewLocation());
                break;
            case R.id.bt_setpass_01:
                // The new password is set for forgetphone, the number used on the forgot-password
                // panel.
                String passWord = etSetpass01.getText().toString();
                String rePassWord = etSetpass02.getText().toString();
                if (passWord.isEmpty()) {
                    UtilToast.show(MainActivity.this, "请输入新密码");
                } else if (passWord.length() < 6) {
                    UtilToast.show(MainActivity.this, "请输入6-16位密码");
                } else if (rePassWord.isEmpty()) {
                    UtilToast.show(MainActivity.this, "请确认新密码");
                } else if (!rePassWord.equals(passWord)) {
                    UtilToast.show(MainActivity.this, "两次输入密码不一致");
                } else {
                    setNewPassWord(forgetphone, passWord, rePassWord);
                }
                break;
            case R.id.iv_setpass_01:
                rl07.setVisibility(View.GONE);
                rl07.setAnimation(AnimationUtil.moveToViewBottom());
                rl01.setVisibility(View.VISIBLE);
                rl01.setAnimation(AnimationUtil.moveToViewLocation());
                break;
            case R.id.iv_filter_01:
                ll02.setVisibility(View.GONE);
                ll02.setAnimation(AnimationUtil.moveToViewBottom());
                break;

        }
    }

    /**
     * Loads the park introduction: the opening hours and text, then the banner images with
     * auto-play every 1500 ms. start() has to come after the other banner setters. A failure
     * leaves the panel unchanged.
     */
    private void initIntroduction() {
        new GetJieShaoData(JsonBaseUtil.getBodys("Parkinfo", "info", "", null), new AsyCallBack<GetJieShaoData.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetJieShaoData.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);

                tvJieshao03.setText("发现王国园区开放时间" + info.openTime + "-" + info.closeTime);
                tvJieshao02.setText(info.info);

                //设置banner样式
                banner.setBannerStyle(2);
                //设置图片加载器
                banner.setImageLoader(new GlideImageLoader());
                //设置图片集合
                banner.setImages(info.imgs);
                //设置banner动画效果
                banner.setBannerAnimation(Transformer.Default);
                //设置自动轮播
                banner.isAutoPlay(true);
                //设置轮播时间
                banner.setDelayTime(1500);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(6);
                //banner设置方法全部调用完毕时最后调用
                banner.start();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(this);
    }

    @Override
    public void initData() {


        // Loads the types and first markers; the tabs exist only after this request succeeds.
        getIndexDate();
    }

    /**
     * Scales bgimage to the requested size through a Matrix. The factors are newWidth / width and
     * newHeight / height; a 100 x 100 source with 134 x 134 gives 1.34 each way and a 134 x 134
     * result. bgimage must be non-null with non-zero dimensions.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }


    /**
     * First load after start. It clears list_types and items, adds one tab per type and sets their
     * views, then builds markers for every facility and a cluster manager centered on the fixed
     * start coordinate. The marker image comes from the first type, so this path relies on types
     * being non-empty whenever facis is.
     */
    private void getIndexDate() {
        new GetIndex(JsonBaseUtil.getBodys("Parkinfo", "index", "", null), new AsyCallBack<GetIndex.Info>() {

            @Override
            public void onSuccess(String toast, int type, Object o, final GetIndex.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                list_types.clear();
                items.clear();
                if (info.types != null && info.types.size() > 0) {
                    list_types.addAll(info.types);

                    for (int i = 0; i < list_types.size(); i++) {
                        // A failure while adding a tab is logged with its index, and the loop goes
                        // on with the rest.
                        try {
                            tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText(list_types.get(i).typeName));
                        } catch (Exception e) {
                            Log.e("catch", e.toString() + i);
                        }

                    }
                    setupTabIcons();
                }

                if (info.facis != null && info.facis.size() > 0) {

                    for (int i = 0; i < info.facis.size(); i++) {
                        final int finalI = i;

                        Glide.with(MainActivity.this).load(info.types.get(0).mapImg).asBitmap().into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                BitmapDescriptor bitmap;
                                if (info.facis.get(finalI).delFlag.equals("0")) {
                                    bitmap = BitmapDescriptorFactory
                                            .fromBitmap(zoomImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_tingyong), 40 * 3.35, 40 * 3.35));
                                } else if (info.facis.get(finalI).waitTime.equals("0")) {
                                    bitmap = BitmapDescriptorFactory
                                            .fromBitmap(resource);
                                } else {
                                    Bitmap bitmapqq = Code.createDrawable(info.facis.get(finalI).waitTime, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_marker_bg2), MainActivity.this);
                                    bitmap = BitmapDescriptorFactory
                                            .fromBitmap(zoomImage(bitmapqq, 40 * 3.35, 40 * 3.35));
                                }
                                LatLng point = new LatLng(Double.parseDouble(info.facis.get(finalI).mapLat), Double.parseDouble(info.facis.get(finalI).mapLng));
                                items.add(new MyItem(point, bitmap, info.facis.get(finalI)));
                                // Same completion rule as getFilterData: the manager is built
                                // once, by the callback that brings items up to the facility
                                // count.
                                if (items.size() == info.facis.size()) {
                                    mClusterManager = new ClusterManager<MyItem>(MainActivity.this, mBaiduMap);
                                    mClusterManager.addItems(items);


                                    mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
                                    mBaiduMap.setOnMarkerClickListener(mClusterManager);
                                    mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
                                        @Override
                                        public boolean onClusterClick(Cluster<MyItem> cluster) {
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

                                            bean2 = item.getBean();
                                            createInfoWindow(baidumap_infowindow, item.getBean());
                                            LatLng ll = item.getPosition();
                                            mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(baidumap_infowindow),
                                                    ll, -100, new InfoWindow.OnInfoWindowClickListener() {
                                                @Override
                                                public void onInfoWindowClick() {
                                                    Intent intent = new Intent(context, FacisDetailsActivity.class);
                                                    intent.putExtra("faciId", item.getBean().id);
                                                    intent.putExtra("faciIdList", new ArrayList<>(info.facis));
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
                                            return false;
                                        }
                                    });

                                    MapStatus.Builder builder = new MapStatus.Builder();
                                    // Unlike getFilterData, the first load always centers on the
                                    // fixed start coordinate rather than a previous manager's
                                    // center.
                                    builder.target(new LatLng(39.087362, 122.008614));
                                    mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                                }
                            }
                        });
                    }
                }

                if (mypoint != null) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_datouzheng);
                    MarkerOptions option = new MarkerOptions()
                            .position(mypoint)
                            .icon(bitmap);
                    option.animateType(MarkerOptions.MarkerAnimateType.grow);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    Bundle bundle = new Bundle();
                    bundle.putString("point", "1");
                    marker.setExtraInfo(bundle);

                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }

        }).execute(this);
    }

    /**
     * Requests an SMS code for phone. The button is unclickable while the request runs. On success
     * the returned code goes into verCode and a TimeCount runs for 60000 ms in 1000 ms steps on
     * the same button. onEnd makes the button clickable again.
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
                UtilToast.show(MainActivity.this, "短信验证码将发送至您的手机，请注意查收");
                verCode = info.verCode;
                TimeCount time = new TimeCount(60000, 1000, button);
                time.start();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainActivity.this, toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                button.setClickable(true);
            }
        }).execute(this);
    }

    /**
     * Validates registration in order: phone present, well formed and equal to phonevercode;
     * password at least 6 characters and confirmed; code present and equal to verCode. Only then
     * does it post to the worker or member endpoint chosen by IsWork.
     */
    private void registered() {
        phoneRegistered = etRegistered01.getText().toString();
        String password = etRegistered02.getText().toString();
        String confirmpassword = etRegistered03.getText().toString();
        String verCodeRegistered = etRegistered04.getText().toString();
        if (phoneRegistered.isEmpty()) {
            UtilToast.show(MainActivity.this, "请输入手机号");
        } else if (!UtilMatches.checkMobile(phoneRegistered)) {
            UtilToast.show(MainActivity.this, "请输入正确手机号");
        } else if (!phoneRegistered.equals(phonevercode)) {
            UtilToast.show(MainActivity.this, "注册手机号与获取验证码手机号不同");
        } else if (password.isEmpty()) {
            UtilToast.show(MainActivity.this, "请输入密码");
        } else if (password.length() < 6) {
            UtilToast.show(MainActivity.this, "请输入6-16位密码");
        } else if (confirmpassword.isEmpty()) {
            UtilToast.show(MainActivity.this, "请确认密码");
        } else if (!password.equals(confirmpassword)) {
            UtilToast.show(MainActivity.this, "两次输入密码不一致");
        } else if (verCodeRegistered.isEmpty()) {
            UtilToast.show(MainActivity.this, "请输入验证码");
        } else if (!verCode.equals(verCodeRegistered)) {
            UtilToast.show(MainActivity.this, "请输入正确的验证码");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("regeditPhone", phoneRegistered);
            params.put("verCode", verCodeRegistered);
            params.put("passWord", password);
            params.put("rePassWord", confirmpassword);
            String bodys = null;
            if (IsWork) {
                bodys = JsonBaseUtil.getBodys("workerinfo", "regedit", "", params);

            } else {
                bodys = JsonBaseUtil.getBodys("member", "regedit", "", params);

            }
            // onEnd clears both passwords and the code and shows the server message whatever the
            // outcome; only success clears the phone and returns to the login panel.
            new NoInfo(bodys, new AsyCallBack() {

                @Override
                public void onStart(int type) throws Exception {
                    super.onStart(type);
                    btRegistered02.setClickable(false);

                }

                @Override
                public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
                    super.onSuccess(toast, type, o, o2);
                    etRegistered01.setText("");
                    rl05.setVisibility(View.GONE);
                    rl05.setAnimation(AnimationUtil.moveToViewBottom());
                    rl01.setVisibility(View.VISIBLE);
                    rl01.setAnimation(AnimationUtil.moveToViewLocation());
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                    etRegistered02.setText("");
                    etRegistered03.setText("");
                    etRegistered04.setText("");
                    UtilToast.show(MainActivity.this, toast);
                    btRegistered02.setClickable(true);
                }
            }).execute(this);


        }


    }

    /**
     * Checks that the phone is present and valid and the password is present, then logs in through
     * the worker or member endpoint chosen by IsWork. On success the returned token becomes the
     * uid that ivMian01 checks, and the mode is saved as the worker flag.
     */
    private void loginMenber() {
        String loginPhone = etLogin01.getText().toString();
        String loginPassWord = etLogin02.getText().toString();
        if (loginPhone.isEmpty()) {
            UtilToast.show(MainActivity.this, "请输入手机号");
        } else if (!UtilMatches.checkMobile(loginPhone)) {
            UtilToast.show(MainActivity.this, "请输入正确的手机号");
        } else if (loginPassWord.isEmpty()) {
            UtilToast.show(MainActivity.this, "请输入密码");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("loginPhone", loginPhone);
            params.put("loginPassWord", loginPassWord);
            String bodys = null;
            if (IsWork) {
                bodys = JsonBaseUtil.getBodys("workerinfo", "login", "", params);

            } else {
                bodys = JsonBaseUtil.getBodys("member", "login", "", params);

            }
            new LoginMember(bodys, new AsyCallBack<LoginMember.Info>() {
                @Override
                public void onStart(int type) throws Exception {
                    super.onStart(type);
                    btLogin01.setClickable(false);
                }

                @Override
                public void onSuccess(String toast, int type, Object o, LoginMember.Info info) throws Exception {
                    super.onSuccess(toast, type, o, info);

                    MyApplication.myPreferences.setUid(info.token);
                    MyApplication.myPreferences.setIsWorker(IsWork);
                    etLogin01.setText("");
                    rl01.setVisibility(View.GONE);
                    rl01.setAnimation(AnimationUtil.moveToViewBottom());

                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    // Runs after both success and failure: re-enables the button, clears the
                    // password field and shows the server message.
                    super.onEnd(toast, type);
                    btLogin01.setClickable(true);
                    etLogin02.setText("");
                    UtilToast.show(MainActivity.this, toast);
                }
            }).execute(this);
        }
    }

    /**
     * Validates the change form; the old password only has to be non-empty. It posts to the
     * endpoint matching the stored worker flag, with the uid.
     */
    private void changePassWord() {
        String oldPassWord = etChangpassword01.getText().toString();
        String newPassWord = etChangpassword02.getText().toString();
        String reNewPassWord = etChangpassword03.getText().toString();
        if (oldPassWord.isEmpty()) {
            UtilToast.show(MainActivity.this, "请输入原密码");
        } else if (newPassWord.isEmpty()) {
            UtilToast.show(MainActivity.this, "请输入新密码");
        } else if (newPassWord.length() < 6) {
            UtilToast.show(MainActivity.this, "请输入6-16位密码");
        } else if (reNewPassWord.isEmpty()) {
            UtilToast.show(MainActivity.this, "请确认新密码");
        } else if (!reNewPassWord.equals(newPassWord)) {
            UtilToast.show(MainActivity.this, "两次输入密码不一致");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("oldPassWord", oldPassWord);
            params.put("newPassWord", newPassWord);
            params.put("reNewPassWord", reNewPassWord);
            String bodys = null;
            if (MyApplication.myPreferences.getIsWorker()) {
                bodys = JsonBaseUtil.getBodys("workerinfo", "updatePass", MyApplication.myPreferences.getUid(), params);

            } else {
                bodys = JsonBaseUtil.getBodys("member", "updatePass", MyApplication.myPreferences.getUid(), params);

            }

            new NoInfo(bodys, new AsyCallBack() {

                @Override
                public void onStart(int type) throws Exception {
                    super.onStart(type);
                    btChangpassword01.setClickable(false);
                }

                @Override
                public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
                    super.onSuccess(toast, type, o, o2);
                    etChangpassword01.setText("");
                    etChangpassword02.setText("");
                    etChangpassword03.setText("");
                    rl04.setVisibility(View.GONE);
                    rl04.setAnimation(AnimationUtil.moveToViewBottom());
                    // Clearing preferences empties the uid, so the simulated ivMian01 tap that
                    // follows opens the login panel rather than the profile.
                    MyApplication.myPreferences.cleanAllInfo();
                    widgetClick(ivMian01);
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                    UtilToast.show(MainActivity.this, toast);
                    btChangpassword01.setClickable(true);
                }
            }).execute(this);
        }
    }

    /**
     * Logs out through the endpoint matching the stored worker flag. On success it clears
     * preferences, opens the login panel through the now-empty uid, resets the avatar and hides
     * the profile panel.
     */
    private void loginOut() {
        String bodys = null;
        if (MyApplication.myPreferences.getIsWorker()) {
            bodys = JsonBaseUtil.getBodys("workerinfo", "loginOut", MyApplication.myPreferences.getUid(), null);

        } else {
            bodys = JsonBaseUtil.getBodys("member", "loginOut", MyApplication.myPreferences.getUid(), null);

        }
        new NoInfo(bodys, new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
                super.onSuccess(toast, type, o, o2);
                MyApplication.myPreferences.cleanAllInfo();
                widgetClick(ivMian01);
                ivMine01.setImageResource(R.mipmap.ic_more_headimg);
                rl02.setVisibility(View.GONE);
                rl02.setAnimation(AnimationUtil.moveToViewBottom());
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(MainActivity.this, toast);

            }
        }).execute(this);
    }

    /**
     * Opens the filter panel with options reset to empty and a new adapter over a local list that
     * GetFaciOption fills. Both buttons stay unclickable until the request ends, and onEnd
     * refreshes the adapter whether or not it succeeded.
     */
    private void showfilterDialog() {
        options = "";
        ll02.setVisibility(View.VISIBLE);
        ll02.setAnimation(AnimationUtil.moveToViewLocation());
        final List<OptionBean> list = new ArrayList<>();
        llFilter01.setAlpha(0.93f);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new FilterAdapter(context, list);
        recyclerview.setAdapter(adapter);
        // Reset clears every option's isSelect, then reloads the current type with empty options
        // and closes the panel.
        btFilter01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).option.size(); j++) {
                        list.get(i).option.get(j).isSelect = false;
                    }
                }
                adapter.notifyDataSetChanged();
                Map<String, String> params = new HashMap<>();
                options = "";
                params.put("typeId", typeid);
                params.put("options", options);
                getFilterData(params, true);
            }
        });

        btFilter02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selected values with ";" in list order, so selected values a and b
                // give "a;b". With nothing selected it only shows a prompt and sends no request.
                options = "";
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).option.size(); j++) {
                        if (list.get(i).option.get(j).isSelect) {
                            if (options.isEmpty()) {
                                options = list.get(i).option.get(j).value;
                            } else {
                                options += ";" + list.get(i).option.get(j).value;
                            }

                        }
                    }
                }
                //如果都没选做出提示
                if (options.isEmpty()) {
                    UtilToast.show(MainActivity.this, "请选择类型");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("typeId", typeid);
                    params.put("options", options);
                    getFilterData(params, true);
                }


            }
        });

        // Unlike the other requests here, execute is called with no argument.
        new GetFaciOption(JsonBaseUtil.getBodys("Parkinfo", "faciOption", "", null), new AsyCallBack<GetFaciOption.Info>() {
            @Override
            public void onStart(int type) throws Exception {
                super.onStart(type);
                btFilter01.setClickable(false);
                btFilter02.setClickable(false);
            }

            @Override
            public void onSuccess(String toast, int type, Object o, GetFaciOption.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                list.clear();
                if (info.options != null && info.options.size() > 0) {
                    list.addAll(info.options);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainActivity.this, toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                btFilter01.setClickable(true);
                btFilter02.setClickable(true);
                adapter.notifyDataSetChanged();
            }
        }).execute();
    }

    /**
     * Asks the server to confirm phone and code. checked true clears the forgot-password fields
     * and moves to the set-password panel; false shows the server message and stays on the panel.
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
                    etForget01.setText("");
                    etForget02.setText("");
                    rl06.setVisibility(View.GONE);
                    rl06.setAnimation(AnimationUtil.moveToViewBottom());
                    rl07.setVisibility(View.VISIBLE);
                    rl07.setAnimation(AnimationUtil.moveToViewLocation());
                } else {
                    UtilToast.show(MainActivity.this, toast);
                }

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(MainActivity.this, toast);
            }
        }).execute(this);
    }

    /**
     * Workers send the phone as forgetPhone to forgetPass; members send it as phone to initPass,
     * chosen by IsWork from the login panel. Success returns to login, failure clears both fields,
     * and onEnd always shows the server message.
     */
    private void setNewPassWord(String phone, String passWord, String rePassWord) {
        Map<String, String> params = new HashMap<>();

        params.put("passWord", passWord);
        params.put("rePassWord", rePassWord);
        String bodys = null;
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
                etSetpass01.setText("");
                etSetpass02.setText("");
                rl07.setVisibility(View.GONE);
                rl07.setAnimation(AnimationUtil.moveToViewBottom());
                rl01.setVisibility(View.VISIBLE);
                rl01.setAnimation(AnimationUtil.moveToViewLocation());
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                etSetpass01.setText("");
                etSetpass02.setText("");
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(MainActivity.this, toast);
            }
        }).execute(this);
    }


    /**
     * Closes only the first open panel in this order: rl01, rl02, rl04, rl05, rl06, rl07, ll02.
     * With login and filter both open, the first back press closes login and the second closes the
     * filter. When none is open and isBack is true, the intro panel closes, or else the exit
     * dialog appears.
     */
    private void hideView(boolean isBack) {
        if (rl01.getVisibility() == View.VISIBLE) {
            rl01.setVisibility(View.GONE);
            rl01.setAnimation(AnimationUtil.moveToViewBottom());
        } else if (rl02.getVisibility() == View.VISIBLE) {
            rl02.setVisibility(View.GONE);
            rl02.setAnimation(AnimationUtil.moveToViewBottom());
        } else if (rl04.getVisibility() == View.VISIBLE) {
            rl04.setVisibility(View.GONE);
            rl04.setAnimation(AnimationUtil.moveToViewBottom());
        } else if (rl05.getVisibility() == View.VISIBLE) {
            rl05.setVisibility(View.GONE);
            rl05.setAnimation(AnimationUtil.moveToViewBottom());
        } else if (rl06.getVisibility() == View.VISIBLE) {
            rl06.setVisibility(View.GONE);
            rl06.setAnimation(AnimationUtil.moveToViewBottom());
        } else if (rl07.getVisibility() == View.VISIBLE) {
            rl07.setVisibility(View.GONE);
            rl07.setAnimation(AnimationUtil.moveToViewBottom());
        } else if (ll02.getVisibility() == View.VISIBLE) {
            ll02.setVisibility(View.GONE);
            ll02.setAnimation(AnimationUtil.moveToViewBottom());
        } else if (isBack) {
            if (ll01.getVisibility() == View.VISIBLE) {
                ll01.setVisibility(View.GONE);
                ll01.setAnimation(AnimationUtil.moveToViewBottom());
            } else {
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

    }

    /**
     * Runs alphaFilter.overlay off the main thread with params[0] as the first argument and
     * params[1] as the second, then sets the result on ivMine01 on the main thread.
     */
    class BitmapFilter extends AsyncTask<Bitmap, Bitmap, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            final Bitmap mask = params[0];
            final Bitmap base = params[1];
            Bitmap result = alphaFilter.overlay(mask, base);
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            ivMine01.setImageBitmap(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. data must carry name, contact and
        // headImg, and headImg must not be null, because isEmpty is called on it.
        if (resultCode == 1) {
            name = data.getStringExtra("name");
            contact = data.getStringExtra("contact");
            headImg = data.getStringExtra("headImg");
            tvMine01.setText(name);
            if (headImg.isEmpty()) {
                ivMine01.setImageResource(R.mipmap.ic_more_headimg);
            } else {
                Glide.with(this).load(headImg).asBitmap().into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Bitmap bitmap2 = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.mipmap.ic_default_img);
                        new BitmapFilter().execute(resource, bitmap2);
                    }
                });
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isback = false;
        // The back key is always consumed: it goes to hideView(true) and returns true, so leaving
        // the activity happens only through the exit dialog. Other keys return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            isback = true;
            hideView(isback);

        }
        return isback;
    }

    /**
     * Cluster entry pairing a map position and a ready-made marker icon with the facility it
     * represents; the click handlers read the facility through getBean.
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
        banner.startAutoPlay();
        mapview.onResume();

        // Requests the location, phone-state and storage permissions on every resume with request
        // code 100. When they are granted, PermissionGen calls startLocation, so the listener is
        // registered again after each onStop.
        PermissionGen.needPermission(MainActivity.this,
                100, new String[]{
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
        banner.stopAutoPlay();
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
        // The listener is removed before stopping, so no late fix posts mRunnable while the
        // activity is stopped.
        locationService.unregisterListener(mListener);
        locationService.stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapview != null) {
            mapview.onDestroy();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen maps the result to the methods annotated with request code 100:
        // startLocation when granted, locationDenied when refused.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 用户授权
     */
    @PermissionSuccess(requestCode = 100)
    public void startLocation() {
        // -----------location config ------------
        locationService = MyApplication.locationService;

        //注册监听
        locationService.registerListener(mListener);
        // Takes the service's default client options; the listener was registered just above,
        // before any start.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());

        // Starting is deferred by 500 ms through mHandler2's message 100.
        mHandler2.sendEmptyMessageDelayed(100, 500);

    }

    @PermissionFail(requestCode = 100)
    public void locationDenied() {
        UtilToast.show(MainActivity.this, "获取权限失败，将无法定位");
    }

    /**
     * Any broadcast this receiver gets simulates a tap on ivMian01, which toggles the profile or
     * login panel.
     */
    public class MainActivityReceiver extends AppReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            widgetClick(ivMian01);
        }
    }

    /****
     * 定位结果回调，在此方法中处理定位结果
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdpoint) {
            // A null location or a server-error type only logs the type; any other fix becomes
            // currentPosition and queues a proximity scan on the main thread.
            if (null != bdpoint && bdpoint.getLocType() != BDLocation.TypeServerError) {
                //获取了位置相关的所有信息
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
