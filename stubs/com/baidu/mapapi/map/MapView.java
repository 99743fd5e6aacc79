/*
 * Stand-in for the map SDK's map view (a renderer: plain stand-in). A ViewGroup that paints a
 * blank map (no base map or tiles are drawn) and whose first children are its own, the zoom
 * controls and the logo; markers and the info window of its BaiduMap follow as child views at
 * their places.
 * A drag pans the map and a tap elsewhere reports the point under the finger to the map-click
 * listener. There is no scale bar and nothing to pause, so those calls are accepted as they are.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ZoomControls;

public class MapView extends ViewGroup {

    private final BaiduMap map = new BaiduMap(this);
    private final ImageView logo;
    private final ZoomControls zoomControls;
    private Point zoomPosition;
    private float lastX, lastY, downX, downY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        logo = new ImageView(context);
        logo.setBackgroundColor(Color.rgb(51, 102, 204));
        zoomControls = new ZoomControls(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.setOnZoomInClickListener(v -> map.zoomBy(1));
        zoomControls.setOnZoomOutClickListener(v -> map.zoomBy(-1));
        addView(zoomControls);
        addView(logo);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** Puts the zoom controls' top left corner at this point of the view. */
    public void setZoomControlsPosition(Point point) {
        zoomPosition = point;
        requestLayout();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
        setMeasuredDimension(w, h);
        float dp = getResources().getDisplayMetrics().density;
        logo.measure(MeasureSpec.makeMeasureSpec((int) (40 * dp), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (14 * dp), MeasureSpec.EXACTLY));
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != logo) {
                getChildAt(i).measure(unspecified, unspecified);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t, margin = (int) (8 * getResources().getDisplayMetrics().density);
        logo.layout(margin, h - margin - logo.getMeasuredHeight(), margin + logo.getMeasuredWidth(), h - margin);
        int zw = zoomControls.getMeasuredWidth(), zh = zoomControls.getMeasuredHeight();
        int zx = zoomPosition != null ? zoomPosition.x : w - margin - zw;
        int zy = zoomPosition != null ? zoomPosition.y : h - margin - zh;
        zoomControls.layout(zx, zy, zx + zw, zy + zh);
        map.layoutOverlays();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_NONE ? Color.rgb(238, 238, 238) : Color.rgb(222, 236, 214));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            downY = lastY = event.getY();
            dragging = false;
            return true;
        }
        if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return true;
        }
        if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        if (dragging) {
            map.dragBy(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
        }
        if (action == MotionEvent.ACTION_UP) {
            if (dragging) {
                map.changeFinished();
            } else {
                map.clicked(event.getX(), event.getY());
            }
        }
        return true;
    }
}
