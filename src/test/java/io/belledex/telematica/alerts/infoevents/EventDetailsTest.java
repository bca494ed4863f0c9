package io.belledex.telematica.alerts.infoevents;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.alerts.AlertsTest;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.utils.SlideButton;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An event opened from the alerts list: its map, address, time and action buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {

    /**
     * Started before the first test and stopped after the last one.
     */
    private static Backend backend;
    private Application app;
    private RecyclerView list;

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
        app = RuntimeEnvironment.getApplication();
        // Clears the unread group before each test so the state left by an earlier test does not
        // carry over.
        new UnreadInfoEvent().setUnreadEventGroup(null);
        TestSession.logIn(backend);
        new Preferences(app).saveFingerprint(PinStatus.DISABLED);
        // Each test starts with the main screen open on the alerts tab and its first rows loaded.
        list = AlertsTest.openAlertsTab(TestSession.start(MainActivity.class, new Intent(app, MainActivity.class)));
    }

    /**
     * Screens are closed after each test, so the shared state poller stops with its last subscriber
     * and starts afresh in the next test.
     */
    @After
    public void tearDown() {
        TestSession.closeAll();
        // These AppConfig fields are static and the tests change them, so they are reset for the
        // tests that run next.
        AppConfig.showSupportCall = false;
        AppConfig.supportPhone = "";
    }

    /** Taps the event's row and opens the screen it starts. */
    private Activity open(String header, Class<? extends Activity> screen) {
        AlertsTest.row(list, header).performClick();
        // The row click starts its screen through the application, so the intent is read from the
        // application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is started by hand because Robolectric records the start without running the
        // new activity.
        return TestSession.start(screen, intent);
    }

    @Test
    public void alarmShowsPlaceAndTimeAndCallsTheDispatcher() throws Exception {
        // The SDL maps, chosen in the settings, bring the SDL geocoder.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.preference_maps), "0").apply();
        // Shows the dispatcher call button and sets the number it dials.
        AppConfig.showSupportCall = true;
        AppConfig.supportPhone = "+78000000000";
        Activity event = open("Intrusion", AlarmEventActivity.class);
        // Waits until the geocoded address appears anywhere in the window.
        TestSession.waitUntil("address", () -> AlertsTest.showsText(event.getWindow().getDecorView(), "Shchelkovskoye"));

        assertEquals("Intrusion", ((TextView) event.findViewById(R.id.animatedTitle)).getText().toString());
        assertTrue(((TextView) event.findViewById(R.id.dateText)).getText().length() > 0);
        assertTrue(AlertsTest.showsText(event.findViewById(R.id.firstLinesContainer), "55.789820°N,  37.801197°E"));
        assertEquals(View.VISIBLE, event.findViewById(R.id.staticMapView).getVisibility());
        // Opening the event records it as read in ReadStorage; the storage is closed after the
        // check.
        ReadStorage read = new ReadStorage(app);
        assertTrue(read.containsInfoEvent(5004));
        read.close();

        // Without the call permission the screen asks for it and does not call.
        View call = event.findViewById(R.id.callDispetcher);
        assertEquals(View.VISIBLE, call.getVisibility());
        // The first tap only requests CALL_PHONE and starts no call.
        call.performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(event).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(event).getNextStartedActivity().getAction());
        // Once the permission is granted, a second tap starts ACTION_CALL to the configured
        // number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        Intent dial = shadowOf(event).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:+78000000000", dial.getDataString());
    }

    @Test
    public void batteryEventStartsTheEngineAndCheckEngineOffersPlanning() throws Exception {
        Activity event = open("Battery low", InfoEventActivity.class);
        View engine = event.findViewById(R.id.engineStart);
        // The engine-start control becomes visible only after the screen has loaded, so the test
        // waits for it.
        TestSession.waitUntil("engine start", () -> engine.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, event.findViewById(R.id.planTO).getVisibility());
        // The platform geocoder of the default maps finds no address here: a warning badge instead.
        TextView address = (TextView) event.findViewById(R.id.firstLinesContainer)
                .findViewWithTag(InfoEventActivity.class.getSimpleName() + ".addressLine").findViewById(R.id.value);
        // A drawable in the left compound slot, index 0, is the warning badge shown when no
        // address is found.
        TestSession.waitUntil("no address", () -> address.getCompoundDrawables()[0] != null);

        SlideButton slide = event.findViewById(R.id.engineStartSlideButton);
        slideToTheEnd(slide);
        // Polls the backend's device state directly; the IOException is wrapped because a
        // BooleanSupplier cannot throw checked exceptions.
        TestSession.waitUntil("engine running", () -> {
            try {
                return ApiRequests.instance.getDevicesStates(new int[]{TestSession.DEVICE_ID}, false)
                        .execute().body().data[0].ignitionOn;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });

        // The check-engine screen offers planning instead of the engine start.
        event = open("Check engine", InfoEventActivity.class);
        assertEquals(View.VISIBLE, event.findViewById(R.id.planTO).getVisibility());
        assertEquals(View.GONE, event.findViewById(R.id.engineStart).getVisibility());
        assertFalse(event.findViewById(R.id.callService).isShown());
        // Planning maintenance calls the service.
        AppConfig.supportPhone = "+78000000001";
        // The permission is granted first, so the planning tap dials straight away.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        event.findViewById(R.id.planTO).performClick();
        assertEquals("tel:+78000000001", shadowOf(event).getNextStartedActivity().getDataString());
    }

    /**
     * Drags the slide button's thumb to the end with a touch sequence: down on the thumb, a move
     * of 100 px, a move to x 990 near the right edge, and up there, 50 ms apart. The view is laid
     * out at 1000 by 150 so the thumb has bounds.
     */
    private static void slideToTheEnd(SlideButton slide) {
        slide.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        slide.layout(0, 0, 1000, 150);
        // Converts the thumb's bounds to the view's coordinates: left padding plus the thumb's
        // centre, minus the thumb offset.
        float startX = slide.getPaddingLeft() + slide.getThumb().getBounds().centerX() - slide.getThumbOffset();
        float y = slide.getPaddingTop() + slide.getThumb().getBounds().centerY();
        long now = SystemClock.uptimeMillis();
        float[] xs = {startX, startX + 100, 990, 990};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            MotionEvent touch = MotionEvent.obtain(now, now + i * 50, actions[i], xs[i], y, 0);
            slide.dispatchTouchEvent(touch);
            touch.recycle();
        }
        // Idling the looper runs whatever the release posted.
        ShadowLooper.idleMainLooper();
    }
}
