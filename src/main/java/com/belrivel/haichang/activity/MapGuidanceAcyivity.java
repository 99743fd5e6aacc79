/*
 * Shows one place on a Baidu map that is limited to zoom levels 16 to 18, drawn over a custom tile
 * layer whose URL comes from the server. initView reads the screen size and sets the first camera
 * position. It then starts two requests that finish in no fixed order: onlineTile fetches the
 * tiles and adds the pan limit, and Glide loads the intent's image to build the marker icon. The
 * field current is shared between them. It starts at a fixed point, becomes the marker's position
 * once the image arrives, and is where the camera is sent back whenever a pan ends outside a fixed
 * rectangle. The activity forwards its lifecycle callbacks to the MapView.
 */
package com.belrivel.haichang.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.map.UrlTileProvider;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.GetLineTile;
import com.belrivel.haichang.util.Code;
import com.belrivel.haichang.util.DensityUtil;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.belrivel.haichang.util.SystemUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 线上地图
 */
public class MapGuidanceAcyivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    @BindView(R.id.mapview)
    MapView mapview;

    private BaiduMap mBaiduMap;
    /**
     * Camera target used before the marker loads. Both parts go through SystemUtils.lat25D and
     * lng25D with the longitude passed first, the same argument order used for the marker position
     * and the bounds rectangle.
     */
    private LatLng current = new LatLng(SystemUtils.lat25D(121.911252,30.919959),SystemUtils.lng25D(121.911252,30.919959));
    private MapStatusUpdate mMapStatusUpdate;
    private TileOverlay tileOverlay;
    private LatLng mlalng;
    /**
     * Screen size in pixels, filled in initView and read later in onMapLoaded to place the zoom
     * controls.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Passed to setMaxTileTmp as the tile cache size.
     */
    private final static int TILE_TMP = 20 * 1024 * 1024;

    /**
     * These two bounds serve as both the map's zoom clamp and the tile provider's display range,
     * so the tiles cover every level the user can reach.
     */
    private final static int MIN_LEVEL = 16;//最小16级
    private final static int MAX_LEVEL = 18;//最大18级



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_guidance);
    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    @Override
    public void setOnClick() {
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {

        // Read here because the onMapLoaded callback runs later and needs these values.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        //隐藏地图的第二个子控件
        View child = mapview.getChildAt(1);
        // The second child is hidden only when it is an ImageView or ZoomControls; any other kind
        // of child at that index stays visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        tvTitle.setText(getIntent().getStringExtra("title"));
        mapview.showScaleControl(false);
        mapview.showZoomControls(true);
        mBaiduMap = mapview.getMap();

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(16.0f);
        builder.target(current);
        // Centres on current at zoom 16, the lowest allowed level. The marker callback later
        // recentres without giving a zoom.
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        /**
         * 改变地图类型
         */
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NONE);
        //获取手势管理对象
        UiSettings mUisettings = mBaiduMap.getUiSettings();
        //禁用3D仰视手势
        mUisettings.setOverlookingGesturesEnabled(false);
        //设置是否允许出现旋转手势
        mUisettings.setRotateGesturesEnabled(false);
        // Starts the tile request before the image load; both run asynchronously and either may
        // move the camera first.
        onlineTile();
        // Every branch below runs only after the image download succeeds, but only the waitTime
        // "0" branch uses the downloaded bitmap.
        Glide.with(this).load(getIntent().getStringExtra("mapImgUrl")).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDescriptor bitmap = null;
                // Icon choice: delFlag "0" uses the closed marker. Otherwise waitTime "0" wraps
                // the downloaded image in the blank marker through Code.createMarkerDrawable, and
                // any other waitTime text is drawn on the wait marker through Code.createDrawable.
                // Every icon is scaled to 57 by 60 dp.
                if (getIntent().getStringExtra("delFlag").equals("0")){
                    bitmap = BitmapDescriptorFactory.fromBitmap(zoomImage(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_close),DensityUtil.dip2px(context,57),DensityUtil.dip2px(context,60)));
                }else {
                    if (getIntent().getStringExtra("waitTime").equals("0")){
                        bitmap = BitmapDescriptorFactory.fromBitmap(zoomImage(Code.createMarkerDrawable(resource, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_blank), context), DensityUtil.dip2px(context, 57), DensityUtil.dip2px(context, 60)));
                    }else {
                        bitmap = BitmapDescriptorFactory.fromBitmap(zoomImage(Code.createDrawable(getIntent().getStringExtra("waitTime"), BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_wait), MapGuidanceAcyivity.this),DensityUtil.dip2px(context,57),DensityUtil.dip2px(context,60)));
                    }
                }


                // Builds the marker position from the mapLng and mapLat extras, passed longitude
                // first like the fixed start point.
                LatLng point = new LatLng(SystemUtils.lat25D(Double.parseDouble(getIntent().getStringExtra("mapLng")),Double.parseDouble(getIntent().getStringExtra("mapLat"))), SystemUtils.lng25D(Double.parseDouble(getIntent().getStringExtra("mapLng")),Double.parseDouble(getIntent().getStringExtra("mapLat"))));
                // From here on, the out-of-bounds check in onlineTile snaps back to the marker
                // rather than the fixed start point.
                current = point;
                //构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);
                option.animateType(MarkerOptions.MarkerAnimateType.grow);
                //在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);

                // Moves only the centre to the marker; the zoom set earlier is not part of this
                // update.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
                mBaiduMap.setMapStatus(u);
            }
        });

        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                // The point sits 50 dp in from the right edge and 20 dp above the vertical middle.
                // For example, on a 1080 by 1920 screen where dip2px gives 150 and 60, it is (930,
                // 900).
                mapview.setZoomControlsPosition(new Point(width - DensityUtil.dip2px(context, 50),
                        height/2 - DensityUtil.dip2px(context, 20)));
            }
        });


        // Keeps user zoom between 16 and 18, the same range the tile provider reports.
        mBaiduMap.setMaxAndMinZoomLevel(MAX_LEVEL, MIN_LEVEL);

    }

    /** * 按比例缩放图片 * @param bgimage 原图
     * @param newWidth 新图的宽
     * @param newHeight 新图的高
     * @return 新的bitmap */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,double newHeight) {
        //获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        //创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        //计算宽高缩放率
        float scaleWidth = ((float)newWidth) / width;
        // Width and height are scaled independently, so the aspect ratio is not kept. A 100 by 120
        // bitmap asked for 171 by 180 gets factors 1.71 and 1.5.
        float scaleHeight = ((float)newHeight) / height;
        //缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Takes the whole source area with filtering on, so the resized icon is smoothed.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int)width,(int)height, matrix, true);
        return bitmap;
    }

    /**
     * Asks the server for the park's tile URL and centre. On success it swaps in a new tile layer,
     * saves the centre to preferences and attaches the pan limit. On failure it only shows the
     * server message, so no tiles and no pan limit are installed.
     */
    private void onlineTile(){

        new GetLineTile(JsonBaseUtil.getBodys("Parkinfo", "mapUrl", "", null),new AsyCallBack<GetLineTile.Info>() {
            @Override
            public void onSuccess(String toast, int type,Object o, GetLineTile.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);

                // Removes any earlier layer first, so calling this again does not stack overlays.
                if(tileOverlay !=null && mBaiduMap != null) {
                    tileOverlay.removeTileOverlay();
                }
                UrlTileProvider tileProvider;
                String urlString = info.mapUrl;
                //定义Tile层的处理策略，由一个TileProvider类来实现
                tileProvider = new UrlTileProvider() {
                    @Override
                    public String getTileUrl() {
                        // Every tile request gets the same server-provided string.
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
                //生成TileOverlay选项
                TileOverlayOptions options = new TileOverlayOptions();
                //向地图添加Tile图层
                tileOverlay = mBaiduMap.addTileLayer(options.tileProvider(tileProvider).setMaxTileTmp(TILE_TMP));//设置缓存大小

                //定义浏览范围
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.zoom(16.0f);
                final Double mapLat = Double.parseDouble(info.lat);
                final Double mapLng = Double.parseDouble(info.lng);
                // The park coordinates are saved as the raw strings received, without the lat25D
                // or lng25D conversion.
                MyApplication.myPreferences.setPaklat(info.lat);
                MyApplication.myPreferences.setPaklng(info.lng);
                mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                mBaiduMap.setMapStatus(mMapStatusUpdate);
                // Of the four status events, only the finish event is acted on.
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
                        LatLng targetLatLng = mapStatus.target;
                        // 地图中心点超出范围时移回当前位置
                        if(targetLatLng.latitude > SystemUtils.lat25D(121.919,30.924) || targetLatLng.latitude < SystemUtils.lat25D(121.905,30.915)
                                || targetLatLng.longitude > SystemUtils.lng25D(121.919,30.924) || targetLatLng.longitude < SystemUtils.lng25D(121.905,30.915)){
                            MapStatus.Builder builder = new MapStatus.Builder();
                            // Returns to current, which is the marker once it has loaded and the
                            // fixed start point before that.
                            builder.target(current);
                            mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                            mBaiduMap.setMapStatus(mMapStatusUpdate);
                        }
                        }
                });


            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Shows the server's failure message; nothing is retried.
                UtilToast.show(MapGuidanceAcyivity.this, toast);
            }

        }).execute(this);
    }

    @Override
    public void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        if(mapview!=null)
            mapview.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView.onResume ()
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView.onPause ()
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)
        mapview.onSaveInstanceState(outState);
    }

}
