/*
 * Converts density-independent values and dimension resources to pixels, and reads the default
 * display's size. Each overload unwraps View to Context to Resources to DisplayMetrics and
 * delegates down that chain, so only the last overload in each group does the actual work.
 */
package io.belledex.telematica.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static float dipToPixels(@NonNull View view, float dipValue) {
        return dipToPixels(view.getContext(), dipValue);
    }

    public static float dipToPixels(@NonNull Context context, float dipValue) {
        return dipToPixels(context.getResources(), dipValue);
    }

    public static float dipToPixels(@NonNull Resources resources, float dipValue) {
        return dipToPixels(resources.getDisplayMetrics(), dipValue);
    }

    public static float dipToPixels(@NonNull DisplayMetrics metrics, float dipValue) {
        // applyDimension scales by metrics.density; for example, 16 dip at density 2.0 gives 32.0
        // px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    public static float dimensionResIdToPixels(@NonNull View view, @DimenRes int dimRes) {
        return dimensionResIdToPixels(view.getContext(), dimRes);
    }

    public static float dimensionResIdToPixels(@NonNull Context context, @DimenRes int dimRes) {
        return dimensionResIdToPixels(context.getResources(), dimRes);
    }

    public static float dimensionResIdToPixels(@NonNull Resources resources, @DimenRes int dimRes) {
        // getDimensionPixelSize returns a whole pixel count, so the float result has no fractional
        // part.
        return resources.getDimensionPixelSize(dimRes);
    }

    public static int getDisplayWidth(@NonNull Context context) {
        return getDisplaySize(context).x;
    }

    public static int getDisplayHeight(@NonNull Context context) {
        return getDisplaySize(context).y;
    }

    @NonNull
    public static Point getDisplaySize(@NonNull Context context) {
        // Display.getSize reports the default display's size, which may leave out system
        // decorations such as the navigation bar.
        Display display = ((WindowManager)
          context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }
}
