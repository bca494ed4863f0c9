/*
 * Declares the asynchronous notifications-settings client contract, in which each method starts a
 * request and hands back a Cancellable handle. getSettings and updateSettings report their outcome
 * through the RxJava Action callbacks passed in, while updatePushToken takes none. Settings
 * carries the per-device event lists and intrusion flags in both directions.
 */
package io.belledex.telematica.notifications;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Notifications service API.
 */
public interface NotificationsServiceClient
{
    // structures

    public static final class Settings
    {
        /**
         * Both lists start empty rather than null, so code reading a fresh or converted Settings
         * can iterate them without a null check.
         */
        public List<Integer> pushEvents = new ArrayList<>();
        public List<Integer> smsEvents = new ArrayList<>();
        public int pushIntrusionFlags = 0;
        public int smsIntrusionFlags = 0;
    }

    // interfaces

    interface Cancellable
    {
        /**
         * In NotificationHttp, cancelling drops any reply not yet delivered, so neither success
         * nor failure runs afterwards.
         */
        void cancel();
    }

    // methods

    Cancellable updatePushToken(String pushToken,
                                String authToken);

    /**
     * The result describes the single device asked for; in NotificationHttp a reply for any other
     * device arrives at failure instead of success.
     */
    Cancellable getSettings(int deviceId,
                            String authToken,
                            Action1<Settings> success,
                            Action1<Throwable> failure);

    /**
     * The settings given fully describe the device's state, with the lists and flags sent as they
     * stand.
     */
    Cancellable updateSettings(int deviceId,
                               String authToken,
                               Settings settings,
                               Action0 success,
                               Action1<Throwable> failure);
}
