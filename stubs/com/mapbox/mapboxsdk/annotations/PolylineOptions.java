// Stand-in for the Mapbox Android SDK, which is served but draws through its native renderer,
// which cannot load on the JVM: a map that draws nothing but keeps what the app gives it.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line through points, with its width and colour.
 */
public class PolylineOptions {

    private final List<LatLng> mPoints = new ArrayList<>();
    private float mWidth;
    private int mColor;

    public PolylineOptions add(LatLng... points) {
        mPoints.addAll(Arrays.asList(points));
        return this;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }
}
