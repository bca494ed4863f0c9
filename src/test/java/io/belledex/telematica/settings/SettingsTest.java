/*
 * Drives the settings list of the main screen under Robolectric against a backend that is started
 * once for the class and logged into before each test. Each test calls openSettings, which starts
 * MainActivity, picks its SettingsFragment and waits until the Phone, VIN and Total mileage rows
 * show summaries. Rows are found by title after the list is laid out tall enough to hold every
 * row. Clicks are checked through the intents the application shadow records, dialogs through
 * ShadowDialog, and saved values by reading them back from the backend, the preferences or the
 * Firebase database node keyed by the device id.
 */
package io.belledex.telematica.settings;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.alerts.infoevents.ReadStorage;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.auth.AuthAuthorizeActivity;
import io.belledex.telematica.settings.pin.PinSettingsActivity;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.events.CarColorChangeEvent;
import io.belledex.telematica.fcm.SDLFirebaseInstanceIdService;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.settings.models.ContractInsurance;
import io.belledex.telematica.settings.models.ContractModel;
import io.belledex.telematica.settings.models.ContractSdl;
import io.belledex.telematica.utils.PdfViewerActivity;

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

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings tab (SettingsFragment on R.xml.settings) of the main screen, with the seeded
 * account logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Shared by all tests of the class: created in startBackend and stopped in stopBackend.
     */
    private static Backend backend;
    private Application app;
    /**
     * Replaced by every openSettings call; the rename test reads the car name from this screen.
     */
    private MainActivity main;
    /**
     * Set only by onCarColorChanged while this instance is registered on the default EventBus;
     * JUnit makes a new instance per test, so each test starts with false.
     */
    private boolean colourPosted;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeScreens() {
        TestSession.closeAll();
    }

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSession.logIn(backend);
        // Puts the stored PIN status back to DISABLED before every test, so no test starts with a
        // status left by another.
        new Preferences(app).saveFingerprint(PinStatus.DISABLED);
    }

    @Test
    public void showsTheAccountAndLogoutClearsTheSession() throws Exception {
        SettingsFragment settings = openSettings();
        // Trimmed, so spaces around the shown full name do not fail the match.
        assertEquals("Ivan Sergeevich Petrov", summary(settings, "Name").trim());
        assertEquals("XTAGFL120GY001924", summary(settings, "VIN"));
        assertEquals("1404364 km", summary(settings, "Total mileage"));
        // Info event 5001 is stored now so the test can check that logout removes it.
        ReadStorage.addInfoEvent(app, 5001);
        // The system runs the instance-id service that the app's Firebase set-up asks for.
        Robolectric.buildService(SDLFirebaseInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        // Waiting for the token first means the closing wait shows that logout withdrew it, not
        // that it never arrived.
        TestSession.waitUntil("the push token sent", () -> backend.pushToken(TestSession.PHONE) != null);

        row(settings, "Log out").performClick();

        assertNull(Settings.loadAccessToken(app));
        assertNull(Settings.loadRefreshToken(app));
        // After logout no device is selected, which reads back as id 0.
        assertEquals(0, new DevicePreferences(app).getCurrentDeviceId());
        ReadStorage readStorage = new ReadStorage(app);
        assertFalse(readStorage.containsInfoEvent(5001));
        // Closes the storage this test opened.
        readStorage.close();
        // Logout must lead to the authorization screen; nextStarted takes that intent from the
        // application's record.
        assertEquals(AuthAuthorizeActivity.class.getName(), nextStarted().getComponent().getClassName());
        TestSession.waitUntil("the push token given up", () -> backend.pushToken(TestSession.PHONE) == null);
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        SettingsFragment settings = openSettings();
        // Each pair is a row title and what its click must start: the activity class name, or for
        // an intent with no component the data URI, such as "tel:" followed by the support phone
        // string.
        String[][] rows = {
                {"Notifications", NotificationSettingsActivity.class.getName()},
                {"Trusted persons", ConfidantsActivity.class.getName()},
                {"PIN code", PinSettingsActivity.class.getName()},
                {"Autostart instruction", PdfViewerActivity.class.getName()},
                {"Car name", CarInfoActivity.class.getName()},
                {"Colour", CarColorActivity.class.getName()},
                {"Questions and answers", app.getString(R.string.support_param_faq)},
                {"Write to support", app.getString(R.string.support_param_contact)},
                {"Call support", "tel:" + app.getString(R.string.support_param_phone)},
        };
        // Each click consumes one recorded intent in order; a row that starts nothing gives a null
        // intent and the test fails with an exception.
        for (String[] expected : rows) {
            row(settings, expected[0]).performClick();
            Intent started = nextStarted();
            // The row title is the assertion message, so a failure names the row; the URI is
            // decoded so escaped characters compare equal to the plain string resources.
            assertEquals(expected[0], expected[1], started.getComponent() != null
                    ? started.getComponent().getClassName() : Uri.decode(started.getData().toString()));
        }
    }

    @Test
    public void mapsProviderIsChosenFromTheList() throws Exception {
        SettingsFragment settings = openSettings();
        // The current provider decides which item to pick, so the click always asks for the other
        // one.
        boolean mapbox = Settings.doUseMapbox(app);
        row(settings, "Maps").performClick();
        TestSession.waitUntil("the maps dialog", () -> ShadowDialog.getLatestDialog() != null);
        ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The test expects item 0 to switch Mapbox off and item 1 to switch it on.
        choices.performItemClick(null, mapbox ? 0 : 1, 0);
        // The choice is saved asynchronously, hence the wait for the flag to flip.
        TestSession.waitUntil("the choice", () -> Settings.doUseMapbox(app) != mapbox);
    }

    @Test
    public void emailEditSavesAValidAddressAndRefusesAnInvalidOne() throws Exception {
        SettingsFragment settings = openSettings();
        String before = summary(settings, "E-mail");

        // An address without "@" must leave both the shown summary and the server profile
        // unchanged.
        editEmail(settings, "ivan.petrov at example");
        assertEquals(before, summary(settings, "E-mail"));
        // Reads the profile back from the backend, so the check covers the saved value and not
        // only the screen.
        assertEquals(before, ApiRequests.instance.getProfile().execute().body().email);

        editEmail(settings, "ivan@example.org");
        assertEquals("ivan@example.org", summary(settings, "E-mail"));
        assertEquals("ivan@example.org", ApiRequests.instance.getProfile().execute().body().email);
    }

    @Test
    public void contractShowsItsPackageAndInsurance() throws Exception {
        // The contract is written to the Firebase node named by the device id before the screen
        // opens; tariff 2 and the insurance fields below are what the rows must show.
        ContractModel contract = new ContractModel();
        contract.sdl = new ContractSdl();
        contract.sdl.tarif = 2;
        contract.insurance = new ContractInsurance();
        contract.insurance.name = "Example Insurance";
        contract.insurance.contract = "KASKO 0012345678";
        contract.insurance.kilometersLimit = 1000000;
        contract.insurance.startTimeSeconds = 1704067200;
        contract.insurance.endTimeSeconds = 1735603200;
        FirebaseDatabase.getInstance().getReference().child(Integer.toString(TestSession.DEVICE_ID)).setValue(contract);
        try {
            SettingsFragment settings = openSettings();
            // The contract arrives after the profile, so the test waits for the last insurance row
            // to fill.
            TestSession.waitUntil("the insurance limit", () -> hasSummary(settings, "Mileage limit"));
            assertEquals("Example Insurance", summary(settings, "Insurance company"));
            assertEquals("Contract No. KASKO 0012345678", summary(settings, "Insurance contract"));
            // Tariff 2 shows as the tariff format string filled with the tariff 2 name.
            assertEquals(app.getString(R.string.tarif_fmt, app.getString(R.string.tarif_2)), summary(settings, "Tariff"));
            // Only the ending is fixed: a limit of 1000000 km must read as "... of 1000000 km
            // left", and the leading figure is not checked.
            assertTrue(summary(settings, "Mileage limit").endsWith(" of 1000000 km left"));
        } finally {
            // Clears the node even when an assertion fails, so later tests see no contract.
            FirebaseDatabase.getInstance().getReference().child(Integer.toString(TestSession.DEVICE_ID)).setValue(null);
        }
    }

    @Test
    public void contractWithoutInsuranceShowsItsPackageOnly() throws Exception {
        ContractModel contract = new ContractModel();
        contract.sdl = new ContractSdl();
        contract.sdl.tarif = 2;
        FirebaseDatabase.getInstance().getReference().child(Integer.toString(TestSession.DEVICE_ID)).setValue(contract);
        try {
            SettingsFragment settings = openSettings();
            TestSession.waitUntil("the tariff", () -> hasSummary(settings, "Tariff"));
            assertEquals(app.getString(R.string.tarif_fmt, app.getString(R.string.tarif_2)), summary(settings, "Tariff"));
            // With no insurance part the Insurance contract row must not be shown at all, so
            // findRow gives null.
            assertNull(findRow(settings, "Insurance contract"));
        } finally {
            FirebaseDatabase.getInstance().getReference().child(Integer.toString(TestSession.DEVICE_ID)).setValue(null);
        }
    }

    @Test
    public void carRenameIsSavedAndRenamesTheCarOnTheMainScreen() throws Exception {
        SettingsFragment settings = openSettings();
        // Starts the car screen from the intent the Car name row fired, as the system would.
        CarInfoActivity info = TestSession.start(CarInfoActivity.class, nextStartedOf(settings, "Car name"));
        // A production year of 2016 is the sign that the vehicle has loaded.
        TestSession.waitUntil("the vehicle", () -> "2016".equals(text(info, R.id.carinfo_production_date)));

        info.findViewById(R.id.carinfo_change_name).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Types into the first EditText found in the dialog's view tree.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Family car");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The rename must reach the car selector on the main screen, not only the car screen.
        TestSession.waitUntil("the new name on the main screen",
                () -> "Family car".equals(((TextView) main.findViewById(R.id.btnSelectCar)).getText().toString()));
        assertEquals("Family car", text(info, R.id.carinfo_name));
        // Checks that the first device on the server carries the new name.
        assertEquals("Family car", ApiRequests.instance.getDevices().execute().body().data[0].name);
    }

    @Test
    public void carColourIsSavedAndPosted() throws Exception {
        SettingsFragment settings = openSettings();
        Intent intent = nextStartedOf(settings, "Colour");
        CarColorActivity colours = TestSession.start(CarColorActivity.class, intent);
        // String.valueOf turns a not-yet-set subtitle into "null", so the wait keeps polling
        // instead of throwing.
        TestSession.waitUntil("the car", () -> "LADA Vesta Gray".contentEquals(String.valueOf(colours.getSupportActionBar().getSubtitle())));
        // The subscriber is registered only around the click, so the assertion below holds only if
        // the event is posted during the click itself.
        EventBus.getDefault().register(this);
        try {
            // Row at position 1 must save colour id 2 and the red car image.
            colourRow(colours, 1).findViewById(R.id.content).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(colourPosted);
        assertEquals(2, Settings.getChoosedCarColorId(app, TestSession.DEVICE_ID));
        assertEquals(R.drawable.car_red_on, Settings.getCurrentCarColorOn());

        // A fresh screen from the same intent must mark the saved row selected and leave the first
        // row unmarked.
        CarColorActivity again = TestSession.start(CarColorActivity.class, intent);
        assertEquals(View.VISIBLE, colourRow(again, 1).findViewById(R.id.selected_backgwound).getVisibility());
        assertEquals(View.INVISIBLE, colourRow(again, 0).findViewById(R.id.selected_backgwound).getVisibility());
    }

    /**
     * Uses EventBus's default posting thread, so it runs on the thread that posts the event.
     */
    @Subscribe
    public void onCarColorChanged(CarColorChangeEvent event) {
        colourPosted = true;
    }

    @Test
    public void confidantsAreListedAndATapOnAPhoneDialsIt() throws Exception {
        SettingsFragment settings = openSettings();
        ConfidantsActivity confidants = TestSession.start(ConfidantsActivity.class, nextStartedOf(settings, "Trusted persons"));
        RecyclerView list = confidants.findViewById(R.id.recyclerView);
        // Waits for both seeded confidants before laying out, so their rows exist as children.
        TestSession.waitUntil("the confidants", () -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        // The first confidant's fields: the name comes first and the phone second.
        ViewGroup fields = list.getChildAt(0).findViewById(R.id.fieldsContainer);
        assertEquals("Anna Petrova", text(fields.getChildAt(0), R.id.value));
        String phone = text(fields.getChildAt(1), R.id.value);

        fields.getChildAt(1).performClick();
        // The dial intent is recorded on the activity's shadow, not the application's.
        Intent dial = shadowOf(confidants).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: URI must carry exactly the phone text shown in the row.
        assertEquals(phone, dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void notificationSwitchesLoadAndSaveAndARefusedSaveIsUndone() throws Exception {
        SettingsFragment settings = openSettings();
        Intent intent = nextStartedOf(settings, "Notifications");
        // The switch starts in whatever state the backend holds, so the test works from that
        // value.
        SwitchCompat first = openPushSwitch(intent);
        boolean was = first.isChecked();

        first.performClick();
        SwitchCompat reopened = openPushSwitch(intent);
        // The save is asynchronous; the screen is reopened up to 50 times, 50 ms apart (about 2.5
        // s), until the reloaded state differs.
        for (int tries = 0; tries < 50 && reopened.isChecked() == was; tries++) {
            Thread.sleep(50);
            reopened = openPushSwitch(intent);
        }
        assertEquals(!was, reopened.isChecked());

        // With this token the next save is expected to be refused by the backend.
        Settings.saveAccessToken(app, "expired");
        first.performClick();
        // The switch flips at once, back to the original state, before the answer comes.
        assertEquals(was, first.isChecked());
        // After the refusal the switch must be put back to the state it had before this click.
        TestSession.waitUntil("the refused switch to be undone", () -> first.isChecked() != was);
    }

    /** The push switch of the first group on a notification settings screen, once loaded. */
    private static SwitchCompat openPushSwitch(Intent intent) throws Exception {
        // Each call starts a new screen instance, so the switch reflects what was loaded, not a
        // state left in a previous view.
        NotificationSettingsActivity screen = TestSession.start(NotificationSettingsActivity.class, intent);
        ViewGroup rows = screen.findViewById(R.id.llContainer);
        // The container turns visible once the settings are loaded.
        TestSession.waitUntil("the settings", () -> rows.getVisibility() == View.VISIBLE);
        return rows.getChildAt(0).findViewById(R.id.chbPush);
    }

    /**
     * Waits for the dialog to close for both a refused and an accepted address, so the test
     * expects a refused address to close it as well.
     */
    private void editEmail(SettingsFragment settings, String email) throws Exception {
        row(settings, "E-mail").findViewById(R.id.container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.comment)).setText(email);
        dialog.findViewById(R.id.ok_button).performClick();
        TestSession.waitUntil("the e-mail dialog to close", () -> !dialog.isShowing());
    }

    /**
     * Each call starts a new main screen and replaces main.
     */
    private SettingsFragment openSettings() throws Exception {
        main = TestSession.start(MainActivity.class, new Intent(app, MainActivity.class));
        SettingsFragment settings = null;
        // If several SettingsFragments are attached the last one found wins; with none, the wait
        // below fails with an exception.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                settings = (SettingsFragment) fragment;
            }
        }
        // Effectively final copy so the lambda can use it.
        SettingsFragment found = settings;
        TestSession.waitUntil("the profile and the car", () -> hasSummary(found, "Phone")
                && hasSummary(found, "VIN") && hasSummary(found, "Total mileage"));
        return settings;
    }

    /**
     * The child index equals the adapter position only because the tall layout starts at the top
     * and binds every row.
     */
    private static View colourRow(CarColorActivity colours, int position) {
        RecyclerView list = colours.findViewById(R.id.car_colors_list);
        layOut(list);
        return list.getChildAt(position);
    }

    /**
     * Measures the view at exactly 1080 by 10000 pixels and places it at the origin; the great
     * height makes a RecyclerView bind rows far down its list, which a real screen would not show.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 10000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first: the view itself is tested first, then each child subtree in order; null if
     * nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Removes and returns the oldest intent the application shadow recorded, or null when none is
     * left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent nextStartedOf(SettingsFragment settings, String title) {
        row(settings, title).performClick();
        return nextStarted();
    }

    /**
     * False when the row is not shown or its summary is empty.
     */
    private static boolean hasSummary(SettingsFragment settings, String title) {
        View row = findRow(settings, title);
        return row != null && ((TextView) row.findViewById(android.R.id.summary)).getText().length() > 0;
    }

    private static String summary(SettingsFragment settings, String title) {
        return ((TextView) row(settings, title).findViewById(android.R.id.summary)).getText().toString();
    }

    /**
     * Fails with an AssertionError naming the missing title, instead of a later null pointer.
     */
    private static View row(SettingsFragment settings, String title) {
        View row = findRow(settings, title);
        if (row == null) {
            throw new AssertionError("no row " + title);
        }
        return row;
    }

    /** The shown row whose title is the given one, with the list laid out tall enough for all. */
    private static View findRow(SettingsFragment settings, String title) {
        // The list is laid out again on each search, so rows added after loading are found too.
        RecyclerView list = settings.getListView();
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Children without a title view are skipped; the first row whose title matches is
            // returned.
            TextView text = child.findViewById(android.R.id.title);
            if (text != null && title.equals(text.getText().toString())) {
                return child;
            }
        }
        return null;
    }
}
