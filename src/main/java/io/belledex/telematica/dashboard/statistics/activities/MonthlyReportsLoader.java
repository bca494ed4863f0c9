/*
 * Loads one month of per-day driving figures for a single device: distance, duration, fuel
 * consumption and fuel cost. The request uses daily grouping over the month range. The converter
 * turns each returned series into a list with a total, checks that all series have the same
 * length, and derives fuel use per 100 km for the month and for each day. The result carries the
 * task's date range so consumers can tell which month it covers.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Response;

public class MonthlyReportsLoader extends MonthlyDataLoader {

    private final int mDeviceId;
    private final TimeZone mTimeZone;

    public MonthlyReportsLoader(int deviceId, @NonNull TimeZone timeZone) {
        mDeviceId = deviceId;
        mTimeZone = timeZone;
    }

    @Nullable
    public ReportData getReportData(@NonNull Date fromDate) {
        return (ReportData) super.getData(fromDate);
    }

    @NonNull
    @Override
    protected Calendar getCalendar() {
        return GregorianCalendar.getInstance(mTimeZone);
    }

    @Override
    protected void startLoadTask(@NonNull final LoadTask targetTask, @NonNull final MonthlyDataLoader.LoadListener loadListener) {
        // Same request shape as the incidents loader but grouped by day, so each series holds one
        // value per day; the offset is the zone's raw offset in minutes.
        targetTask.call = new DetachableCall<>(ApiRequests.instance
                .getReportForDevice(new int[]{mDeviceId}
                        , DateUtil.formatToDayDate(targetTask.fromDate, mTimeZone)
                        , DateUtil.formatToDayDate(targetTask.toDate, mTimeZone)
                        , "Day", new String[]{"Distance", "Duration", "FuelConsumption", "FuelCost"}
                        , mTimeZone.getRawOffset() / 1000 / 60));

        setupCallback(targetTask, loadListener, new ResponseToData() {
            @Override
            public Object convert(@NonNull Response response) throws IOException {
                // The task's dates are copied onto the result, since the response conversion does
                // not set them.
                ReportData data = responseToData((Response<ReportsMessage>) response);
                data.fromDate = targetTask.fromDate;
                data.toDate = targetTask.toDate;
                return data;
            }

            private ReportData responseToData(@NonNull Response<ReportsMessage> response) throws IOException {
                ReportsMessage message = response.body();
                // A response with no reports fails the load, which reaches the listener as an
                // error.
                if (message.reports == null || message.reports.length == 0) {
                    throw new IOException("No journey.");
                }

                ReportData data = new ReportData();
                data.summary = new ReportData.Summary();
                // Holds the length of the last non-empty series processed; every other present
                // series must match it.
                int itemsCount = 0;
                for (Report report : message.reports) {
                    // Empty or missing series are skipped, leaving their list and total null.
                    if (report.values == null || report.values.length <= 0) {
                        continue;
                    }
                    switch (report.type) {
                        case FuelCost:
                            data.fuelCosts = toList(report.values);
                            data.summary.fuelCost = getSum(data.fuelCosts);
                            itemsCount = report.values.length;
                            break;
                        case FuelConsumption:
                            data.fuelUsages = toList(report.values);
                            data.summary.fuelUsage = getSum(data.fuelUsages);
                            itemsCount = report.values.length;
                            break;
                        case Distance:
                            data.mileages = toList(report.values);
                            data.summary.mileage = getSum(data.mileages);
                            itemsCount = report.values.length;
                            break;
                        case Duration:
                            data.drivingDurations = toList(report.values);
                            data.summary.drivingDuration = getSum(data.drivingDurations);
                            itemsCount = report.values.length;
                            break;
                    }
                }
                // A length mismatch throws, so the per-day loop below can index fuelUsages up to
                // the size of mileages.
                if (itemsCount != 0) {
                    checkSize(itemsCount, data.fuelUsages);
                    checkSize(itemsCount, data.fuelCosts);
                    checkSize(itemsCount, data.drivingDurations);
                    checkSize(itemsCount, data.mileages);
                }
                // Fuel use divided by mileage times 1e5, e.g. 8 over 100000 gives 8. Mileage of
                // zero or less gives 0 instead of a division by it.
                if (data.summary.mileage != null && data.summary.fuelUsage != null) {
                    data.summary.fuelUsagePer100km = data.summary.mileage <= 0 ? 0 : data.summary.fuelUsage / data.summary.mileage * 1e5;
                }

                // Per-day version of the same ratio; the two lists are equal in length here
                // because the size check runs whenever either one exists.
                if (data.mileages != null && data.fuelUsages != null) {
                    data.fuelUsagesPer100km = new ArrayList<>();
                    int i = 0;
                    for (int count = data.mileages.size(); i != count; ++i) {
                        double consumption = data.fuelUsages.get(i);
                        double mileage = data.mileages.get(i);
                        data.fuelUsagesPer100km.add(mileage <= 0 ? 0 : consumption / mileage * 1e5);
                    }
                }
                return data;
            }

            @Nullable
            private List<Double> toList(@Nullable double[] values) {
                List<Double> data;
                if (values != null) {
                    data = new ArrayList<>(values.length);
                    for (Double item : values) {
                        if (Double.isNaN(item)) {
                            item = 0D;
                        }
                        data.add(item);
                    }
                } else {
                    data = null;
                }
                return data;
            }

            @Nullable
            private Double getSum(@Nullable List<Double> items) {
                Double sum = null;
                if (items != null) {
                    sum = 0D;
                    for (Double item : items) {
                        sum += item;
                    }
                }
                return sum;
            }

            private void checkSize(int itemsCount, @Nullable List<Double> data) throws IOException {
                if (data != null && data.size() != itemsCount) {
                    throw new IOException("Unexpected list size.");
                }
            }
        });
    }

    /**
     * One month of per-day series with their totals. Any list may be null when its series was
     * absent or empty, and fuelUsagesPer100km exists only when both the mileage and fuel lists do.
     */
    public static final class ReportData {
        public List<Double> mileages;
        public List<Double> drivingDurations;
        public List<Double> fuelCosts;
        public List<Double> fuelUsages;
        public List<Double> fuelUsagesPer100km;
        public Date fromDate, toDate;
        public Summary summary;

        public static final class Summary {
            public Double mileage;
            public Double drivingDuration;
            public Double fuelCost;
            public Double fuelUsage;
            public Double fuelUsagePer100km;
        }
    }

    public interface LoadListener extends MonthlyDataLoader.LoadListener<ReportData> {
    }

}
