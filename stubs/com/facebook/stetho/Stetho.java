// Stand-in for Stetho, which is not served: a debug bridge to Chrome DevTools, which has no
// place on the JVM, so nothing is started.
package com.facebook.stetho;

import android.content.Context;

/**
 * Starts no inspector.
 */
public final class Stetho {

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
