// Stand-in for the Mapbox Android SDK, which is served but draws through its native renderer,
// which cannot load on the JVM: a map that draws nothing but keeps what the app gives it.
package com.mapbox.mapboxsdk.maps;

/**
 * How a map view made in code starts; the app sets nothing in it, so the defaults hold.
 */
public class MapboxMapOptions {
}
