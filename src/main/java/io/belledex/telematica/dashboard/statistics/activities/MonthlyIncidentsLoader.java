/*
 * Loads one month of incident counts for a single device. Each request asks the report API for the
 * month range with monthly grouping and the four incident types, and the converter keeps the last
 * value of each type's series. The time zone given at construction sets the request's dates and
 * offset, and through getCalendar it also sets the month boundaries used by ensureDataLoaded.
 */
package io.belledex.telematica.dashboard.statistics.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.belledex.telematica.entities.Report;
import io.belledex.telematica.entities.ReportsMessage;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.utils.DateUtil;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import retrofit2.Response;

public class MonthlyIncidentsLoader extends MonthlyDataLoader {

    private final int mDeviceId;
    private final TimeZone mTimeZone;

    public MonthlyIncidentsLoader(int deviceId, @NonNull TimeZone timeZone) {
        mDeviceId = deviceId;
        mTimeZone = timeZone;
    }

    @Nullable
    public IncidentsData getIncidentsData(@NonNull Date fromDate) {
        return (IncidentsData) super.getData(fromDate);
    }

    @NonNull
    @Override
    protected Calendar getCalendar() {
        // A new calendar each call, so ensureDataLoaded can move it freely.
        return GregorianCalendar.getInstance(mTimeZone);
    }

    @Override
    protected void startLoadTask(@NonNull final LoadTask targetTask, @NonNull final MonthlyDataLoader.LoadListener loadListener) {
        // The last argument is the zone's raw offset in minutes, e.g. 7200000 ms gives 120;
        // getRawOffset leaves out daylight saving time.
        targetTask.call = new DetachableCall<>(ApiRequests.instance
                .getReportForDevice(new int[]{mDeviceId}
                        , DateUtil.formatToDayDate(targetTask.fromDate, mTimeZone)
                        , DateUtil.formatToDayDate(targetTask.toDate, mTimeZone)
                        , "Month", new String[]{"Speeding", "Cornering", "Accelerating", "Braking"}
                        , mTimeZone.getRawOffset() / 1000 / 60));
        setupCallback(targetTask, loadListener, new ResponseToData() {
            @Override
            public Object convert(@NonNull Response response) throws IOException {
                ReportsMessage message = (ReportsMessage) response.body();
                // A missing report list fails the load with an IOException, which setupCallback
                // reports to the listener as an error.
                if (message.reports == null) {
                    throw new IOException("No journey.");
                }
                IncidentsData data = new IncidentsData();
                // Types not in the switch are ignored, and a type absent from the response leaves
                // its field null.
                for (Report report : message.reports) {
                    switch (report.type) {
                        case Speeding:
                            data.speeding = getValue(report.values);
                            break;
                        case Cornering:
                            data.cornering = getValue(report.values);
                            break;
                        case Accelerating:
                            data.accelerating = getValue(report.values);
                            break;
                        case Braking:
                            data.braking = getValue(report.values);
                            break;
                    }
                }
                return data;
            }

            // Takes the last element of the series; a null or empty array or a NaN gives null, and
            // other values are truncated, e.g. 3.7 gives 3.
            private Integer getValue(double[] values) {
                double value = values == null || values.length == 0 ? Double.NaN : values[values.length - 1];
                return Double.isNaN(value) ? null : (int) value;
            }
        });
    }

    /**
     * Incident counts for one month; a null field means no value came back for that type.
     */
    public static class IncidentsData {
        public Integer speeding;
        public Integer cornering;
        public Integer accelerating;
        public Integer braking;
    }

    /**
     * Fixes the listener's data type to IncidentsData.
     */
    public interface LoadListener extends MonthlyDataLoader.LoadListener<IncidentsData> {
    }
}
