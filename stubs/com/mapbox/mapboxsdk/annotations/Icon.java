// Stand-in for the Mapbox Android SDK, which is served but draws through its native renderer,
// which cannot load on the JVM: a map that draws nothing but keeps what the app gives it.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

/**
 * A marker's image.
 */
public class Icon {

    private final Bitmap mBitmap;

    Icon(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
