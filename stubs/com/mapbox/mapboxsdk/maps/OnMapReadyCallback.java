// Stand-in for the Mapbox Android SDK, which is served but draws through its native renderer,
// which cannot load on the JVM: a map that draws nothing but keeps what the app gives it.
package com.mapbox.mapboxsdk.maps;

/**
 * Handed the map once its view is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
