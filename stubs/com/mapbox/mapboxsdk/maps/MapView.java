// Stand-in for the Mapbox Android SDK, which is served but draws through its native renderer,
// which cannot load on the JVM: a map that draws nothing but keeps what the app gives it.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout holding one MapboxMap. It keeps the camera across a saved instance state, tells
 * its listeners of each camera move and size change, and turns a tap into a marker or map click.
 */
public class MapView extends FrameLayout {

    /** The change told to OnMapChangedListener for a camera move or a new view size. */
    private static final int REGION_DID_CHANGE = 4;
    private static final String STATE_LATITUDE = "mapbox_camera_latitude";
    private static final String STATE_LONGITUDE = "mapbox_camera_longitude";
    private static final String STATE_ZOOM = "mapbox_camera_zoom";

    public interface OnMapChangedListener {
        void onMapChanged(int change);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapChangedListener> mOnMapChangedListeners = new ArrayList<>();
    private final MapboxMap mMapboxMap = new MapboxMap(this);
    private boolean mDestroyed;
    private float mDownX;
    private float mDownY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapView(Context context, MapboxMapOptions options) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            mMapboxMap.setCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(savedInstanceState.getDouble(STATE_LATITUDE),
                            savedInstanceState.getDouble(STATE_LONGITUDE)))
                    .zoom(savedInstanceState.getDouble(STATE_ZOOM))
                    .build());
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        final CameraPosition camera = mMapboxMap.getCameraPosition();
        outState.putDouble(STATE_LATITUDE, camera.target.getLatitude());
        outState.putDouble(STATE_LONGITUDE, camera.target.getLongitude());
        outState.putDouble(STATE_ZOOM, camera.zoom);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        mDestroyed = true;
    }

    /**
     * Hands the map over on the main thread after this call returns, unless the view has been
     * destroyed by then.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed) {
                    callback.onMapReady(mMapboxMap);
                }
            }
        });
    }

    public void addOnMapChangedListener(OnMapChangedListener listener) {
        mOnMapChangedListeners.add(listener);
    }

    void notifyMapChanged() {
        for (OnMapChangedListener listener : new ArrayList<>(mOnMapChangedListeners)) {
            listener.onMapChanged(REGION_DID_CHANGE);
        }
    }

    /**
     * Where the point lies in this view, in pixels.
     */
    private PointF toScreenLocation(LatLng latLng) {
        return mMapboxMap.getProjection().toScreenLocation(latLng);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        notifyMapChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                mMapboxMap.onTap(event.getX(), event.getY(), slop);
            }
        }
        return true;
    }
}
