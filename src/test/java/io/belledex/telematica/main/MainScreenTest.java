package io.belledex.telematica.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.alerts.infoevents.UnreadInfoEvent;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.auth.AuthAuthorizeActivity;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.entities.CreateContract;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.entities.Vehicle;
import io.belledex.telematica.events.CurrentDeviceChangeEvent;
import io.belledex.telematica.restclient.ApiRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen after login (issue 14): tabs, car button, status icons and dialog, the unread
 * marker of the alerts tab, the demo warning, and the car selector.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static Backend backend;
    private final List<CurrentDeviceChangeEvent> changes = new ArrayList<>();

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
        new UnreadInfoEvent().setUnreadEventGroup(null);
        AppConfig.demoMode = false;
        TestSession.logIn(backend);
        // The user turned the PIN off, so the main screen opens without PIN creation.
        new Preferences(RuntimeEnvironment.getApplication()).saveFingerprint(PinStatus.DISABLED);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AppConfig.demoMode = false;
    }

    @Subscribe
    public void onCurrentDeviceChanged(CurrentDeviceChangeEvent event) {
        changes.add(event);
    }

    @Test
    public void mainScreenShowsTabsCarStatusAndUnreadMarker() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button car = activity.findViewById(R.id.btnSelectCar);
        View guard = activity.findViewById(R.id.guardModePill);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        TestSession.waitUntil("car and status", () -> "LADA Vesta".contentEquals(car.getText())
                && guard.getVisibility() == View.VISIBLE);

        assertEquals(4, tabs.getTabCount());
        // One car: no drop-down, and the time zone of the car (UTC+3) is kept.
        assertFalse(car.isClickable());
        assertEquals(3 * 3600 * 1000, new TimeZones().getDeviceTimeZone(TestSession.DEVICE_ID).getRawOffset());
        assertEquals(TestSession.DEVICE_ID, changes.get(changes.size() - 1).deviceId);

        // The seeded intrusion is unread: the alerts tab gets the alarm marker.
        View alertsTab = tabs.getTabAt(Pages.Alerts.ordinal()).getCustomView();
        Field paint = alertsTab.getClass().getDeclaredField("mPaint");
        paint.setAccessible(true);
        int alarm = activity.getResources().getColor(R.color.alerts_alarm_event_primary_color);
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
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.status_guard_on),
                    ((TextView) dialog.findViewById(R.id.service)).getText().toString());
            dialog.findViewById(R.id.ok_button).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void demoWarningExitLogsOut() throws Exception {
        AppConfig.demoMode = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View warning = activity.findViewById(R.id.demoModeWarningText);
        TestSession.waitUntil("demo warning", () -> warning.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.demoModeExitButton).performClick();

        assertFalse(AppConfig.demoMode);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthAuthorizeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void carSelectorSearchesAndSwitchesTheCar() throws Exception {
        // A second car, registered as the wizard does it: a vehicle and a contract for it.
        Vehicle vehicle = new Vehicle();
        vehicle.make = "Kia";
        vehicle.model = "Rio";
        vehicle.vin = "Z94CB41AAGR323020";
        vehicle.issueYear = 2018;
        CreateContract contract = new CreateContract();
        contract.vehicleId = ApiRequests.instance.putVehicle(vehicle).execute().body().id;
        contract.packageId = 3;
        contract.utcOffsetMinutes = 180;
        assertTrue(ApiRequests.instance.putContracts(contract).execute().isSuccessful());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button car = activity.findViewById(R.id.btnSelectCar);
        TestSession.waitUntil("two cars", () -> car.isClickable() && "LADA Vesta".contentEquals(car.getText()));

        // Choosing the car already current only closes the sheet.
        DevicesDialogFragment sheet = openSelector(activity, car);
        int posted = changes.size();
        row(sheet, 0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isAdded());
        assertEquals(posted, changes.size());

        sheet = openSelector(activity, car);
        RecyclerView list = sheet.mBinding.rvCarSelector;
        sheet.mBinding.searchView.setQuery("VESTA", false);
        assertEquals(1, list.getAdapter().getItemCount());
        sheet.mBinding.searchView.setQuery("zzz", false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof EmptyDeviceViewHolder);
        sheet.mBinding.searchView.setQuery("", false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());

        row(sheet, 1).performClick();
        ShadowLooper.idleMainLooper();
        CurrentDeviceChangeEvent last = changes.get(changes.size() - 1);
        assertEquals("Kia Rio", car.getText().toString());
        assertTrue(last.deviceId != TestSession.DEVICE_ID && last.canView);
        assertEquals(last.deviceId, activity.getCurrentDevice().id);
        assertEquals(last.deviceId, new DevicePreferences(activity).getCurrentDeviceId());
        assertEquals(last.deviceId, TelematicaApplication.instance.getDataStorage().mCurrentDevice.id);
    }

    private static DevicesDialogFragment openSelector(MainActivity activity, Button car) throws Exception {
        car.performClick();
        ShadowLooper.idleMainLooper();
        DevicesDialogFragment sheet = (DevicesDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog");
        TestSession.waitUntil("car rows", () -> sheet.mBinding.rvCarSelector.getChildCount() > 0);
        return sheet;
    }

    private static View row(DevicesDialogFragment sheet, int position) {
        return sheet.mBinding.rvCarSelector.findViewHolderForAdapterPosition(position).itemView;
    }
}
