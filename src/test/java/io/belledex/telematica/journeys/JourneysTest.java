/*
 * Walks the journeys screens with Robolectric on a 2000dp-tall screen, so the list lays out more
 * rows before it has to scroll. Each test reaches the list through the dashboard's "all journeys"
 * row, picks a date range with pick, then polls the adapter's journey count and paging flag. Taps
 * start further screens that the test captures from the shadow's started-intent queue and starts
 * itself with TestSession. A row tap starts the overview for a result, and the overview's speeding
 * item starts the map. Dates come from day(), computed in the car's time zone so that the ranges
 * line up with the backend's trip times. The backend is shared by the class, and one test adds 25
 * journeys to it.
 */
package io.belledex.telematica.journeys;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.alerts.infoevents.ReadStorage;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.dashboard.DashboardTest;
import io.belledex.telematica.dashboard.statistics.DataFormats;
import io.belledex.telematica.entities.JourneyMessage;
import io.belledex.telematica.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backend.Backend;

import static io.belledex.telematica.dashboard.DashboardTest.find;
import static io.belledex.telematica.dashboard.DashboardTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car's journeys: the list for a range picked in the calendar, a journey's overview and its
 * map with the events, where a speeding is appealed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class JourneysTest {

    /**
     * Shared by the class; journeys added in one test stay for the others, so each test picks a
     * month the others do not.
     */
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
    public void listFromTheDashboardShowsTheRangePickedAndARangeWithoutTripsShowsTheEmptyRow() throws Exception {
        MainActivity main = DashboardTest.openDashboard(backend);
        find(DashboardTest.list(main), text(R.string.all_journeys)).performClick();
        // The recorded start is checked for the car's id before the list screen is started with
        // that same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TestSession.DEVICE_ID, intent.getIntExtra(JourneysActivity.DeviceId, 0));
        JourneysActivity screen = TestSession.start(JourneysActivity.class, intent);

        // From the first of the month before last until today: all ten trips of the car, newest first.
        pick(screen, day(-2, 1), day(0, 0));
        // Both the count and the cleared paging flag are required, so no further page is still
        // pending when the first row is read.
        TestSession.waitUntil("the ten trips", () -> adapter(screen).getJourneysCount() == 10
                && !adapter(screen).canHaveMore());
        // The newest: 15952 m in 2760 s with one cornering.
        assertTrue(texts(list(screen).getChildAt(0)).containsAll(Arrays.asList("16.0 km · 46 min", "1 incident")));

        // Four months back, days 1 to 28: no trips there, and day 28 exists in every month. The
        // list is then a single row of the empty layout.
        pick(screen, day(-4, 1), day(-4, 28));
        // All three conditions together: paging done, one item, and that item of the empty-trips
        // view type rather than a journey.
        TestSession.waitUntil("the empty row", () -> !adapter(screen).canHaveMore() && adapter(screen).getItemCount() == 1
                && adapter(screen).getItemViewType(0) == R.layout.empty_trips_item);
        // The adapter can report the row before the RecyclerView has laid it out, so this waits
        // for the child view itself.
        TestSession.waitUntil("the row laid out", () -> list(screen).getChildCount() == 1);
        list(screen).getChildAt(0).findViewById(R.id.button).performClick();
        // Lets the sheet's expansion run before its state is read.
        DashboardTest.idleFor(1);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED,
                BottomSheetBehavior.from(screen.findViewById(R.id.bottom_sheet)).getState());
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheList() throws Exception {
        // 25 trips, one a day, in a month long past: a page of 20, then the other 5.
        Calendar first = day(-6, 1);
        // day() keeps the current time of day, so fixing the hour makes the trip times independent
        // of when the test runs.
        first.set(Calendar.HOUR_OF_DAY, 10);
        for (int i = 0; i < 25; i++) {
            // Seconds since the epoch, one day apart: days 1 to 25 of the month, all inside the
            // range 1 to 28 picked below. Six months back lies outside the months other tests
            // pick, so their counts hold in any order.
            backend.addJourney(TestSession.DEVICE_ID, first.getTimeInMillis() / 1000 + i * 86400);
        }
        JourneysActivity screen = openList().get();
        pick(screen, day(-6, 1), day(-6, 28));
        TestSession.waitUntil("the first page", () -> adapter(screen).getJourneysCount() == 20);
        // 20 of 25 loaded, so the adapter must still expect more.
        assertTrue(adapter(screen).canHaveMore());

        // Scrolling to the last item is what makes the list ask for the next page, which brings
        // the count to 25 and clears the flag.
        list(screen).scrollToPosition(adapter(screen).getItemCount() - 1);
        TestSession.waitUntil("the next page", () -> adapter(screen).getJourneysCount() == 25
                && !adapter(screen).canHaveMore());
    }

    @Test
    public void rowOpensTheJourneysOverviewWhoseHideButtonTakesItOffTheList() throws Exception {
        // The controller is kept so the list can be paused and resumed after the overview closes.
        ActivityController<JourneysActivity> controller = openList();
        JourneysActivity screen = controller.get();
        pick(screen, day(-2, 1), day(0, 0));
        TestSession.waitUntil("the trips", () -> adapter(screen).getJourneysCount() == 10);

        // An ideal trip leads its incidents with "No incidents".
        Activity ideal = openOverview(screen, text(R.string.ideal_journey));
        assertEquals(View.VISIBLE, ideal.findViewById(R.id.incidents_report_item_ideal_journey).getVisibility());

        Activity overview = openOverview(screen, "5 incidents");
        // The overview gets the journey as a serializable extra; the counts and mileage shown must
        // match what it holds.
        JourneyMessage journey = (JourneyMessage) overview.getIntent().getSerializableExtra(JourneyMapActivity.JourneyExtra);
        assertEquals(View.GONE, overview.findViewById(R.id.incidents_report_item_ideal_journey).getVisibility());
        // Compared in this order: speeding, cornering, acceleration, braking.
        assertEquals(Arrays.asList(journey.scoring.speedings.eventsCount, journey.scoring.cornerings.eventsCount,
                journey.scoring.accelerations.eventsCount, journey.scoring.brakings.eventsCount), Arrays.asList(
                count(overview, R.id.incidents_report_item_speeding), count(overview, R.id.incidents_report_item_cornering),
                count(overview, R.id.incidents_report_item_accelerating), count(overview, R.id.incidents_report_item_braking)));
        // The expected mileage is formatted with the app's own DistanceFormat, so the check does
        // not depend on rounding rules written here.
        assertEquals(new DataFormats.DistanceFormat(overview).format(journey.journey.stat.distance),
                ((TextView) overview.findViewById(R.id.drivingReport).findViewById(R.id.report_cell_mileage)).getText().toString());

        overview.findViewById(R.id.journey_overview_btn_hide).performClick();
        assertTrue(overview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(overview).getResultCode());
        // Hiding finishes with RESULT_OK and records the journey id among the deleted ones in
        // ReadStorage.
        assertTrue(ReadStorage.containsDeletedJourney(overview, journey.journeyId));
        // Back on the list, the hidden journey is gone.
        controller.pause().resume();
        TestSession.waitUntil("the list without it", () -> adapter(screen).getJourneysCount() == 9);
    }

    @Test
    public void journeyMapShowsTheSpeedingPickedInTheOverviewAndTakesItsAppeal() throws Exception {
        JourneysActivity screen = openList().get();
        pick(screen, day(-2, 1), day(0, 0));
        TestSession.waitUntil("the trips", () -> adapter(screen).getJourneysCount() == 10);
        // The newer of the two trips with 5 incidents: two brakings, an acceleration, then speeding
        // at 98 km/h where 60 is allowed.
        Activity overview = openOverview(screen, "5 incidents");
        overview.findViewById(R.id.incidents_report_item_speeding).performClick();
        Intent intent = shadowOf(overview).getNextStartedActivity();
        // The map is started with the intent the speeding item recorded, so it opens on that
        // event.
        JourneyMapActivity map = TestSession.start(JourneyMapActivity.class, intent);
        ViewPager pager = map.findViewById(R.id.viewPager);
        TestSession.waitUntil("the event cards", () -> DashboardTest.page(pager) != null);
        // Start, braking, braking, acceleration, speeding, speeding, finish.
        assertEquals(7, pager.getAdapter().getCount());
        // Index 4 is the first speeding: start 0, braking 1, braking 2, acceleration 3, speeding
        // 4.
        assertEquals(4, pager.getCurrentItem());
        View card = DashboardTest.page(pager);
        List<String> texts = texts(card);
        // 98 - 60 = 38 km/h over the limit; texts.toString() is the failure message, so a mismatch
        // shows every text on the card.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Speeding by 38 km/h",
                "98 km/h where the limit is 60 km/h")));

        card.findViewById(R.id.challenge_button).performClick();
        // The fragment is found by tag before its view exists, so the wait needs both to be
        // non-null.
        TestSession.waitUntil("the appeal form", () -> sheet(map) != null && sheet(map).getView() != null);
        View form = sheet(map).getView();
        assertTrue(texts(form).contains("Speeding by 38 km/h"));
        ((TextView) form.findViewById(R.id.comment)).setText("The sign was hidden by a truck");
        form.findViewById(R.id.send_btn).performClick();
        // The form's text view becomes visible only after the appeal is sent.
        TestSession.waitUntil("the appeal sent", () -> form.findViewById(R.id.text).getVisibility() == View.VISIBLE);
        // The card no longer offers the appeal.
        assertEquals(View.GONE, card.findViewById(R.id.challenge_button).getVisibility());
        // Once appealed, the info view takes the button's place on the card.
        assertEquals(View.VISIBLE, card.findViewById(R.id.info_view).getVisibility());
    }

    // helpers

    /** Logs in and opens the car's journeys as the dashboard's "all journeys" button does. */
    private static ActivityController<JourneysActivity> openList() throws Exception {
        MainActivity main = DashboardTest.openDashboard(backend);
        find(DashboardTest.list(main), text(R.string.all_journeys)).performClick();
        // setup() runs the activity through create, start and resume, so the list is live when
        // returned.
        ActivityController<JourneysActivity> controller = Robolectric.buildActivity(JourneysActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        return controller;
    }

    /** A day of the month some months from this one (0: this month; day 0: today), on the car's clock. */
    private static Calendar day(int months, int day) {
        // The calendar starts at now in the car's zone. The day is set before the months are
        // added, so day(-2, 1) in May gives March 1. Day 0 keeps today's date and time.
        Calendar calendar = Calendar.getInstance(new TimeZones().getDeviceTimeZone(TestSession.DEVICE_ID));
        if (day > 0) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
        }
        calendar.add(Calendar.MONTH, months);
        return calendar;
    }

    /** Selects the days in the calendar and confirms, as the user does. */
    private static void pick(JourneysActivity screen, Calendar from, Calendar to) throws Exception {
        MaterialCalendarView calendar = screen.findViewById(R.id.calendarView);
        // Without clearing, the new range would add to the previous selection.
        calendar.clearSelection();
        calendar.selectRange(CalendarDay.from(from), CalendarDay.from(to));
        screen.findViewById(R.id.date_button).performClick();
        // Returns once paging is done or at least one journey is in, so callers still wait for the
        // exact counts they need.
        TestSession.waitUntil("the list loaded", () -> !adapter(screen).canHaveMore()
                || adapter(screen).getJourneysCount() > 0);
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv_journeys);
    }

    private static JourneysAdapter adapter(Activity screen) {
        return (JourneysAdapter) list(screen).getAdapter();
    }

    /** Taps the first row showing the text and opens the overview it starts for a result. */
    private static Activity openOverview(JourneysActivity screen, String text) throws Exception {
        View row = null;
        // Scrolls each position into view and idles so its holder is bound, then stops at the
        // first row whose texts contain the given text; if none match, row stays null and the
        // click below fails the test.
        for (int i = 0; row == null && i < adapter(screen).getJourneysCount(); i++) {
            list(screen).scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = list(screen).findViewHolderForAdapterPosition(i);
            row = holder != null && texts(holder.itemView).contains(text) ? holder.itemView : null;
        }
        row.performClick();
        // The row must start the overview for a result with the list's request code, which is how
        // the hide result reaches the list.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(JourneysActivity.RESULT_CODE_JOURNEY, started.requestCode);
        Activity overview = TestSession.start(JourneyOverviewActivity.class, started.intent);
        // A finishing overview would mean it rejected the journey it was given.
        assertFalse(overview.isFinishing());
        return overview;
    }

    private static int count(Activity overview, int item) {
        // Reads the number in the view tagged "score_value" inside the item; a non-numeric text
        // throws NumberFormatException.
        return Integer.parseInt(((TextView) overview.findViewById(item).findViewWithTag("score_value")).getText().toString());
    }

    private static JourneyMapBottomSheetFragment sheet(JourneyMapActivity map) {
        // The map shows its bottom sheet under the tag "dialog".
        return (JourneyMapBottomSheetFragment) map.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
