package io.belledex.telematica.auth;

import android.app.ActivityManager;
import android.content.Context;

import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.carstate.DeviceStateObserver;

import java.util.List;

public final class LoginHelper {


    /* Start authorization activity and clean all app stored data */
    public static void startLoginActivity(Context context) {
        // Skips the launch and the data wipe when the authorization screen is already in front, so
        // repeated calls don't stack login screens.
        if (!isAlreadyHere(context)) {
            AuthAuthorizeActivity.startWithLogin(context);
            TelematicaApplication.instance.clearaDataStorage();
            DeviceStateObserver.instance.setCurrentDevice(null);
        }
    }


    /* Check whether the authorization activity is already on top */
    private static boolean isAlreadyHere(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The first in the list of RunningTasks is always the foreground task.
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        // Checks the top activity of the most recent task by class name; an empty task list counts
        // as not being there.
        return taskInfo.size() > 0 && taskInfo.get(0).topActivity.getClassName().equals(AuthAuthorizeActivity.class.getName());
    }



}
