/*
 * A map view that projects a geographic coordinate to a point in the view. Each instance obtains a
 * Method handle for MapView's toScreenLocation(LatLng) through MethodUtil.makePublic.
 * convertToScreenPosition invokes that handle reflectively on this view. All four constructors
 * pass straight through to MapView.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.AttributeSet;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;

import io.belledex.telematica.utils.MethodUtil;

import java.lang.reflect.Method;

public class MapboxMapView extends MapView {

    /**
     * Resolved once per instance as a field initializer, which runs after the MapView constructor
     * returns and before the rest of each constructor body.
     */
    private final Method mToScreenLocation =
            MethodUtil.makePublic(MapView.class, "toScreenLocation", LatLng.class);

    @UiThread
    public MapboxMapView(@NonNull Context context) {
        super(context);
    }

    @UiThread
    public MapboxMapView(@NonNull Context context,
                         @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @UiThread
    public MapboxMapView(@NonNull Context context,
                         @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @UiThread
    public MapboxMapView(@NonNull Context context,
                         @Nullable MapboxMapOptions options) {
        super(context, options);
    }

    public PointF convertToScreenPosition(@NonNull final LatLng latLng) {
        // The value returned by the reflective call is cast to PointF, the point within this view
        // that corresponds to latLng.
        return (PointF) MethodUtil.invoke(this, mToScreenLocation, latLng);
    }
}
