// Stand-in for parallax-layer-layout, which is not served: the layout moves no layer, so this
// updater reads no sensor; it only keeps whether it is registered.
package com.schibsted.spain.parallaxlayerlayout;

import android.content.Context;

/**
 * Registered while its screen is in the foreground.
 */
public class SensorTranslationUpdater implements ParallaxLayerLayout.TranslationUpdater {

    private boolean mRegistered;

    public SensorTranslationUpdater(Context context) {
    }

    public void registerSensorManager() {
        mRegistered = true;
    }

    public void unregisterSensorManager() {
        mRegistered = false;
    }
}
