package io.belledex.telematica.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

public final class PackageUtil {
    private PackageUtil() {
    }

    /**
     * Time of the first installation of this app, in milliseconds since the epoch. Updates keep
     * it. 0 when the package manager does not know the app.
     */
    public static long getFirstInstallationTimeMillis(@NonNull Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
