/*
 * Reports whether a runtime permission is currently granted, with a shortcut for fine location. It
 * only checks and never requests.
 */
package io.belledex.telematica.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class Permission {

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationPermissionGranted(Context context) {
        // Only fine location is checked, so an app holding just coarse location gets false.
        return isPermissionGranted(context, ACCESS_FINE_LOCATION);
    }

}
