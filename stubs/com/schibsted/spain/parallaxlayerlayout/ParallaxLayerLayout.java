// Stand-in for parallax-layer-layout, which is not served: a plain FrameLayout that keeps its
// translation updater but moves no layer.
package com.schibsted.spain.parallaxlayerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lays its children out as a FrameLayout does.
 */
public class ParallaxLayerLayout extends FrameLayout {

    /**
     * A source of layer translations, such as the device's tilt.
     */
    public interface TranslationUpdater {
    }

    private TranslationUpdater mTranslationUpdater;

    public ParallaxLayerLayout(Context context) {
        super(context);
    }

    public ParallaxLayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxLayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTranslationUpdater(TranslationUpdater translationUpdater) {
        mTranslationUpdater = translationUpdater;
    }
}
