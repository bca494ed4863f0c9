// Stand-in for the Mapbox Android SDK, which is served but draws through its native renderer,
// which cannot load on the JVM: a map that draws nothing but keeps what the app gives it.
package com.mapbox.mapboxsdk.camera;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Projection;

/**
 * The camera moves the app makes.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(MapboxMap mapboxMap) {
                return cameraPosition;
            }
        };
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return newCameraPosition(new CameraPosition.Builder().target(latLng).build());
    }

    /**
     * The nearest camera that shows the whole box inside the map less the padding (in pixels);
     * the box's centre keeps the current camera when the map has no size yet.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int paddingLeft,
            final int paddingTop, final int paddingRight, final int paddingBottom) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(MapboxMap mapboxMap) {
                final Projection projection = mapboxMap.getProjection();
                final double zoom = mapboxMap.getCameraPosition().zoom;
                final PointF northEast = projection.toScreenLocation(
                        new LatLng(bounds.getLatNorth(), bounds.getLonEast()));
                final PointF southWest = projection.toScreenLocation(
                        new LatLng(bounds.getLatSouth(), bounds.getLonWest()));
                final PointF center = projection.toScreenLocation(bounds.getCenter());
                final float width = mapboxMap.getWidth() - paddingLeft - paddingRight;
                final float height = mapboxMap.getHeight() - paddingTop - paddingBottom;
                if (width <= 0 || height <= 0) {
                    return new CameraPosition.Builder().target(bounds.getCenter()).build();
                }
                // At zoom + d every distance on screen grows by 2^d.
                final double scale = Math.min(width / Math.max(northEast.x - southWest.x, 1e-6f),
                        height / Math.max(southWest.y - northEast.y, 1e-6f));
                // The box centre goes to the centre of the padded area, not of the map.
                final float shrink = (float) (1 / scale);
                final PointF target = new PointF(
                        center.x + (paddingRight - paddingLeft) / 2f * shrink,
                        center.y + (paddingBottom - paddingTop) / 2f * shrink);
                return new CameraPosition.Builder()
                        .target(projection.fromScreenLocation(target))
                        .zoom(zoom + Math.log(scale) / Math.log(2))
                        .build();
            }
        };
    }
}
