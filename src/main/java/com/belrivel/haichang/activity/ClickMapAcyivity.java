/*
 * Shows a Baidu map limited to zoom levels 17–19, draws custom tiles from a server-supplied URL,
 * and reports both the tapped point and the device location. initView sets a starting camera and
 * calls onlineTile. A successful response replaces the tile overlay, saves the returned lat/lng to
 * preferences, and installs a listener that pulls the map center back when it leaves a fixed box.
 * setOnClick writes tapped coordinates into tv02/tv04. onStart registers the location listener and
 * posts a delayed start. Each fix is passed through mHandler2 to tv01/tv03.
 */
package com.belrivel.haichang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.TileProvider;
import com.baidu.mapapi.map.UrlTileProvider;
import com.baidu.mapapi.model.LatLng;
import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.GetLineTile;
import com.belrivel.haichang.service.LocationService;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.DecimalFormat;

public class ClickMapAcyivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.tv_02)
    TextView tv02;
    @BindView(R.id.tv_03)
    TextView tv03;
    @BindView(R.id.tv_04)
    TextView tv04;
    /**
     * Assigned in initView, so setOnClick and onlineTile's callback depend on initView having run
     * first.
     */
    private BaiduMap mBaiduMap;
    private MapStatusUpdate mMapStatusUpdate;
    // 上一次停留在范围内的地图中心点
    private LatLng mlalng;
    private TileOverlay tileOverlay;

    // 最大缩放级别
    private static final int MAX_LEVEL = 19;
    // 最小缩放级别
    private static final int MIN_LEVEL = 17;
    // 瓦片图层的最大缓存大小
    private static final int TILE_TMP = 1024 * 20 * 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_click);
    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("查看坐标");

        // 隐藏地图上的图标或缩放控件
        View child = mapview.getChildAt(1);
        // Only the child at index 1 is hidden, and only when it is an ImageView or ZoomControls;
        // any other view there is left visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapview.showScaleControl(false);
        mapview.showZoomControls(false);
        // 地图初始化及显示级别设置中心点
        mBaiduMap = mapview.getMap();
        // 设置地图缩放级别
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(MAX_LEVEL);
        // Starting center, shown until the server response arrives.
        LatLng latLng = new LatLng(39.087362, 122.008614);
        builder.target(latLng);
        // The same 17–19 band is returned by the tile provider below, so custom tiles are
        // requested only inside the zoom range the map allows.
        mBaiduMap.setMaxAndMinZoomLevel((float) MAX_LEVEL, (float) MIN_LEVEL);

        // 使用新的地图状态
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        // With MAP_TYPE_NONE no Baidu base map is drawn, so only the tile overlay added in
        // onlineTile is visible.
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NONE);

        onlineTile();


    }

    /**
     * Always keeps six decimals using DecimalFormat's default HALF_EVEN rounding, e.g. 39.1 →
     * "39.100000" and 122.0086145 → "122.008614"; digit symbols follow the default locale.
     */
    public static String doubleToString(double num){
        DecimalFormat df    =new DecimalFormat("0.000000");
        return df.format(num);
    }

    private void onlineTile() {

        String body = JsonBaseUtil.getBodys("Parkinfo", "mapUrl", "", null);

        new GetLineTile(body, new AsyCallBack<GetLineTile.Info>() {


            @Override
            public void onSuccess(String toast, int type, Object o, GetLineTile.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);

                // Removes an overlay from an earlier success so repeated responses do not stack
                // tile layers.
                if (tileOverlay != null) {
                    if (mBaiduMap != null) {
                        tileOverlay.removeTileOverlay();
                    }

                }

                String urlString = info.mapUrl;

                final String finalTile = urlString;
                // The server string is returned unchanged as the URL template for every tile
                // request.
                TileProvider tileProvider = new UrlTileProvider() {
                    @Override
                    public String getTileUrl() {
                        return finalTile;
                    }

                    @Override
                    public int getMaxDisLevel() {
                        return MAX_LEVEL;
                    }

                    @Override
                    public int getMinDisLevel() {
                        return MIN_LEVEL;
                    }
                };
                // 2、创建TileOverlayOptions对象
                TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
                // 3、设置tileProvider对象
                // 4、通过BaiduMap对象向地图添加Tile图层
                tileOverlay = mBaiduMap.addTileLayer(tileOverlayOptions.tileProvider(tileProvider).setMaxTileTmp(TILE_TMP));


                // 设置地图缩放级别
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.zoom(MAX_LEVEL);

                // Double.parseDouble throws on a null or non-numeric value, which aborts this
                // callback before preferences are saved and before the bounds listener is
                // installed.
                double db1 = Double.parseDouble(info.lat);
                Double lat = new Double(db1);
                double db2 = Double.parseDouble(info.lng);
                Double lng = new Double(db2);
                // The park's point is the new centre and the first one a move can fall back to.
                mlalng = new LatLng(lat, lng);
                builder.target(mlalng);

                // The raw strings from the server are stored, not the parsed numbers.
                MyApplication.myPreferences.setPaklat(info.lat);
                MyApplication.myPreferences.setPaklng(info.lng);

                // 使用新的地图状态
                mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                mBaiduMap.setMapStatus(mMapStatusUpdate);

                // Installed only after a successful response, so the center is not clamped before
                // that.
                mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus) {

                    }

                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

                    }

                    @Override
                    public void onMapStatusChange(MapStatus mapStatus) {

                    }

                    @Override
                    public void onMapStatusChangeFinish(MapStatus mapStatus) {
                        // 中心点超出范围时移回上一次的位置
                        LatLng latLng = mapStatus.target;
                        // Example: a move ending at latitude 39.0950 exceeds 39.090118, so the
                        // camera is sent back to mlalng. A center at 39.0880, 122.0100 lies inside
                        // all four bounds and is left alone.
                        if (latLng.latitude > 39.090118
                                || latLng.latitude < 39.085329
                                || latLng.longitude > 122.015289
                                || latLng.longitude < 122.002551) {
                            MapStatus.Builder builder = new MapStatus.Builder();
                            builder.target(mlalng);
                            mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                            mBaiduMap.setMapStatus(mMapStatusUpdate);
                        }
                        mlalng = mapStatus.target;

                    }
                });

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(ClickMapAcyivity.this, toast);
            }
        }).execute(this);

    }

    @Override
    public void setOnClick() {

        // Uses mBaiduMap, so initView must already have assigned it.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             */
            @Override
            public void onMapClick(LatLng point) {
                // Longitude goes to tv02 and latitude to tv04, both formatted to six decimals.
                tv02.setText("点击经度：" + doubleToString(point.longitude));
                tv04.setText("点击纬度：" + doubleToString(point.latitude));
            }

            /**
             * 地图内 Poi 单击事件回调函数
             */
            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                // Returning false reports the POI tap as not handled by this listener.
                return false;
            }
        });

    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView gets its lifecycle calls forwarded from the activity here and in onResume,
        // onPause and onSaveInstanceState.
        if (mapview != null) {
            mapview.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    private LocationService locationService;

    @Override
    protected void onStart() {
        super.onStart();
        // -----------location config ------------
        locationService = MyApplication.locationService;
        // 获取locationservice实例，建议应用中只初始化1个location实例
        locationService.registerListener(mListener);
        // 注册监听
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());

        // Message 100 is handled half a second later and starts the shared location service.
        mHandler2.sendEmptyMessageDelayed(100, 500);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // 取消监听 SDK
        locationService.unregisterListener(mListener);
        // onStart starts it again.
        mHandler2.removeMessages(100);
        locationService.stop();
    }

    /**
     * Created while the activity is constructed, so messages run on that thread's looper. Message
     * 100 starts location, and message 200 copies the latest strings into tv01/tv03.
     */
    private Handler mHandler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                locationService.start();
            } else if (msg.what == 200) {
                tv01.setText("我的经度：" + myLongitude);
                tv03.setText("我的纬度：" + myLatitude);

            }

            return false;
        }
    });
    /**
     * Empty until the first accepted fix; written by mListener and read when message 200 is
     * handled.
     */
    private String myLatitude = "";
    private String myLongitude = "";
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a null result or TypeServerError is rejected; every other location type is
            // shown as-is.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {

                myLatitude = "" + location.getLatitude();
                myLongitude = "" + location.getLongitude();
                // The text views are not touched here; the update is posted to mHandler2 instead.
                mHandler2.sendEmptyMessage(200);

            } else {
                // Logs the word "null" or the numeric location type.
                Log.e("location", "" + (location == null ? "null" : location.getLocType()));
            }
        }

        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

}
