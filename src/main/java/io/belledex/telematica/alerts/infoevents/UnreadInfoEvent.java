package io.belledex.telematica.alerts.infoevents;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.belledex.telematica.entities.InfoEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The most important group that has unread info events, shared by the whole app: the alerts list
 * sets it, and the tabs show it. Every instance reads and writes the same value; a started
 * instance has its listener told of each change, until it is stopped. Main thread only.
 */
public class UnreadInfoEvent {

    public interface Listener {
        void onChanged(@NonNull UnreadInfoEvent unreadInfoEvent);
    }

    @Nullable
    private static InfoEvent.InfoEventGroup sUnreadEventGroup;
    private static final List<UnreadInfoEvent> sStarted = new ArrayList<>();

    @Nullable
    private Listener mListener;

    public void setListener(@Nullable Listener listener) {
        mListener = listener;
    }

    public void start() {
        if (!sStarted.contains(this)) {
            sStarted.add(this);
        }
    }

    public void stop() {
        sStarted.remove(this);
    }

    /**
     * Null when nothing is unread.
     */
    @Nullable
    public InfoEvent.InfoEventGroup getUnreadEventGroup() {
        return sUnreadEventGroup;
    }

    public void setUnreadEventGroup(@Nullable InfoEvent.InfoEventGroup group) {
        if (sUnreadEventGroup == group) {
            return;
        }
        sUnreadEventGroup = group;
        // A copy, so a listener may stop its instance while being told.
        for (UnreadInfoEvent started : new ArrayList<>(sStarted)) {
            if (started.mListener != null) {
                started.mListener.onChanged(started);
            }
        }
    }
}
