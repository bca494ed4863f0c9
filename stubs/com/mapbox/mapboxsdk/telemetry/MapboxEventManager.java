// Stand-in for the Mapbox Android SDK, which is served but draws through its native renderer,
// which cannot load on the JVM: a map that draws nothing but keeps what the app gives it.
package com.mapbox.mapboxsdk.telemetry;

/**
 * Keeps whether telemetry is wanted; none is ever sent.
 */
public class MapboxEventManager {

    private static final MapboxEventManager sInstance = new MapboxEventManager();

    private boolean mTelemetryEnabled = true;

    private MapboxEventManager() {
    }

    public static MapboxEventManager getMapboxEventManager() {
        return sInstance;
    }

    public void setTelemetryEnabled(boolean telemetryEnabled) {
        mTelemetryEnabled = telemetryEnabled;
    }
}
