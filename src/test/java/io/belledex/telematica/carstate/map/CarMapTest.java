/*
 * Runs CarMapActivity under Robolectric with a backend started once for the class, and a login,
 * device and state fetched again before each test. open starts the activity from the intent that
 * CarMapActivity.start builds. The tests check the car marker and tooltip against the map's
 * projection, the location sharing switch with its link, timer, copy and cancel, a sharing session
 * restored from MonitoringPreferences, and the error path of a refused link request. Links are
 * checked over HTTP through status, which turns any failure into -1.
 */
package io.belledex.telematica.carstate.map;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import backend.Backend;
import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.data.preferences.MonitoringPreferences;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.view.MapboxMapView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car map as the position card opens it (CarMapActivity.start with the card's device and
 * state), with the backend stand-in answering the geocoder and the location sharing server.
 */
@RunWith(RobolectricTestRunner.class)
public class CarMapTest {

    /**
     * Shared by every test in the class, so tasks on it are not reset between tests; each test
     * still logs in again.
     */
    private static Backend backend;
    private Device device;
    private DeviceState state;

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
        TestSession.logIn(backend);
        // The first device of the account and its state; fetched per test, so a test that changes
        // device.id leaves the next one unaffected.
        device = ApiRequests.instance.getDevices().execute().body().data[0];
        state = ApiRequests.instance.getDevicesStates(new int[]{device.id}, false).execute().body().data[0];
    }

    @Test
    public void carMarkerAndTooltipAtItsPosition() throws Exception {
        // The SDL maps setting: the address comes from the backend's geocoder.
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.preference_maps), "0").commit();
        CarMapActivity activity = open();
        CarMarkerView marker = find(activity.getWindow().getDecorView(), CarMarkerView.class);
        CarTooltipView tooltip = find(activity.getWindow().getDecorView(), CarTooltipView.class);
        TextView address = tooltip.findViewById(R.id.title);
        // The address arrives asynchronously from the geocoder, so the title is polled until it is
        // filled.
        TestSession.waitUntil("the address", () -> address.getText().length() > 0);
        assertTrue(address.getText().toString().contains("Moscow"));

        MapboxMapView map = find(activity.getWindow().getDecorView(), MapboxMapView.class);
        // The state stores coordinates as degrees times 10^7: a stored 557000000 becomes 55.7.
        android.graphics.PointF car = map.convertToScreenPosition(new LatLng(state.lat / 1e7, state.lon / 1e7));
        int appBar = activity.findViewById(R.id.appBarLayout).getHeight();
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertEquals(car.x, marker.getX() + marker.getWidth() / 2, 1);
        // The map's screen point is below the app bar in the marker's parent, so its y is shifted
        // by the bar's height; both axes allow one pixel.
        assertEquals(car.y + appBar, marker.getY() + marker.getHeight() / 2, 1);

        // A tap beside the drawn car leaves the tooltip hidden, a tap on the drawn car opens it.
        int[] origin = new int[2];
        ((View) marker.getParent()).getLocationInWindow(origin);
        // The marker's centre in window coordinates: the parent's window origin plus the marker's
        // centre inside it.
        float x = origin[0] + marker.getX() + marker.getWidth() / 2f;
        float y = origin[1] + marker.getY() + marker.getHeight() / 2f;
        // 150 px to the right of the car's centre.
        tap(activity, x + 150, y);
        assertEquals(View.GONE, tooltip.getVisibility());
        tap(activity, x, y);
        assertEquals(View.VISIBLE, tooltip.getVisibility());
    }

    @Test
    public void shareLocationForADurationCopyShareAndCancel() throws Exception {
        CarMapActivity activity = open();
        Switch share = activity.findViewById(R.id.broadcast_location);
        share.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the second duration in the dialog's list; the countdown check below expects 30
        // minutes.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView url = activity.findViewById(R.id.broadcastUrl);
        TextView timer = activity.findViewById(R.id.broadcastTime);
        TestSession.waitUntil("the link and its timer", () -> url.getText().length() > 0 && timer.getText().length() > 0);
        assertEquals(View.VISIBLE, ((View) url.getParent().getParent()).getVisibility());
        // 30 minutes chosen: the timer counts down from 30:00.
        assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("30:00")
                || timer.getText().toString().startsWith("29:5"));
        // A fresh link answers 200; status returns -1 on any connection error.
        assertEquals(200, status(url.getText().toString()));

        activity.findViewById(R.id.broadcastCopy).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Share: the car's make, model and number with a map link to its position.
        activity.findViewById(R.id.share_location_button).performClick();
        // The clipboard still holds the copied link, so a different text shows the share message
        // has replaced it.
        TestSession.waitUntil("the shared message", () -> !clipboard.getPrimaryClip().getItemAt(0).getText().toString().equals(url.getText().toString()));
        String message = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(message, message.contains("LADA Vesta A 123 AA 77") && message.contains(String.valueOf(state.lat / 1e7)));

        share.performClick();
        TestSession.waitUntil("the link hidden", () -> ((View) url.getParent().getParent()).getVisibility() == View.GONE);
        assertFalse(share.isChecked());
        String link = url.getText().toString();
        // Cancelling on the server happens asynchronously, so the link is polled until it answers
        // 404.
        TestSession.waitUntil("the link cancelled", () -> status(link) == 404);
    }

    @Test
    public void reopenedMapShowsARunningLinkButNotAnExpiredOne() throws Exception {
        MonitoringPreferences preferences = new MonitoringPreferences(RuntimeEnvironment.getApplication());
        preferences.setReferenceId(device.id, "ref");
        preferences.setReferenceUrl(device.id, "http://127.0.0.1/m/ref");
        // 600 seconds with a start 30 s ago leaves 9:30, so the timer starts with "09:".
        preferences.setDuration(device.id, 600);
        preferences.setStartTime(device.id, System.currentTimeMillis() - 30_000);
        CarMapActivity activity = open();
        TextView timer = activity.findViewById(R.id.broadcastTime);
        TestSession.waitUntil("the timer", () -> timer.getText().length() > 0);
        assertTrue(((Switch) activity.findViewById(R.id.broadcast_location)).isChecked());
        assertEquals("http://127.0.0.1/m/ref", ((TextView) activity.findViewById(R.id.broadcastUrl)).getText().toString());
        assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("09:"));

        // 700 s ago is past the 600 s duration, so the reopened map shows sharing off and the link
        // hidden.
        preferences.setStartTime(device.id, System.currentTimeMillis() - 700_000);
        activity = open();
        assertFalse(((Switch) activity.findViewById(R.id.broadcast_location)).isChecked());
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.broadcastUrl).getParent().getParent()).getVisibility());
    }

    @Test
    public void failedLinkRequestTurnsSharingOffAndSaysWhy() throws Exception {
        // A car that isn't the account's: the sharing server refuses it.
        device.id = 1;
        CarMapActivity activity = open();
        Switch share = activity.findViewById(R.id.broadcast_location);
        share.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSession.waitUntil("the error", () -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
        assertFalse(share.isChecked());
        // No link is stored for the refused car.
        assertEquals("", new MonitoringPreferences(activity).getReferenceUrl(1));
    }

    /** Opens the map the way the position card does, from an activity. */
    private CarMapActivity open() throws Exception {
        // CarMapActivity.start needs an Activity to start from; the intent it builds is captured
        // instead of launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CarMapActivity.start(host, device, state);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CarMapActivity activity = Robolectric.buildActivity(CarMapActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void tap(Activity activity, float x, float y) {
        View root = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, dispatched from the decor view in window
        // coordinates.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static int status(String link) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
            try {
                return connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, including a refused connection, yields -1, so waitUntil keeps polling
            // instead of failing at once.
            return -1;
        }
    }

    /**
     * Depth-first, parent before children; returns the first view of the type or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every main-looper task due within the next 600 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }
}
