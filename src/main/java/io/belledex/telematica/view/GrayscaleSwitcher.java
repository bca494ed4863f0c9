package io.belledex.telematica.view;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Shows a view, with all its children, in shades of gray while switched on, and in its own colours
 * while off.
 */
public class GrayscaleSwitcher {

    @NonNull
    private final View mView;
    @NonNull
    private final Paint mGrayscalePaint;
    private boolean mOn;

    public GrayscaleSwitcher(@NonNull View view) {
        mView = view;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        mGrayscalePaint = new Paint();
        mGrayscalePaint.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * The view is drawn through a layer whose paint removes the colour; switching off drops the
     * layer. Repeating the current value changes nothing.
     */
    public void setOn(boolean on) {
        if (mOn == on) {
            return;
        }
        mOn = on;
        if (on) {
            mView.setLayerType(View.LAYER_TYPE_HARDWARE, mGrayscalePaint);
        } else {
            mView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
