/*
 * Manages a device's location-sharing (monitoring) session by combining LocationSharingApi calls
 * with MonitoringPreferences. getMonitoringLink asks for a link and, on success, records its
 * reference id, URL, start time and duration. isMonitoring and getDiffTimeInSeconds then work out
 * the time left from those stored values alone, with no network call. cancelMonitoring builds its
 * request from the stored reference id, clears the stored data right away, and returns the API
 * call for the caller to subscribe to.
 */
package io.belledex.telematica.data.repositories;

import android.text.TextUtils;

import io.reactivex.Single;
import io.belledex.telematica.data.api.LocationSharingApi;
import io.belledex.telematica.data.api.entities.CancelMonitoringRequest;
import io.belledex.telematica.data.api.entities.CancelMonitoringResponse;
import io.belledex.telematica.data.api.entities.MonitoringLinkRequest;
import io.belledex.telematica.data.api.entities.MonitoringLinkResponse;
import io.belledex.telematica.data.preferences.MonitoringPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CarMapRepository {

    /**
     * Milliseconds per second; converts between the duration, stored in seconds, and timestamps in
     * milliseconds.
     */
    private static final int MILLIS = 1000;

    private LocationSharingApi mLocationSharingApi;
    private MonitoringPreferences mMonitoringPreferences;

    public CarMapRepository(LocationSharingApi locationSharingApi,
                            MonitoringPreferences monitoringPreferences) {
        mLocationSharingApi = locationSharingApi;
        mMonitoringPreferences = monitoringPreferences;
    }

    /**
     * if {@code true} then the device is monitored, {@code false} if not.
     * <p>
     * The device is monitored if a reference id or url is set in preferences and the
     * time elapsed from when the monitoring started is less than the length of the monitoring.
     *
     * @return a {@code boolean} indicating whether the device is being monitored or not
     */
    public boolean isMonitoring(int deviceId) {
        String monitoredRefId = mMonitoringPreferences.getReferenceId(deviceId);
        String monitoredRefUrl = mMonitoringPreferences.getReferenceUrl(deviceId);

        // Either value on its own is enough to count as a session; only when both are empty is
        // there none.
        if (TextUtils.isEmpty(monitoredRefId) && TextUtils.isEmpty(monitoredRefUrl)) {
            return false;
        }

        int duration = getDiffTimeInSeconds(deviceId);

        // An expired session whose data is still stored reads as not monitoring, because the time
        // left is zero or negative.
        return duration > 0;
    }

    public int getDiffTimeInSeconds(int deviceId) {
        int duration = mMonitoringPreferences.getDuration(deviceId);
        long startMonitoringTime = mMonitoringPreferences.getStartTime(deviceId);
        // Example: start 1,000,000 ms and duration 60 s give an end of 1,060,000 ms. At a current
        // time of 1,030,500 ms the result is 29,500 / 1000 = 29 seconds left.
        long endMonitoringTime = startMonitoringTime + duration * MILLIS;
        Date nowDate = new Date();

        // Integer division truncates toward zero, so any time left between -999 and 999 ms gives
        // 0, and isMonitoring reports false.
        return (int) ((endMonitoringTime - nowDate.getTime()) / MILLIS);
    }

    public String getReferenceUrl(int deviceId) {
        return mMonitoringPreferences.getReferenceUrl(deviceId);
    }

    public Single<MonitoringLinkResponse> getMonitoringLink(int deviceId, int durationInSeconds) {
        MonitoringLinkRequest monitoringLinkRequest =
                new MonitoringLinkRequest(deviceId, durationInSeconds);
        return mLocationSharingApi.getMonitoringLink(monitoringLinkRequest)
                .doOnSuccess(response -> {
                    mMonitoringPreferences.setReferenceId(deviceId, response.refId);
                    mMonitoringPreferences.setReferenceUrl(deviceId, response.refUrl);
                    mMonitoringPreferences.setStartTime(deviceId, new Date().getTime());
                    mMonitoringPreferences.setDuration(deviceId, durationInSeconds);
                });
    }

    public Single<CancelMonitoringResponse> cancelMonitoring(int deviceId) {
        String referenceId = mMonitoringPreferences.getReferenceId(deviceId);
        SimpleDateFormat dateFormatGmt =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The format ends with a literal 'Z', so the time zone is set to UTC to make that suffix
        // true.
        dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = dateFormatGmt.format(new Date());

        CancelMonitoringRequest cancelMonitoringRequest =
                new CancelMonitoringRequest(referenceId, date);

        // Local data is cleared before the returned Single is subscribed, so the device stops
        // counting as monitored even if the cancel request later fails or is never subscribed.
        mMonitoringPreferences.removeMonitoringData(deviceId);

        return mLocationSharingApi.cancelMonitoring(cancelMonitoringRequest);
    }
}
