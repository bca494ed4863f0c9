// Stand-in for the Mapbox Android SDK, which is served but draws through its native renderer,
// which cannot load on the JVM: a map that draws nothing but keeps what the app gives it.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Web Mercator between the earth and the map view's pixels: at zoom z the world is 512 dp * 2^z
 * wide, and the camera target lies at the centre of the view.
 */
public class Projection {

    private static final double MAX_LATITUDE = 85.05112878;

    private final MapView mMapView;
    private final MapboxMap mMapboxMap;

    Projection(MapView mapView, MapboxMap mapboxMap) {
        mMapView = mapView;
        mMapboxMap = mapboxMap;
    }

    public PointF toScreenLocation(LatLng latLng) {
        final double worldSize = worldSize();
        final LatLng target = mMapboxMap.getCameraPosition().target;
        return new PointF(
                (float) ((x(latLng) - x(target)) * worldSize + mMapView.getWidth() / 2.0),
                (float) ((y(latLng) - y(target)) * worldSize + mMapView.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        final double worldSize = worldSize();
        final LatLng target = mMapboxMap.getCameraPosition().target;
        final double x = x(target) + (point.x - mMapView.getWidth() / 2.0) / worldSize;
        final double y = y(target) + (point.y - mMapView.getHeight() / 2.0) / worldSize;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    private double worldSize() {
        return 512 * mMapView.getResources().getDisplayMetrics().density
                * Math.pow(2, mMapboxMap.getCameraPosition().zoom);
    }

    /** The share of the world's width west of the point. */
    private static double x(LatLng latLng) {
        return (latLng.getLongitude() + 180) / 360;
    }

    /** The share of the world's height north of the point. */
    private static double y(LatLng latLng) {
        final double latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latLng.getLatitude()));
        final double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
