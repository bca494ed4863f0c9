/*
 * Tests the main screen against a backend shared by the class. Before each test, any unread group
 * is cleared, the user logs in and the PIN is turned off; after each test, every screen is closed
 * and the static demo flag is reset. One test checks tabs, the car button, the car's time zone and
 * status. It then polls the alerts tab's private paint color through reflection to spot the unread
 * marker, and opens the status dialog twice. The other test checks that the demo warning appears
 * only after a delay and that its exit leads to the login screen.
 */
package io.belledex.telematica.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.alerts.infoevents.UnreadInfoEvent;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.auth.AuthAuthorizeActivity;
import io.belledex.telematica.entities.PinStatus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen after login: tabs, car button, status icons and their dialog, the
 * unread marker of the alerts tab, and the demo warning.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Clears any unread group left by an earlier test, so the marker seen here must come from
        // this test's seeded events.
        new UnreadInfoEvent().setUnreadEventGroup(null);
        TestSession.logIn(backend);
        // The user turned the PIN off, so the main screen opens without PIN creation.
        new Preferences(RuntimeEnvironment.getApplication()).saveFingerprint(PinStatus.DISABLED);
    }

    @After
    public void tearDown() {
        TestSession.closeAll();
        // The flag is static; resetting it keeps the next test off the stub whether this one
        // passed or failed.
        AppConfig.demoMode = false;
    }

    /** Opens a screen as the system does; closed after the test, so nothing it polls outlives it. */
    private <T extends Activity> T open(Class<T> screen) {
        return TestSession.start(screen, null);
    }

    @Test
    public void mainScreenShowsTabsCarStatusAndUnreadMarker() throws Exception {
        MainActivity activity = open(MainActivity.class);
        Button car = activity.findViewById(R.id.btnSelectCar);
        View guard = activity.findViewById(R.id.guardModePill);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The guard pill turning visible shows the car's status has loaded, along with its name.
        TestSession.waitUntil("car and status", () -> "LADA Vesta".contentEquals(car.getText())
                && guard.getVisibility() == View.VISIBLE);

        assertEquals(4, tabs.getTabCount());
        assertEquals(TestSession.DEVICE_ID, activity.getCurrentDevice().id);
        // One car: no drop-down; the car's time zone (UTC+3) is kept for its times.
        assertFalse(car.isClickable());
        // UTC+3 as a raw offset in milliseconds: 3 × 3600 × 1000 = 10,800,000.
        assertEquals(3 * 3600 * 1000, new TimeZones().getDeviceTimeZone(TestSession.DEVICE_ID).getRawOffset());

        // The seeded intrusion is unread: the alerts tab gets the alarm marker.
        View alertsTab = tabs.getTabAt(Pages.Alerts.ordinal()).getCustomView();
        // getDeclaredField looks only in the view's own class, so the private mPaint field must be
        // declared there; otherwise NoSuchFieldException fails the test.
        Field paint = alertsTab.getClass().getDeclaredField("mPaint");
        paint.setAccessible(true);
        int alarm = activity.getResources().getColor(R.color.alerts_alarm_event_primary_color);
        // Polled because the marker is set only once the events load. The checked
        // IllegalAccessException is wrapped so the lambda throws only unchecked errors.
        TestSession.waitUntil("unread marker", () -> {
            try {
                return ((Paint) paint.get(alertsTab)).getColor() == alarm;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        // The status dialog opens from the icons, closes with OK and opens again.
        for (int round = 0; round < 2; round++) {
            activity.findViewById(R.id.statusIcons).performClick();
            ShadowLooper.idleMainLooper();
            // getLatestDialog returns the dialog created most recently, which is the one the tap
            // just opened.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.status_guard_on),
                    ((TextView) dialog.findViewById(R.id.service)).getText().toString());
            assertEquals("Doors locked", ((TextView) dialog.findViewById(R.id.doors)).getText().toString());
            dialog.findViewById(R.id.ok_button).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void demoWarningShowsOnceTheSplashIsGoneAndItsExitLogsOut() throws Exception {
        // Set before the screen opens, so its first API calls already go to the stub.
        AppConfig.demoMode = true;
        MainActivity activity = open(MainActivity.class);
        Button car = activity.findViewById(R.id.btnSelectCar);
        View warning = activity.findViewById(R.id.demoModeWarningText);
        TestSession.waitUntil("demo car", () -> "Demo Device1".contentEquals(car.getText()));
        // Hidden while the splash fades out.
        assertEquals(View.INVISIBLE, warning.getVisibility());
        // Two seconds of looper time let the splash finish, after which the warning shows.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, warning.getVisibility());

        activity.findViewById(R.id.demoModeExitButton).performClick();

        assertFalse(AppConfig.demoMode);
        // The exit must start the authorization screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthAuthorizeActivity.class.getName(), next.getComponent().getClassName());
    }
}
