/*
 * Application entry point that sets up process-wide services each time the process starts.
 * onCreate stops early in the LeakCanary analysis process. Otherwise it installs leak detection
 * and Crashlytics and publishes the static instance. Then, only in the main app process (or when
 * that can't be determined), it initializes Firebase, the map preference and a notifications
 * client chosen from string resources. Every process then logs device and package details, builds
 * the Dagger component, and starts analytics and Stetho before sending the start event. The
 * application also owns a MainStaticDataStorage that callers read through getDataStorage and reset
 * by swapping in a fresh instance.
 */
package io.belledex.telematica.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.LocaleList;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.squareup.leakcanary.LeakCanary;
import com.facebook.stetho.Stetho;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;
import io.belledex.telematica.R;
import io.belledex.telematica.notifications.NotificationsServiceClient;
import io.belledex.telematica.notifications.grpc.SecurityResolver;
import io.belledex.telematica.notifications.http.NotificationHttp;
import io.belledex.telematica.restclient.LoggingHttpClient;
import io.belledex.telematica.thirdparty.dagger.DaggerAppComponent;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.modules.ContextModule;
import io.belledex.telematica.utils.AnalyticManager;

import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

public class TelematicaApplication extends MultiDexApplication {
    private NotificationsServiceClient mNotificationsServiceClient;
    /**
     * Tri-state: true in the app's main process, false in a secondary process, and null when the
     * running-process list could not be read.
     */
    private Boolean mIsMain;
    private MainStaticDataStorage dataStorage  =  new  MainStaticDataStorage();

    /**
     * Resets by replacing the reference rather than emptying the object, so anyone who kept an
     * earlier getDataStorage result still holds the old contents.
     */
    public void clearaDataStorage(){
        dataStorage  =  new  MainStaticDataStorage();
    }
    public MainStaticDataStorage getDataStorage(){
        return dataStorage;
    }

    /**
     * Assigned in onCreate after crash reporting is set up. It stays null in the LeakCanary
     * analyzer process, which returns before reaching that point.
     */
    public static TelematicaApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // The heap-analysis process that LeakCanary spawns must not run the app's own
        // initialization, so everything after this return is skipped there.
        if (LeakCanary.isInAnalyzerProcess((Context) this)) {
            return;
        }
        LeakCanary.install(this);

        // Set up Crashlytics
        Fabric.with(this, new Crashlytics());

        instance = this;

        mIsMain = isMainProcess();
        // A null result means the process list was unreadable; it is treated as the main process,
        // so the main-only setup still runs rather than being skipped.
        if (mIsMain == null || mIsMain) {
            setupFirebase();
            initSettings();
            setupNotificationsServiceClient();
        }
        // From here on, every step runs in every process, including secondary ones.
        logAppInfo();
        initDagger();
        AnalyticManager.init(this);
        Stetho.initializeWithDefaults(this);
        AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.START);
    }

    /**
     * Returns null until a client has been stored, and always in a secondary process, where setup
     * never runs. Locking on this pairs with the synchronized setter, so a client stored from
     * another thread is visible here.
     */
    @Nullable
    public NotificationsServiceClient getNotificationsServiceClient() {
        synchronized (this) {
            return mNotificationsServiceClient;
        }
    }

    private synchronized void setNotificationsServiceClient(NotificationsServiceClient client) {
        mNotificationsServiceClient = client;
    }

    private void setupFirebase() {
        FirebaseAnalytics.getInstance(this);
    }

    private void initSettings() {
        Settings.initUseMapboxPref(getApplicationContext());
    }

    /**
     * Chooses the transport by comparing the notifications_client_type string to the http and grpc
     * type strings. Any other value throws, which aborts onCreate in the main process.
     */
    private void setupNotificationsServiceClient() {
        String clientType = getString(R.string.notifications_client_type);
        if (clientType.equals(getString(R.string.notifications_client_type_http))) {
            String url = getString(R.string.notifications_http_url);
            // In the HTTP branch the client is built and stored synchronously, so it is available
            // as soon as onCreate returns.
            OkHttpClient okHttpClient = LoggingHttpClient.buildClient();
            setNotificationsServiceClient(new NotificationHttp(url, okHttpClient));
        } else if (clientType.equals(getString(R.string.notifications_client_type_grpc))) {
            // The gRPC branch hands its work to a Runnable given to SecurityResolver, so that code
            // runs only when the resolver invokes it, not during this call.
            SecurityResolver.instance.start(this, new Runnable() {
                @Override
                public void run() {
                    String host = getString(R.string.notifications_grpc_host);
                    int port = getResources().getInteger(R.integer.notifications_grpc_port);
                }
            });
        } else {
            throw new RuntimeException("Unexpected notifications service client type: " + clientType);
        }
    }

    /**
     * Finds this process by matching its pid in the running-process list, then compares that
     * entry's name with the package name, which is the default name of the main process. Returns
     * null if the list is null, the pid is not listed, or the lookup throws.
     */
    private Boolean isMainProcess() {
        try {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                    if (processInfo.pid == pid) {
                        return getPackageName().equals(processInfo.processName);
                    }
                }
            }
        }
        catch (Exception e) {
            timber.log.Timber.e(e, "Failed to check main process.");
        }
        return null;
    }

    /**
     * Builds one multi-line report and logs it with a single Timber.i call. Each section that can
     * fail is wrapped on its own, so a failure appends an error line and the rest of the report is
     * still produced.
     */
    private void logAppInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("App info:");
        sb.append("\n  Build.PRODUCT: " + Build.PRODUCT);
        sb.append("\n  Build.DEVICE: " + Build.DEVICE);
        sb.append("\n  Build.BOARD: " + Build.BOARD);
        sb.append("\n  Build.MANUFACTURER: " + Build.MANUFACTURER);
        sb.append("\n  Build.BRAND: " + Build.BRAND);
        sb.append("\n  Build.MODEL: " + Build.MODEL);
        sb.append("\n  Build.SERIAL: " + Build.SERIAL);
        sb.append("\n  Build.TYPE: " + Build.TYPE);
        sb.append("\n  Build.TAGS: " + Build.TAGS);
        sb.append("\n  Build.FINGERPRINT: " + Build.FINGERPRINT);
        sb.append("\n  Build.VERSION.INCREMENTAL: " + Build.VERSION.INCREMENTAL);
        sb.append("\n  Build.VERSION.RELEASE: " + Build.VERSION.RELEASE);
        sb.append("\n  Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
        // These Build.VERSION fields exist only from API 23 (M), hence the version gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sb.append("\n  Build.VERSION.BASE_OS: " + Build.VERSION.BASE_OS);
            sb.append("\n  Build.VERSION.SECURITY_PATCH: " + Build.VERSION.SECURITY_PATCH);
            sb.append("\n  Build.VERSION.PREVIEW_SDK_INT: " + Build.VERSION.PREVIEW_SDK_INT);
        }
        try {
            Context context = getApplicationContext();
            // Flags value 0 requests only the basic PackageInfo fields used below.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("\n  packageInfo.packageName: " + packageInfo.packageName);
            sb.append("\n  packageInfo.versionCode: " + packageInfo.versionCode);
            sb.append("\n  packageInfo.versionName: " + packageInfo.versionName);
            sb.append("\n  packageInfo.firstInstallTime: " + packageInfo.firstInstallTime);
            sb.append("\n  packageInfo.lastUpdateTime: " + packageInfo.lastUpdateTime);
        }
        catch (Throwable e) {
            sb.append("\n  packageInfo error: " + e);
            timber.log.Timber.e(e, "Failed to get package info.");
        }
        try {
            // Logs the raw result code; 0 (ConnectionResult.SUCCESS) means Play services are
            // usable, and any other number is an error status.
            sb.append("\n  GooglePlayServicesAvailability: " + GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this));
        }
        catch (Throwable e) {
            sb.append("\n  GooglePlayServicesAvailability error: " + e);
            timber.log.Timber.e(e, "Failed to get GooglePlayServicesAvailability.");
        }
        Locale locale = null;
        try {
            // From API 24 the configuration holds a locale list whose first entry is the primary
            // locale. Older releases expose only the single deprecated locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = getResources().getConfiguration().getLocales();
                if (localeList != null && !localeList.isEmpty()) {
                    locale = localeList.get(0);
                }
            }
            else {
                locale = getResources().getConfiguration().locale;
            }
            if (locale != null) {
                sb.append("\n  Locale: ")
                    .append(locale.toString()).append(", ")
                    .append(locale.getLanguage()).append(", ")
                    .append(locale.getDisplayLanguage()).append(", ")
                    .append(locale.getCountry()).append(", ")
                    .append(locale.getDisplayCountry());
            }
            else {
                sb.append("\n  Locale: unknown");
            }
        }
        catch (Throwable e) {
            sb.append("\n  Locale error: " + e);
            timber.log.Timber.e(e, "Failed to get locale.");
        }
        // The report is passed as an argument to a %s format, so percent signs inside device
        // values are not read as format specifiers.
        timber.log.Timber.i("%s", sb.toString());
    }

    /**
     * Installs the Dagger component into Injector, with a ContextModule built from this
     * application object.
     */
    private void initDagger() {
        Injector.init(
            DaggerAppComponent.builder()
                .contextModule(new ContextModule(this))
                .build());
    }
}
