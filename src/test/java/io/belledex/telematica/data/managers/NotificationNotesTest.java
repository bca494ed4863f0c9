/*
 * Robolectric test of the car's notes with AppConfig.newNotificationSystem on. A note is saved
 * through NotificationManager before the app starts, and the backend gets a door-lock request.
 * MainActivity is then opened and the test counts the alerts rows that start with each note's
 * text. Logging in happens before each test and the flag is reset after each, since it is static.
 * The test checks that each note shows once, that "Doors locked" still shows once after a short
 * pause, and that the device's stored notes number two.
 */
package io.belledex.telematica.data.managers;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.alerts.AlertsFragment;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.data.preferences.NotificationPreferences;
import io.belledex.telematica.data.storage.NotificationsStorage;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.entities.StateNote;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.restclient.ApiRequests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * The car's notes (url_sound GetNotes) under AppConfig.newNotificationSystem: kept by
 * NotificationManager in NotificationsStorage and the preferences, and shown as the alerts.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationNotesTest {

    /**
     * Shared by the tests of the class; started before the first test and stopped after the last.
     */
    private static Backend backend;
    private Application app;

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
        // A static flag read by the app, set before the app starts and reset in the @After method.
        AppConfig.newNotificationSystem = true;
    }

    @After
    public void oldNotificationSystem() {
        AppConfig.newNotificationSystem = false;
    }

    @Test
    public void savedAndNewNotesAreShownOnceEachAndKept() throws Exception {
        StateNote earlier = new StateNote();
        earlier.id = 1000;
        earlier.noteText = "Heater started earlier";
        earlier.date = "2024-05-19T08:00:00Z";
        // The manager is built only to call saveNotifications, which stores the earlier note under
        // the device's id before the app starts.
        new NotificationManager(null, new NotificationsStorage(), new NotificationPreferences(app), new DevicePreferences(app))
                .saveNotifications(TestSession.DEVICE_ID, Collections.singletonList(earlier));
        // Runs synchronously, so the backend has handled the lock before the app starts; the wait
        // below expects a "Doors locked" note.
        ApiRequests.instance.lockDoor(TestSession.DEVICE_ID, "true").execute();

        MainActivity main = TestSession.start(MainActivity.class, new Intent(app, MainActivity.class));
        RecyclerView alerts = alertsList(main);
        TestSession.waitUntil("the notes", () -> shown(alerts, "Doors locked") == 1
                && shown(alerts, "Heater started earlier") == 1);
        // Gives a later load time to arrive; "Doors locked" must then still show once, not twice.
        Thread.sleep(300);
        TestSession.waitUntil("the notes", () -> shown(alerts, "Doors locked") == 1);

        // The stored notes for the device are the saved one and the new one.
        assertEquals(2, new NotificationPreferences(app).getNotifications().map.get(TestSession.DEVICE_ID).size());
    }

    private static RecyclerView alertsList(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlertsFragment) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // Fails the test when no AlertsFragment is among the activity's fragments.
        throw new AssertionError("no alerts tab");
    }

    /** How many rows of the list begin with the text (a row shows the note and its time). */
    private static int shown(RecyclerView list, String text) {
        // Measures and lays out the list at a fixed 1080 by 10000 size so that the RecyclerView
        // binds its rows, with room for all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        int shown = 0;
        for (String row : texts) {
            // startsWith is used because a row's text may carry the note's time after it.
            shown += row.startsWith(text) ? 1 : 0;
        }
        return shown;
    }

    private static void collect(View view, List<String> texts) {
        // Unlike texts() in DashboardTest, this collects hidden views too.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
