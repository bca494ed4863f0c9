/*
 * Holds per-day counts of speeding, cornering, accelerating and braking events for one device.
 * Days are added in call order, and getItems returns a snapshot copy, so later additions and
 * changes to the returned list do not affect each other.
 */
package io.belledex.telematica.dashboard;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class DrivingReport {

    /**
     * Immutable counts for a single day; all four are set only in the constructor.
     */
    public static final class DayItem {

        public final int speedingCount;
        public final int corneringCount;
        public final int acceleratingCount;
        public final int brakingCount;

        public DayItem(int speedingCount,
                       int corneringCount,
                       int acceleratingCount,
                       int brakingCount) {
            this.speedingCount = speedingCount;
            this.corneringCount = corneringCount;
            this.acceleratingCount = acceleratingCount;
            this.brakingCount = brakingCount;
        }
    }

    private final int mDeviceId;
    private final ArrayList<DayItem> mItems = new ArrayList<>();

    public DrivingReport(int mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public void addItem(@NonNull DayItem item) {
        mItems.add(item);
    }

    @NonNull
    public List<DayItem> getItems() {
        // A new list is returned on each call, so callers cannot change the report's own items.
        final ArrayList<DayItem> items = new ArrayList<>(mItems.size());
        items.addAll(mItems);

        return items;
    }

}
