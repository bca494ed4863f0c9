// Stand-in for Crashlytics, which is not served: crashes are left to the platform's own handler,
// as there is no crash-report server.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The crash-reporting kit handed to Fabric.with.
 */
public class Crashlytics extends Kit {
}
