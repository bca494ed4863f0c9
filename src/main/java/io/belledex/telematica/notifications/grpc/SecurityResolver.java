/*
 * Makes sure the Google Play services security provider is in place before running a completion
 * step. Below API level 21 it installs the provider asynchronously, then on success also inserts
 * it by reflection. Both listener outcomes end in completion.run(), so the caller goes on either
 * way. On level 21 and above, completion runs at once on the calling thread.
 */
package io.belledex.telematica.notifications.grpc;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

/**
 * Installs the Google Play services security provider on API < 21 before continuing.
 */
public class SecurityResolver {

    private static final String TAG = SecurityResolver.class.getSimpleName();

    /**
     * Shared instance; the class keeps no per-call state, so one object serves every caller.
     */
    public static final SecurityResolver instance = new SecurityResolver();

    public void start( final Context context, final Runnable completion) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ProviderInstaller.installIfNeededAsync(context, new ProviderInstaller.ProviderInstallListener() {
                @Override
                public void onProviderInstalled() {
                    Log.d(TAG, "onProviderInstalled");
                    // Runs before completion, so the reflective insertion has been tried by the
                    // time the caller continues.
                    insertProvider(context);
                    completion.run();

                }

                @Override
                public void onProviderInstallFailed(int i, Intent intent) {
                    // Shows the Play services error notification for the failure code, then
                    // continues without the provider instead of stopping the caller.
                    GoogleApiAvailability.getInstance().showErrorNotification(context, i);
                    Log.w(TAG, "onProviderInstallFailed, " +
                            "errorCode=" + i +
                            ", start gRPC anyway");
                    completion.run();
                }
            });
        } else {
            completion.run();
        }
    }

    /**
     * Loads ProviderInstallerImpl from the Play services package's class loader and invokes its
     * static insertProvider(Context). Any reflection or invocation error is logged and swallowed,
     * so completion in start still runs.
     */
    private void insertProvider(final Context context) {
        try {
            context
                    .createPackageContext("com.google.android.gms", 3)
                    .getClassLoader()
                    .loadClass("com.google.android.gms.common.security.ProviderInstallerImpl")
                    .getMethod("insertProvider", Context.class)
                    .invoke(null, context);
        } catch (Exception e) {
            Log.e(TAG, "insertProvider", e);
        }
    }

}
