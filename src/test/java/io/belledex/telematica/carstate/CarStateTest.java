/*
 * Opens the app's car panel against a backend started once for the class, presses its controls as
 * a user would, and waits for what the backend reports back. Every test goes through openPanel,
 * which logs in, turns the PIN lock off, starts the launcher activity and selects the car state
 * tab. tearDown closes the app afterwards so its state polling does not reach a later backend.
 * Buttons are held through their 3 s sweep with synthetic touch events and switches are clicked.
 * The tests then read the panel's notification text, button labels and visibility while the main
 * looper's clock is moved by hand. Waits use waitFor, which is long enough to cover the 5 s state
 * poll; the package-private helpers at the end serve CarStateScreensTest as well.
 */
package io.belledex.telematica.carstate;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.carstate.bottomsheet.BatteryView;
import io.belledex.telematica.carstate.map.CarMapActivity;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.main.Pages;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.SoundsRequest;
import io.belledex.telematica.view.CarStateCarControlsView;
import io.belledex.telematica.view.map.StaticMapView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car panel (tab "CarState") fed by state polling, and the commands of its buttons and
 * switches: each shows its progress, then the state the backend reports for the car afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class CarStateTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void doorCommandChangesWhatThePanelShows() throws Exception {
        MainActivity activity = openPanel(backend);
        View doors = activity.findViewById(R.id.doorsButtonRoot);
        TextView label = doors.findViewById(R.id.textView);
        // The label offers the opposite of the car's state: "open doors" means the doors are
        // locked now, and every expectation below flips on it.
        boolean locked = label.getText().toString().equals(text(R.string.open_doors_btn));

        hold(doors);
        // toast reads the last notification text, so the test waits until it names the command
        // just sent.
        waitFor("the progress toast", () -> toast(activity).equals(text(locked ? R.string.opening_doors : R.string.closing_doors)));
        // Refreshes that still show the old lock state keep the button from taking a second command.
        CarStateCarControlsView controls = activity.findViewById(R.id.controls);
        controls.bind();
        controls.bind();
        String after = text(locked ? R.string.close_doors_btn : R.string.open_doors_btn);
        // The area must take touches only once the label shows the new state. The assertion covers
        // both cases, because the new state may already have arrived by now.
        assertEquals(label.getText().toString().equals(after), doors.findViewById(R.id.clickAbleArea).isClickable());
        waitFor("the car's new door state", () -> label.getText().toString().equals(after));
        // After the new state arrives, the progress view is no longer visible.
        assertNotEquals(View.VISIBLE, doors.findViewById(R.id.progressView).getVisibility());
    }

    @Test
    public void panelShowsTheCarAndItsWeatherAndItsPositionOpensTheMap() throws Exception {
        MainActivity activity = openPanel(backend);
        // The state read straight from the API, for comparing the switches.
        DeviceState state = ApiRequests.instance.getDevicesStates(new int[]{TestSession.DEVICE_ID}, false)
                .execute().body().data[0];
        View panel = panel(activity);
        // Fuel 40 % of 55 l at 9.3 l/100 km, 12.64 V, check-engine on, 18 °C inside, 15 min autostart.
        List<String> texts = texts(panel);
        // 40 % of 55 L is 22 L, and 22 / 9.3 × 100 is 236.56 km, shown as 236 km. On failure, the
        // message lists every panel text.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "22 L (236 km)", "12.64 V", text(R.string.engine_status_error), "18 °C", "15 min")));
        TextView weather = activity.findViewById(R.id.weather);
        waitFor("the weather", () -> weather.getVisibility() == View.VISIBLE);
        // The weather comes from its own request, so only its format is checked: an optional
        // minus, digits, then " °C".
        assertTrue(weather.getText().toString(), weather.getText().toString().matches("-?\\d+ °C"));
        List<SwitchCompat> switches = switches(panel);
        // switches returns the guard switch first, then the service switch.
        assertEquals(state.guardOn, switches.get(0).isChecked());
        assertEquals(state.serviceOn, switches.get(1).isChecked());

        View position = activity.findViewById(R.id.backgroundFrame);
        long now = SystemClock.uptimeMillis();
        // A tap on the position card, down and up 50 ms apart, must open the map screen.
        position.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        position.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarMapActivity.class.getName(), map.getComponent().getClassName());
    }

    /**
     * Native graphics mode gives bitmaps real pixels, which covered reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void positionCardDrawsItsMapTilesAndRedrawsThemFromTheCache() throws Exception {
        MainActivity activity = openPanel(backend);
        StaticMapView map = activity.findViewById(R.id.mapViewCarState);
        waitFor("the map tiles", () -> covered(map));
        // Tiles the backend has served so far; the redraw must not fetch more.
        int downloaded = backend.tilesServed();

        // Memory runs short: the tiles leave the memory cache, and the next state update redraws the card.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE);
        // Rebinds the position card directly, as a state update would.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarStateFragment) {
                ((CarStateFragment) fragment).mCarPositionViewHolder.bind();
            }
        }
        // Right after the trim the card lacks a full picture, so the redraw really had to load the
        // tiles again.
        assertFalse(covered(map));
        waitFor("the map tiles from the cache", () -> covered(map));
        // An unchanged count means the tiles came from a cache rather than from the backend again.
        assertEquals(downloaded, backend.tilesServed());
    }

    /** Whether tiles cover the whole map picture, with no pixel left transparent. */
    private static boolean covered(StaticMapView map) {
        // No BitmapDrawable yet, as before the first tiles arrive, counts as not covered.
        if (!(map.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap picture = ((BitmapDrawable) map.getDrawable()).getBitmap();
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // Any pixel below full opacity means a tile is missing.
        return Arrays.stream(pixels).allMatch(pixel -> Color.alpha(pixel) == 255);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gaugeIconsDrawTheSameBeforeAndAfterARefresh() throws Exception {
        MainActivity activity = openPanel(backend);
        List<BatteryView> gauges = views(panel(activity), BatteryView.class);
        assertFalse(gauges.isEmpty());
        List<Bitmap> first = new ArrayList<>();
        for (BatteryView gauge : gauges) {
            first.add(picture(gauge));
        }
        ((RecyclerView) panel(activity).findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
        // After the adapter rebinds every item, the same view objects are drawn again and compared
        // pixel for pixel.
        idle(100);
        for (int i = 0; i < gauges.size(); i++) {
            assertTrue("gauge " + i, first.get(i).sameAs(picture(gauges.get(i))));
        }
    }

    private static Bitmap picture(View view) {
        // createBitmap throws on a zero width or height, so the view must already be laid out.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    @Test
    public void engineStartsAndStopsAndServiceModeIsRefusedWhileItRuns() throws Exception {
        MainActivity activity = openPanel(backend);
        View start = activity.findViewById(R.id.startButtonRoot);
        TextView label = start.findViewById(R.id.textView);

        hold(start);
        waitFor("the progress toast", () -> toast(activity).equals(text(R.string.engine_starting)));
        waitFor("the running engine", () -> label.getText().toString().equals(text(R.string.stop_engine_btn)));

        SwitchCompat service = switches(panel(activity)).get(1);
        // Service mode is refused at once while the engine runs: the toast shows the error and the
        // switch stays off.
        service.performClick();
        assertEquals(text(R.string.toast_service_mode_enable_engine_error), toast(activity));
        assertFalse(service.isChecked());
        // Guard mode is not held back by the running engine.
        SwitchCompat guard = switches(panel(activity)).get(0);
        boolean guarded = guard.isChecked();
        // The guard command goes out, which shows that only service mode is blocked.
        guard.performClick();
        waitFor("the guard command", () -> toast(activity).equals(
                text(guarded ? R.string.switching_guard_mode_off : R.string.switching_guard_mode_on)));

        // A second hold on the same button stops the engine.
        hold(start);
        waitFor("the stopped engine", () -> label.getText().toString().equals(text(R.string.start_engine_btn)));
    }

    @Test
    public void trunkOpensAndLightsSwitch() throws Exception {
        MainActivity activity = openPanel(backend);
        View trunk = activity.findViewById(R.id.trunkButtonRoot);
        View lights = activity.findViewById(R.id.lightsButtonRoot);
        TextView lightsLabel = lights.findViewById(R.id.textView);
        // The expected lights label is the opposite of the current one.
        String lightsAfter = text(lightsLabel.getText().toString().equals(text(R.string.ligths_on_btn))
                ? R.string.ligths_off_btn : R.string.ligths_on_btn);

        // Both commands go out before the wait, so both results are awaited together.
        hold(trunk);
        hold(lights);
        waitFor("the open trunk and the lights", () -> lightsLabel.getText().toString().equals(lightsAfter)
                && ((TextView) trunk.findViewById(R.id.textView)).getText().toString().equals(text(R.string.close_trunk)));
        // An open trunk can't be opened again: its button takes no touch until the car reports it shut.
        assertFalse(trunk.findViewById(R.id.clickAbleArea).isClickable());
    }

    @Test
    public void heaterStartsAndStopsAndTheHornSounds() throws Exception {
        MainActivity activity = openPanel(backend);
        View heater = activity.findViewById(R.id.heaterButtonRoot);
        TextView label = heater.findViewById(R.id.textView);
        // The backend's car starts with the heater off.
        assertEquals(text(R.string.start_heating_btn), label.getText().toString());

        hold(heater);
        waitFor("the progress toast", () -> toast(activity).equals(text(R.string.heating_starting)));
        waitFor("the running heater", () -> label.getText().toString().equals(text(R.string.stop_heating_btn)));
        hold(heater);
        waitFor("the stopped heater", () -> label.getText().toString().equals(text(R.string.start_heating_btn)));

        // The horn changes no label, so the test waits for its entry among the car's notes
        // instead.
        hold(activity.findViewById(R.id.soundButtonRoot));
        waitFor("the horn", () -> SoundsRequest.instance.getAllNotes(0, TestSession.DEVICE_ID, 3600)
                .toBlocking().first().stream().anyMatch(note -> "Sound signal given".equals(note.noteText)));
    }

    @Test
    public void guardAndServiceSwitchesChangeTheCarsMode() throws Exception {
        MainActivity activity = openPanel(backend);
        List<SwitchCompat> switches = switches(panel(activity));
        SwitchCompat guard = switches.get(0);
        SwitchCompat service = switches.get(1);
        View guardPill = activity.findViewById(R.id.guardModePill);
        View servicePill = activity.findViewById(R.id.serviceModePill);
        View doors = activity.findViewById(R.id.doorsButtonRoot);
        boolean guarded = guard.isChecked();

        guard.performClick();
        waitFor("the progress toast", () -> toast(activity).equals(
                text(guarded ? R.string.switching_guard_mode_off : R.string.switching_guard_mode_on)));
        // The guard pill shows while guard mode is on, so it must end with the opposite of its
        // starting visibility.
        waitFor("the new guard mode", () -> guardPill.getVisibility() == (guarded ? View.GONE : View.VISIBLE));

        // Service mode on hides the control buttons, off brings them back.
        service.performClick();
        // With service mode on, the pill shows and the control buttons are gone.
        waitFor("service mode on", () -> servicePill.getVisibility() == View.VISIBLE && doors.getVisibility() == View.GONE);
        assertTrue(service.isChecked());
        service.performClick();
        waitFor("service mode off", () -> servicePill.getVisibility() == View.GONE && doors.getVisibility() == View.VISIBLE);
    }

    @Test
    public void guardSwitchTappedRightAfterACarSwitchSendsTheCommand() throws Exception {
        TestSession.logIn(backend);
        // A second car is added before the app starts, so the car selector becomes usable.
        TestSession.addSecondCar();
        MainActivity activity = openPanel(backend);
        TextView car = activity.findViewById(R.id.btnSelectCar);
        // The car button takes clicks only once there are two cars.
        waitFor("two cars", car::isClickable);
        car.performClick();
        // Runs the tasks already due, which show the selector dialog, without moving the clock.
        idle(0);
        RecyclerView rows = activity.getSupportFragmentManager().findFragmentByTag("dialog").getView()
                .findViewById(R.id.rvCarSelector);
        waitFor("car rows", () -> rows.getChildCount() > 1);
        SwitchCompat guard = switches(panel(activity)).get(0);
        // The state the tap must ask for: the opposite of what the switch shows now.
        boolean on = !guard.isChecked();

        // The switch reaches the panel through the main looper and clears the state until the new
        // car's own arrives in a later task. Tasks run one at a time up to the switch, so the tap
        // falls in between.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs one main looper task at a time, at most 100, until the button shows the second
        // car's name.
        for (int task = 0; !"Kia Rio".contentEquals(car.getText()); task++) {
            assertTrue("the car switch", task < 100);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        guard.performClick();
        // The id of the car now selected; the guard command must be recorded for it, not for the
        // first car.
        int kia = activity.getCurrentDevice().id;
        waitFor("the new car's guard command", () -> SoundsRequest.instance.getAllNotes(0, kia, 3600)
                .toBlocking().first().stream().anyMatch(note -> (on ? "Guard on" : "Guard off").equals(note.noteText)));
    }

    @Test
    public void commandTheBackendRefusesShowsItsMessage() throws Exception {
        MainActivity activity = openPanel(backend);
        View doors = activity.findViewById(R.id.doorsButtonRoot);
        String label = ((TextView) doors.findViewById(R.id.textView)).getText().toString();
        boolean locked = label.equals(text(R.string.open_doors_btn));
        // The owner takes back the right to manage the car: the backend answers 403.
        backend.setRight(TestSession.DEVICE_ID, "canManage", false);
        // The finally block restores the right, because the later tests of the class share the
        // backend.
        try {
            hold(doors);
            waitFor("the refusal", () -> toast(activity).equals(text(locked ? R.string.open_doors_error : R.string.close_doors_error)));
            // A refusal hides the progress and leaves the label as it was.
            assertNotEquals(View.VISIBLE, doors.findViewById(R.id.progressView).getVisibility());
            assertEquals(label, ((TextView) doors.findViewById(R.id.textView)).getText().toString());
        } finally {
            backend.setRight(TestSession.DEVICE_ID, "canManage", true);
        }
    }

    // helpers, also used by the other car panel tests

    /**
     * Closes the app started by openPanel, so that its state polling ends with the test and doesn't
     * call a later backend with this one's tokens.
     */
    @After
    public void tearDown() {
        TestSession.closeAll();
    }

    /** Logs in, starts the app from the launcher, taps the car state tab and waits for the car's state. */
    static MainActivity openPanel(Backend backend) throws Exception {
        TestSession.logIn(backend);
        // No PIN lock, as when the user leaves the PIN creation with Back.
        new Preferences(RuntimeEnvironment.getApplication()).saveFingerprint(PinStatus.DISABLED);
        MainActivity activity = TestSession.start(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The TabLayout's first child holds one view per tab, so a tab's index is its Pages
        // ordinal.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(0);
        // Tabs are added after start, so the test waits until the strip reaches the car state tab.
        TestSession.waitUntil("the tabs", () -> tabStrip.getChildCount() > Pages.CarState.ordinal());
        tabStrip.getChildAt(Pages.CarState.ordinal()).performClick();
        // The doors button becomes visible once the car's state has arrived.
        waitFor("the car's state", () -> activity.findViewById(R.id.doorsButtonRoot).getVisibility() == View.VISIBLE);
        return activity;
    }

    static View panel(MainActivity activity) {
        // Returns the view of the first CarStateFragment found; the assertion error is raised when
        // none is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarStateFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no car state panel");
    }

    /** Presses a control button and holds it until its command goes out (the sweep lasts 3 s). */
    static void hold(View button) {
        View area = button.findViewById(R.id.clickAbleArea);
        long down = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 3600 ms of looper time covers the 3 s sweep with 600 ms to spare, so the command has
        // gone out before the release.
        idle(3600);
        area.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // A further 100 ms lets the work posted by the release run.
        idle(100);
    }

    static String toast(MainActivity activity) {
        // Reads the text whether or not the notification is showing, so it returns the last
        // message shown.
        View toast = panel(activity).findViewById(R.id.notificationLayout);
        return ((TextView) toast.findViewById(R.id.text)).getText().toString();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // INVISIBLE and GONE views are skipped with all their children and empty texts are left
        // out; the order is depth-first.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The guard switch, then the service switch. */
    static List<SwitchCompat> switches(View view) {
        // Relies on the layout placing the guard switch before the service switch.
        return views(view, SwitchCompat.class);
    }

    /** The views of one type under view, in layout order. */
    static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A matching view is collected without searching inside it.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock on by millis and runs the tasks due by then; 0 runs
        // only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** As TestSession.waitUntil, but long enough for the next state poll (every 5 s). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 12 s covers two 5 s polls plus time for the answers.
        TestSession.waitUntil(what, 12000, condition);
    }
}
