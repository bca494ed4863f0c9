/*
 * Drives the car panel's automation list through MainActivity under Robolectric and checks each
 * change against the task list read back from the backend. Every test begins with openPanel, which
 * logs in, opens the CarState tab and waits until the list's adapter has its device. create then
 * adds a task from the "+" sheet and returns the editor sheet that replaces it. Sheets are found
 * by the fragment tag "dialog" and views by a depth-first search of the window, while idle moves
 * the main looper 600 ms ahead. Asynchronous results are polled with TestSession.waitUntil instead
 * of being asserted right after a tap.
 */
package io.belledex.telematica.carstate.automation;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.main.Pages;
import io.belledex.telematica.restclient.AutomationRequest;
import io.belledex.telematica.view.CustomSwitchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The automation card of the car panel (tab "CarState") and the sheets that create and edit its
 * tasks, against the backend stand-in, which starts with one task: start at low battery, 11.9 V.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomationTest {

    /**
     * Replaced before every test, so a task created or deleted in one test is gone in the next.
     */
    private Backend backend;

    /** A fresh backend for each test: its tasks start as seeded. */
    @Before
    public void startBackend() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void stopBackend() {
        // Runs even when a test fails, so the next startBackend begins from a stopped server.
        backend.stop();
    }

    @Test
    public void cardListsTasksThatCanBeDisabledEnabledAndDeleted() throws Exception {
        MainActivity activity = openPanel();
        View card = card(activity, "below 11.9 V");
        View switchView = card.findViewById(R.id.switchView);

        ((ViewGroup) switchView).getChildAt(0).performClick();
        // A disabled card is drawn at half opacity and an enabled one at full, so the alpha shows
        // the switch took effect.
        TestSession.waitUntil("the card disabled", () -> card.findViewById(R.id.container).getAlpha() == 0.5f);
        // The switch state is checked on the server as well as on screen, through tasks().
        assertFalse(tasks().get(0).isEnabled);
        ((ViewGroup) switchView).getChildAt(0).performClick();
        TestSession.waitUntil("the card enabled", () -> card.findViewById(R.id.container).getAlpha() == 1f);
        assertTrue(tasks().get(0).isEnabled);

        card.findViewById(R.id.card_menu).performClick();
        idle();
        // menuItem throws if no showing menu has a "Delete" entry, so a menu that fails to open
        // fails here.
        menuItem(activity, "Delete");
        TestSession.waitUntil("the task deleted", () -> tasks().isEmpty());
        // With no tasks left, the list shows one card whose title holds the empty-list text, and
        // card matches that title like any other.
        TestSession.waitUntil("the empty card", () -> card(activity, "No automatic tasks yet") != null);
    }

    @Test
    public void createTemperatureTask() throws Exception {
        MainActivity activity = openPanel();
        ScrollBottomSheetFragment sheet = (ScrollBottomSheetFragment) create(activity, R.id.temperature);
        // Wheels are turned by pixels, and one item width moves a wheel by one step, so a multiple
        // of it lands on an exact value.
        int item = activity.getResources().getDimensionPixelSize(R.dimen.automation_scroll_item_width);
        // From 0 °C ten degrees colder, from 3 hours three more.
        sheet.tempScroll.scrollBy(-10 * item, 0);
        sheet.timeScroll.scrollBy(3 * item, 0);
        close(sheet);
        TestSession.waitUntil("the new card", () -> card(activity, "Start below -10 °C, every 6 hours") != null);
        // The seeded task stays at index 0, so the created one is the second entry.
        AutomationTask task = tasks().get(1);
        assertEquals(-10f, task.temperatureThreshold, 0);
        // 3 hours plus 3 steps is 6 hours, and 6 × 60 gives 360 minutes.
        assertEquals(360, task.cooldownTimeInMinutes);
    }

    @Test
    public void createEngineScheduleKeepingAtLeastOneDay() throws Exception {
        MainActivity activity = openPanel();
        TimeBottomSheetFragment sheet = (TimeBottomSheetFragment) create(activity, R.id.timeEngine);
        // The new task runs on Sundays only: that day can't be switched off while it is the last.
        assertTrue(day(sheet, 6).isSelected());
        // Each day() call toggles that day: Monday and Wednesday go on here, and Sunday can then
        // go off.
        day(sheet, 0);
        day(sheet, 2);
        // day() with position 6 taps Sunday, turning it off now that other days are selected.
        assertFalse(day(sheet, 6).isSelected());
        setTime(sheet, 7, 30);
        close(sheet);
        TestSession.waitUntil("the new card", () -> card(activity, "Engine start at 07:30 Mon and Wed") != null);
        AutomationTask task = tasks().get(1);
        // The card's Mon and Wed come back as the digits 1 and 3 in weekDays.
        assertEquals("13", task.weekDays);
        assertEquals("07:30", task.scheduleTime);
    }

    @Test
    public void createHeaterSchedule() throws Exception {
        // A static flag read by the app, so it is set before the panel opens and put back in
        // finally, or later tests in the same JVM would see the heater kind enabled.
        AppConfig.heatingEnable = true;
        try {
            MainActivity activity = openPanel();
            TimeBottomSheetFragment sheet = (TimeBottomSheetFragment) create(activity, R.id.timeHeather);
            day(sheet, 5);
            setTime(sheet, 6, 15);
            close(sheet);
            TestSession.waitUntil("the new card", () -> card(activity, "Heater start at 06:15 Sun and Sat") != null);
            // Sunday stays on from the new task and Saturday is added, and the stored string lists
            // them as 6 and 0.
            assertEquals("60", tasks().get(1).weekDays);
        } finally {
            AppConfig.heatingEnable = false;
        }
    }

    @Test
    public void editBatteryTaskInVoltsThenByCharge() throws Exception {
        MainActivity activity = openPanel();
        card(activity, "below 11.9 V").findViewById(R.id.container).performClick();
        idle();
        BatteryBottomSheetFragment sheet = (BatteryBottomSheetFragment) sheet(activity);
        int item = activity.getResources().getDimensionPixelSize(R.dimen.automation_scroll_item_width);
        // 11.9 V three tenths up is 12.2 V, which is 60 % charge; one step up is 70 %, 12.32 V.
        sheet.tempScroll.scrollBy(3 * item, 0);
        ((ViewGroup) sheet.getView().findViewById(R.id.switchVoltageView)).getChildAt(0).performClick();
        idle();
        sheet.tempScroll.scrollBy(item, 0);
        close(sheet);
        // The card rounds 12.32 V to one decimal, so the title reads 12.3 V.
        TestSession.waitUntil("the card changed", () -> card(activity, "below 12.3 V") != null);
        // Editing changes the seeded task in place; no second task appears.
        assertEquals(1, tasks().size());
        assertEquals(12.32f, tasks().get(0).abVoltageThreshold, 0.001f);
    }

    @Test
    public void switchingATaskGoneFromTheServerLeavesItAsItWas() throws Exception {
        MainActivity activity = openPanel();
        View card = card(activity, "below 11.9 V");
        // Deleted meanwhile from another phone.
        AutomationRequest.instance.deleteTask(tasks().get(0).id).toBlocking().first();
        ((ViewGroup) card.findViewById(R.id.switchView)).getChildAt(0).performClick();
        idle();
        // The switch returns to on and the card keeps full opacity, so a failed update leaves the
        // card unchanged.
        TestSession.waitUntil("the switch back on", () -> ((CustomSwitchView) card.findViewById(R.id.switchView)).isSelected());
        assertEquals(1f, card.findViewById(R.id.container).getAlpha(), 0);
    }

    @Test
    public void taskDeletedFromItsSheet() throws Exception {
        MainActivity activity = openPanel();
        ScrollBottomSheetFragment sheet = (ScrollBottomSheetFragment) create(activity, R.id.battery);
        // The battery task is created when its kind is picked, before its sheet is closed, so two
        // tasks exist already.
        assertEquals(2, tasks().size());
        sheet.cardMenu.performClick();
        idle();
        menuItem(activity, "Delete");
        // Deleting from the sheet's own menu removes the task created for it, leaving only the
        // seeded one.
        TestSession.waitUntil("the task deleted", () -> tasks().size() == 1);
    }

    private MainActivity openPanel() throws Exception {
        TestSession.logIn(backend);
        // Saved before the activity starts, so the launch reads the disabled fingerprint status.
        new Preferences(RuntimeEnvironment.getApplication()).saveFingerprint(PinStatus.DISABLED);
        MainActivity activity = TestSession.start(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(0);
        // Tabs are added asynchronously; the CarState tab can only be clicked once the strip has a
        // child at its ordinal.
        TestSession.waitUntil("the tabs", () -> tabStrip.getChildCount() > Pages.CarState.ordinal());
        tabStrip.getChildAt(Pages.CarState.ordinal()).performClick();
        // The adapter's device is set after the list is filled, and the switches and menus rely on
        // it, so all three are awaited.
        TestSession.waitUntil("the tasks", () -> list(activity) != null && list(activity).getChildCount() > 0
                && ((AutomationAdapter) list(activity).getAdapter()).device != null);
        return activity;
    }

    /** Picks a kind on the "+" sheet; the backend creates the task and its editor opens. */
    private static DialogFragment create(MainActivity activity, int kind) throws Exception {
        ((View) list(activity).getParent()).findViewById(R.id.imageView).performClick();
        idle();
        // The "+" sheet is shown under the same "dialog" tag as the editors, so sheet() returns it
        // until an editor replaces it.
        SelectBottonSheetFragment select = (SelectBottonSheetFragment) sheet(activity);
        // A tap does nothing until the kinds have loaded; taps a second apart create one task.
        long[] tapped = {0};
        // The tap repeats at most once a second until the fragment under the tag changes; tapped
        // starts at 0, so the first pass taps at once.
        TestSession.waitUntil("the task's editor", () -> {
            if (sheet(activity) != select) return true;
            if (System.currentTimeMillis() - tapped[0] > 1000) {
                tapped[0] = System.currentTimeMillis();
                select.getView().findViewById(kind).performClick();
            }
            return false;
        });
        return sheet(activity);
    }

    /** Taps a weekday of a schedule sheet (0 is Monday), scrolling the week to it. */
    private static View day(TimeBottomSheetFragment sheet, int day) {
        // The week list recycles its rows, so the day is scrolled into view before its view holder
        // can be found.
        sheet.weak.scrollToPosition(day);
        idle();
        // Each call toggles the day; the caller's asserts read the state afterwards.
        sheet.weak.findViewHolderForAdapterPosition(day).itemView.performClick();
        idle();
        // Looked up again after idle, because the row may be rebound by the click.
        return sheet.weak.findViewHolderForAdapterPosition(day).itemView;
    }

    /** Turns the hour and minute wheels of a schedule sheet on from 00:00. */
    private static void setTime(TimeBottomSheetFragment sheet, int hours, int minutes) {
        // One item height per step: 7 hours scrolls the hour wheel 7 items down from 00:00.
        int item = sheet.getResources().getDimensionPixelSize(R.dimen.automation_scroll_item_height);
        ((RecyclerView) sheet.time.findViewById(R.id.hours)).scrollBy(0, hours * item);
        ((RecyclerView) sheet.time.findViewById(R.id.minutes)).scrollBy(0, minutes * item);
        idle();
    }

    private static DialogFragment sheet(MainActivity activity) {
        // Every sheet in these tests is shown under the tag "dialog", so this returns whichever
        // one is open, or null.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static void close(DialogFragment sheet) {
        // Closing with back is what the tests expect to save the sheet's edits; the card checks
        // that follow wait for the change.
        sheet.getDialog().onBackPressed();
        idle();
    }

    private static RecyclerView list(MainActivity activity) {
        // The first RecyclerView in the window whose adapter is an AutomationAdapter; null while
        // the tab has not loaded.
        return find(activity.getWindow().getDecorView(), RecyclerView.class, v -> v.getAdapter() instanceof AutomationAdapter);
    }

    /**
     * Only cards currently attached as list children are searched; null if no title contains the
     * text.
     */
    private static View card(MainActivity activity, String text) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && title.getText().toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static List<AutomationTask> tasks() {
        // Reads the server's tasks through the app's REST client, blocking for the first emitted
        // list.
        return AutomationRequest.instance.getTasks(TestSession.DEVICE_ID).toBlocking().first();
    }

    /** Chooses an item of the pop-up menu that is showing. */
    private static void menuItem(MainActivity activity, String title) {
        // Pop-up menus live in their own windows, so every view the shadow window manager holds is
        // searched for a list.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View window : windows.getViews()) {
            ListView menu = find(window, ListView.class, v -> true);
            if (menu != null) {
                for (int i = 0; i < menu.getCount(); i++) {
                    if (menu.getAdapter().getItem(i).toString().equals(title)) {
                        // Clicks by position after matching the adapter item's text; the loop
                        // returns after the first match.
                        menu.performItemClick(menu.getChildAt(i), i, i);
                        idle();
                        return;
                    }
                }
            }
        }
        // Reached when no showing list has an item with exactly this title.
        throw new AssertionError("no menu item " + title);
    }

    private interface Check<T> {
        boolean test(T view);
    }

    /**
     * Depth-first, parent before children, returning the first view of the type that passes check,
     * or null.
     */
    private static <T extends View> T find(View view, Class<T> type, Check<T> check) {
        if (type.isInstance(view) && check.test(type.cast(view))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, check);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every main-looper task due within the next 600 ms of simulated time, letting posted
        // clicks and animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
