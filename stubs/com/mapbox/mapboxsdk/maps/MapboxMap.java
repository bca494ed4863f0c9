// Stand-in for the Mapbox Android SDK, which is served but draws through its native renderer,
// which cannot load on the JVM: a map that draws nothing but keeps what the app gives it.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's state: camera, markers, polylines and listeners. Camera moves take effect at once,
 * as nothing is drawn in between, and each one is told to the view's map-changed listeners.
 */
public class MapboxMap {

    /** Camera zooms are kept within 0..MAX_ZOOM. */
    private static final double MAX_ZOOM = 22;

    public interface OnMapClickListener {
        void onMapClick(@NonNull LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(@NonNull Marker marker);
    }

    private final MapView mMapView;
    private final Projection mProjection;
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<PolylineOptions> mPolylines = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition.Builder()
            .target(new LatLng(0, 0)).zoom(0).build();
    private boolean mMyLocationEnabled;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;

    MapboxMap(MapView mapView) {
        mMapView = mapView;
        mProjection = new Projection(mapView, this);
    }

    public Projection getProjection() {
        return mProjection;
    }

    /** The map view's width in pixels. */
    public float getWidth() {
        return mMapView.getWidth();
    }

    /** The map view's height in pixels. */
    public float getHeight() {
        return mMapView.getHeight();
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /**
     * Moves the camera; a position without a target or a zoom keeps the current one.
     */
    public void setCameraPosition(CameraPosition cameraPosition) {
        final LatLng target = cameraPosition.target != null ? cameraPosition.target : mCameraPosition.target;
        final double zoom = cameraPosition.zoom >= 0 ? Math.min(cameraPosition.zoom, MAX_ZOOM) : mCameraPosition.zoom;
        mCameraPosition = new CameraPosition.Builder().target(target).zoom(zoom).build();
        mMapView.notifyMapChanged();
    }

    public void animateCamera(CameraUpdate update) {
        setCameraPosition(update.getCameraPosition(this));
    }

    public void easeCamera(CameraUpdate update) {
        setCameraPosition(update.getCameraPosition(this));
    }

    public void easeCamera(CameraUpdate update, int durationMs) {
        setCameraPosition(update.getCameraPosition(this));
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    /**
     * The device's last known position (satellite fix first, else network), once showing it has
     * been enabled; null when it is off, unknown or not permitted.
     */
    public Location getMyLocation() {
        if (!mMyLocationEnabled) {
            return null;
        }
        final LocationManager manager = (LocationManager) mMapView.getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        try {
            final Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public Marker addMarker(MarkerOptions markerOptions) {
        final Marker marker = new Marker(markerOptions);
        mMarkers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        mMarkers.remove(marker);
    }

    public void addPolylines(List<PolylineOptions> polylineOptionsList) {
        mPolylines.addAll(polylineOptionsList);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    /**
     * A tap at a view point: the topmost marker whose icon lies under it is offered to the marker
     * listener first; a tap that no marker takes goes to the map listener.
     */
    void onTap(float x, float y, float markerHalfSide) {
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            final Marker marker = mMarkers.get(i);
            final PointF at = mProjection.toScreenLocation(marker.getPosition());
            final float halfWidth = marker.getIcon() != null ? marker.getIcon().getBitmap().getWidth() / 2f : markerHalfSide;
            final float halfHeight = marker.getIcon() != null ? marker.getIcon().getBitmap().getHeight() / 2f : markerHalfSide;
            if (Math.abs(x - at.x) <= halfWidth && Math.abs(y - at.y) <= halfHeight) {
                if (mOnMarkerClickListener != null) {
                    mOnMarkerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(mProjection.fromScreenLocation(new PointF(x, y)));
        }
    }
}
