/*
 * Holds three fixed durations of 10, 30 and 60 minutes with a selected index that starts at 0,
 * giving labels formatted by the min_fmt string and the chosen duration in seconds.
 */
package io.belledex.telematica.carstate.map;

import android.content.Context;

import io.belledex.telematica.R;

import java.util.ArrayList;
import java.util.List;

class BroadcastTimes {

    private static final int SECONDS_IN_MIN = 60;

    private List<Time> mTimes;
    private int mSelectedIndex;

    BroadcastTimes() {
        mTimes = new ArrayList<>();
        mSelectedIndex = 0;

        mTimes.add(new Time(10));
        mTimes.add(new Time(30));
        mTimes.add(new Time(60));
    }

    String[] getStringArray(Context context) {
        String[] order = new String[mTimes.size()];
        for (int i = 0; i < mTimes.size(); i++) {
            order[i] = context.getString(R.string.min_fmt, mTimes.get(i).minutes);
        }
        return order;
    }

    Time getSelectedTime() {
        return mTimes.get(mSelectedIndex);
    }

    int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * The index is not checked; outside 0 to 2, getSelectedTime throws IndexOutOfBoundsException.
     */
    void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    class Time {
        int minutes;

        Time(int minutes) {
            this.minutes = minutes;
        }

        /**
         * For example, 30 minutes gives 1800 seconds.
         */
        int toSeconds() {
            return minutes * SECONDS_IN_MIN;
        }
    }
}
