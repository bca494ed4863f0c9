// Stand-in for the permission-check helper that the app calls, from a library that is neither
// known nor served: it checks and requests permissions through the Android API and runs its
// callback once they are granted.
package com.b.b;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks one set of permissions for one activity. The activity hands its permission results to
 * onRequestPermissionsResult(int, String[], int[]).
 */
public class PermissionCheck {

    /** The request code of this helper's permission requests. */
    private static final int REQUEST_CODE = 4242;

    /** A flag that callers set; this helper does not read it. */
    public boolean a;
    /** Run when a request of this helper ends with every permission granted. */
    public Runnable onGranted;

    private final Activity mActivity;
    private final String[] mPermissions;

    public PermissionCheck(Activity activity, String[] permissions) {
        mActivity = activity;
        mPermissions = permissions;
    }

    /**
     * Whether every permission is granted.
     */
    public boolean isGranted() {
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions; the answer comes back through the activity's
     * onRequestPermissionsResult.
     */
    public void request() {
        ActivityCompat.requestPermissions(mActivity, mPermissions, REQUEST_CODE);
    }

    /**
     * Takes a permission result if it answers this helper's request, and then runs onGranted when
     * every permission was granted. Returns whether the result was this helper's.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted && onGranted != null) {
            onGranted.run();
        }
        return true;
    }
}
