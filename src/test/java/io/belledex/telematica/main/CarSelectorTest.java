/*
 * Tests the main screen's car selector after TestSession.addSecondCar registers a second car. The
 * test registers on the default EventBus to record each CurrentDeviceChangeEvent, so it can tell a
 * real switch from a tap that only closes the sheet. The selector is the DevicesDialogFragment the
 * car button opens; it is found by its "dialog" tag and read through its binding's list and search
 * view. After the test, every screen is closed and the subscriber is unregistered.
 */
package io.belledex.telematica.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.alerts.AlertsFragment;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.events.CurrentDeviceChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The car selector of the main screen, with a second car registered as the wizard does
 * it: a vehicle and a contract for it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarSelectorTest {

    private static Backend backend;
    /**
     * Each event posted while registered, in order; checks compare its size with a baseline or
     * read the last entry.
     */
    private final List<CurrentDeviceChangeEvent> changes = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void tearDown() {
        TestSession.closeAll();
        // Unregistering after each test stops a later test's bus posts from reaching this
        // instance.
        EventBus.getDefault().unregister(this);
    }

    /** Opens a screen as the system does; closed after the test, so nothing it polls outlives it. */
    private <T extends Activity> T open(Class<T> screen) {
        return TestSession.start(screen, null);
    }

    @Subscribe
    public void onCurrentDeviceChanged(CurrentDeviceChangeEvent event) {
        // With no thread mode given, EventBus delivers on the posting thread, so the event is in
        // the list as soon as the post returns.
        changes.add(event);
    }

    @Test
    public void selectorSearchesAndSwitchesTheCar() throws Exception {
        TestSession.logIn(backend);
        new Preferences(RuntimeEnvironment.getApplication()).saveFingerprint(PinStatus.DISABLED);
        TestSession.addSecondCar();
        // Registered only after login and the second car are in place, before the screen opens.
        EventBus.getDefault().register(this);

        MainActivity activity = open(MainActivity.class);
        Button car = activity.findViewById(R.id.btnSelectCar);
        // The button becomes clickable only with more than one car, and it shows the current car's
        // name.
        TestSession.waitUntil("two cars", () -> car.isClickable() && "LADA Vesta".contentEquals(car.getText()));

        // Choosing the car already current only closes the sheet.
        DevicesDialogFragment sheet = openSelector(activity, car);
        // The baseline lets the check below prove that no event was posted.
        int posted = changes.size();
        row(sheet, 0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isAdded());
        assertEquals(posted, changes.size());

        // The search ignores case; no match leaves the one "nothing found" row.
        sheet = openSelector(activity, car);
        RecyclerView list = sheet.mBinding.rvCarSelector;
        // setQuery with submit false filters as the user types; "VESTA" matches "LADA Vesta"
        // despite the case, leaving 1 row.
        sheet.mBinding.searchView.setQuery("VESTA", false);
        assertEquals(1, list.getAdapter().getItemCount());
        sheet.mBinding.searchView.setQuery("zzz", false);
        ShadowLooper.idleMainLooper();
        // The single row left is the EmptyDeviceViewHolder placeholder, not a car.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof EmptyDeviceViewHolder);
        sheet.mBinding.searchView.setQuery("", false);
        ShadowLooper.idleMainLooper();
        // An empty query brings back both cars.
        assertEquals(2, list.getAdapter().getItemCount());

        row(sheet, 1).performClick();
        ShadowLooper.idleMainLooper();
        CurrentDeviceChangeEvent last = changes.get(changes.size() - 1);
        assertEquals("Kia Rio", car.getText().toString());
        // The last event names a car other than the seeded one, and that car can be viewed.
        assertTrue(last.deviceId != TestSession.DEVICE_ID && last.canView);
        assertEquals(last.deviceId, activity.getCurrentDevice().id);
        // The new choice is also stored, not only held by the activity.
        assertEquals(last.deviceId, new DevicePreferences(activity).getCurrentDeviceId());
        // The alerts tab follows: the new car has no events, so only the promos, filter and footer
        // rows stay.
        RecyclerView alerts = null;
        // Keeps the last AlertsFragment found among the attached fragments.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlertsFragment) {
                alerts = fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        RecyclerView.Adapter<?> rows = alerts.getAdapter();
        // At most 3 rows means the new car's event rows are gone.
        TestSession.waitUntil("alerts of the new car", () -> rows.getItemCount() <= 3);

        // And back to the first car, with its alerts.
        row(openSelector(activity, car), 0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("LADA Vesta", car.getText().toString());
        assertEquals(TestSession.DEVICE_ID, changes.get(changes.size() - 1).deviceId);
        assertEquals(TestSession.DEVICE_ID, activity.getCurrentDevice().id);
        // More than 3 rows means the first car's events have loaded again.
        TestSession.waitUntil("alerts of the first car", () -> rows.getItemCount() > 3);
    }

    private static DevicesDialogFragment openSelector(MainActivity activity, Button car) throws Exception {
        // Idling lets the fragment transaction commit, so the lookup by tag finds the sheet.
        car.performClick();
        ShadowLooper.idleMainLooper();
        DevicesDialogFragment sheet = (DevicesDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog");
        // Rows are laid out only after the sheet's list binds, so callers can fetch holders by
        // position.
        TestSession.waitUntil("car rows", () -> sheet.mBinding.rvCarSelector.getChildCount() > 0);
        return sheet;
    }

    private static View row(DevicesDialogFragment sheet, int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out; openSelector's
        // wait ensures rows exist before this is called.
        return sheet.mBinding.rvCarSelector.findViewHolderForAdapterPosition(position).itemView;
    }
}
