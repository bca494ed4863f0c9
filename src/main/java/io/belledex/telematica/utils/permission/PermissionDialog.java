package io.belledex.telematica.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for runtime permissions through the system dialog. The activity hands its
 * onRequestPermissionsResult on, and gets back the permissions the user granted.
 */
public class PermissionDialog {

    /**
     * Request code of this helper's requests; results under other codes are not its own.
     */
    public static final int REQUEST_CODE = 0x5e1;

    @NonNull
    private final Activity mActivity;
    @NonNull
    private final String[] mPermissions;

    public PermissionDialog(@NonNull Activity activity, @NonNull String[] permissions) {
        mActivity = activity;
        mPermissions = permissions;
    }

    /**
     * Requests every permission. Those already granted come back granted without a dialog.
     */
    public void startRequestPermission() {
        ActivityCompat.requestPermissions(mActivity, mPermissions, REQUEST_CODE);
    }

    /**
     * The permissions granted in this result; empty for another request code or when all were
     * refused.
     */
    @NonNull
    public List<String> onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                   @NonNull int[] grantResults) {
        List<String> granted = new ArrayList<>();
        if (requestCode != REQUEST_CODE) {
            return granted;
        }
        for (int i = 0; i != permissions.length && i != grantResults.length; ++i) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        return granted;
    }
}
