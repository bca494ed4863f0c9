/*
 * Drives the two Firebase services directly through Robolectric, using hand-built intents, against
 * a backend started once for the class and a session logged in before each test. A push is built
 * from key/value pairs turned into intent extras and delivered with startCommand. The assertions
 * then read the notification store, the shadow notification manager, the queue of started
 * activities and two logs. One log is a Timber tree, planted in @Before and uprooted in @After,
 * that records alerts requests. The other is Robolectric's ShadowLog, which records token uploads.
 * Baselines are taken before each push, so leftover data only shifts the counts and does not break
 * them.
 */
package io.belledex.telematica.fcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.alerts.AlertExtraHelper;
import io.belledex.telematica.alerts.AlertsFragment;
import io.belledex.telematica.alerts.infoevents.AlarmEventActivity;
import io.belledex.telematica.alerts.notifevents.NotifEventsStorage;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.main.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;
import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages (SDLFirebaseMessagingService) and the push token (SDLFirebaseInstanceIdService and
 * the registration after the devices load), with the seeded account logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static Backend backend;
    private Application app;
    /** The app's HTTP requests, as its logging interceptor reports them through Timber. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSession.logIn(backend);
        new Preferences(app).saveFingerprint(PinStatus.DISABLED);
        // The tree sees every Timber line but keeps only GET requests to InfoEvents, so
        // requests.size() counts alerts loads; the list is synchronized because those lines may be
        // logged off the test thread.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (message.startsWith("--> GET ") && message.contains("/InfoEvents")) {
                    requests.add(message);
                }
            }
        });
    }

    @After
    public void uproot() {
        // Removes the tree planted for this test, so a later test's tree is the only one adding to
        // its own list.
        Timber.uprootAll();
    }

    @Test
    public void aPushIsStoredAndShownItsTapOpensTheEventAndTheAlertsReload() throws Exception {
        MainActivity main = TestSession.start(MainActivity.class, new Intent(app, MainActivity.class));
        RecyclerView alerts = alertsList(main);
        TestSession.waitUntil("the alerts", () -> alerts.getAdapter().getItemCount() > 1);
        // The first wait can pass while a load is still in flight; a short pause and a second wait
        // let the list settle before the baseline is taken.
        Thread.sleep(300);
        TestSession.waitUntil("the alerts", () -> alerts.getAdapter().getItemCount() > 1);
        // Baselines for alerts loads and stored events, so the checks below look for increments:
        // for example, 3 stored before the push must become 4 after it.
        int loads = requests.size();
        int stored = NotifEventsStorage.instance.load(TestSession.DEVICE_ID).size();

        // Arguments come in key/value pairs; the "id" value 7 is the notification id read back
        // below, and "eventId" 80007 is the id the tap must carry.
        push("id", "7", "eventId", "80007", "deviceId", Integer.toString(TestSession.DEVICE_ID),
                "type", "32", "intrusionType", "2", "text", "Zone 2");

        assertEquals(stored + 1, NotifEventsStorage.instance.load(TestSession.DEVICE_ID).size());
        Notification notification = notifications().getNotification(7);
        // The shown text is the app's string resource, not the push's own "Zone 2" text.
        assertEquals(app.getString(R.string.notification_event_32_2), shadowOf(notification).getContentText());
        // The push must also make the alerts list reload, seen as more InfoEvents GETs than the
        // baseline.
        TestSession.waitUntil("the alerts to reload", () -> requests.size() > loads);

        // getSavedIntent returns the intent wrapped in the PendingIntent without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(app.getString(R.string.notif_event_action), tap.getAction());
        // getNextStartedActivity removes each entry it returns, so the loop ends with the queue
        // empty and the next read shows only what the tap's start opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops what the first start opened
        }
        // Starting MainActivity with the tap's intent must forward to the event screen, carrying
        // event 80007 through the extras.
        TestSession.start(MainActivity.class, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmEventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(80007, AlertExtraHelper.getInfoEvent(opened).alertEvent.id);
    }

    @Test
    public void anEarlierPushKeepsItsOwnTap() throws Exception {
        push("id", "7", "eventId", "80007", "deviceId", Integer.toString(TestSession.DEVICE_ID),
                "type", "32", "intrusionType", "2", "text", "Zone 2");
        // A second push with its own notification id and event: the first notification's tap must
        // still carry 80007, not 80008.
        push("id", "8", "eventId", "80008", "deviceId", Integer.toString(TestSession.DEVICE_ID),
                "type", "32", "intrusionType", "2", "text", "Zone 2");

        // Sending the PendingIntent records the activity start in Robolectric's queue, which is
        // read back on the next line.
        notifications().getNotification(7).contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("80007", tap.getStringExtra("eventId"));
    }

    @Test
    public void aPushThatCannotBeReadIsNeitherStoredNorShown() {
        int stored = NotifEventsStorage.instance.load(TestSession.DEVICE_ID).size();
        int shown = notifications().size();

        // "seven" is not a number and there is no eventId, so the service has no readable push to
        // store or show.
        push("id", "seven", "deviceId", Integer.toString(TestSession.DEVICE_ID), "type", "32");

        // Both counts are compared with the baselines taken just before, so events stored or shown
        // earlier do not matter.
        assertEquals(stored, NotifEventsStorage.instance.load(TestSession.DEVICE_ID).size());
        assertEquals(shown, notifications().size());
    }

    @Test
    public void theTokenIsSentOnRefreshAndAfterTheDevicesLoad() throws Exception {
        // The INSTANCE_ID_EVENT intent runs the service's token-refresh path; startCommand(0, 1)
        // delivers it with no flags and start id 1.
        Robolectric.buildService(SDLFirebaseInstanceIdService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Settings.loadPushToken(app));
        // Exactly one successful upload so far; starting the main screen below must add a second
        // one once the devices load, making two.
        TestSession.waitUntil("the token sent", () -> sentTokens() == 1);

        TestSession.start(MainActivity.class, new Intent(app, MainActivity.class));
        TestSession.waitUntil("the token sent again", () -> sentTokens() == 2);
    }

    /** Tokens the notifications server took, as NotificationHttp logs them. */
    private static int sentTokens() {
        int sent = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NotificationHttp")) {
            // Only exact "updatePushToken: ok" messages count, so failures or other lines under
            // the tag are ignored.
            sent += item.msg.equals("updatePushToken: ok") ? 1 : 0;
        }
        return sent;
    }

    private void push(String... data) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Even indexes are keys and the next index holds the value; an odd number of arguments
        // throws ArrayIndexOutOfBoundsException at data[i + 1].
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // create() and then startCommand() hand the intent to the service in the same order the
        // system uses.
        Robolectric.buildService(SDLFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private ShadowNotificationManager notifications() {
        // The shadow lists what has been posted to the system notification manager, looked up by
        // id or counted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static RecyclerView alertsList(MainActivity main) {
        // Returns the list of the first attached AlertsFragment; with no such fragment the test
        // fails with "no alerts tab".
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlertsFragment) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no alerts tab");
    }
}
