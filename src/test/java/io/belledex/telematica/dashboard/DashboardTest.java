/*
 * Robolectric tests that run the app against a backend started once for the class. They open the
 * main screen on its dashboard tab and check the cards, the insurance sheet and the statistics
 * screens that each card page opens. Each UI test starts with openDashboard, which logs in,
 * launches MainActivity and waits for the score, statistics and journey cards; the other helpers
 * then find rows, pager pages and text cells by walking view trees. Expected month figures come
 * from the backend through monthTotal and are formatted with the screens' own formatters. One test
 * drives DashboardAdapter directly, with no activity.
 */
package io.belledex.telematica.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.dashboard.DashboardAdapter.DashboardItem;
import io.belledex.telematica.dashboard.statistics.DataFormats;
import io.belledex.telematica.dashboard.statistics.activities.DrivingDurationActivity;
import io.belledex.telematica.dashboard.statistics.activities.FuelCostActivity;
import io.belledex.telematica.dashboard.statistics.activities.FuelUsageActivity;
import io.belledex.telematica.dashboard.statistics.activities.FuelUsagePer100kmActivity;
import io.belledex.telematica.dashboard.statistics.activities.IncidentsActivity;
import io.belledex.telematica.dashboard.statistics.activities.MileageActivity;
import io.belledex.telematica.entities.JourneyMessage;
import io.belledex.telematica.entities.Order;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.entities.Report;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.utils.DateUtil;
import io.belledex.telematica.view.AnchorSheetBehavior;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard tab with the seeded car's data, and the statistics screens its cards open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DashboardTest {

    /**
     * Shared by every test in the class: it is started before the first test and stopped after the
     * last, so the tests see one backend and its state.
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
    public void dashboardShowsTheCarsCardsAndAnOrderStaysUnpaid() throws Exception {
        // A static flag read by the app. It is set before the dashboard opens so that a promos
        // card is built, and it is reset in finally so that later tests in the same JVM get no
        // promos even when an assertion here fails.
        AppConfig.isShowPromos = true;
        try {
            MainActivity activity = openDashboard(backend);
            RecyclerView list = list(activity);
            // The promos card can arrive after the other cards, so the test waits for it before
            // taking the snapshot of items.
            TestSession.waitUntil("the promos", () -> items(list).contains(DashboardItem.Promos));
            List<DashboardItem> items = items(list);
            // Only the first four positions and the last one are fixed; the rows in between are
            // not checked by position.
            assertEquals(Arrays.asList(DashboardItem.Score, DashboardItem.Statistics, DashboardItem.Promos,
                    DashboardItem.Order), items.subList(0, 4));
            assertEquals(DashboardItem.Journey, items.get(items.size() - 1));
            List<String> texts = texts(list);
            // The order in hundredths, the newest journey (15952 m, 2760 s, one cornering).
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Order No. 31", " RUB 1490.00",
                    "Telematics service, June", "Drive smoother, score higher", "16.0 km · 46 min", "1 incident")));

            // The billing stand-in takes no payment: the order stays on the dashboard.
            find(list, text(R.string.pay)).performClick();
            // Advances the main looper by one second so that the work queued by the click runs
            // before the list is checked again.
            idleFor(1);
            assertTrue(items(list).contains(DashboardItem.Order));

            // Each page of the statistics card opens its screen for the car.
            ViewPager pager = row(list, DashboardItem.Statistics).findViewById(R.id.view_pager);
            List<String> opened = new ArrayList<>();
            // With smoothScroll false the pager jumps straight to the page. The wait then lasts
            // until page() finds a child aligned with the scroll position.
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                TestSession.waitUntil("the page", () -> page(pager) != null);
                page(pager).performClick();
                // getNextStartedActivity takes the intent that this click queued, so the list
                // follows the page order.
                opened.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
            assertEquals(Arrays.asList(FuelCostActivity.class.getName(), MileageActivity.class.getName(),
                    FuelUsageActivity.class.getName(), FuelUsagePer100kmActivity.class.getName(),
                    DrivingDurationActivity.class.getName()), opened);
        } finally {
            AppConfig.isShowPromos = false;
        }
    }

    @Test
    public void insuranceDetailsCallOrWriteToTheInsurer() throws Exception {
        MainActivity activity = openDashboard(backend);
        RecyclerView list = list(activity);
        TextView details = row(list, DashboardItem.Score).findViewById(R.id.btnAction);
        assertEquals(text(R.string.score_your_insurance_scoring), details.getText().toString());

        details.performClick();
        // The sheet belongs to the dashboard fragment's view, not to the score row, so it is
        // looked up from the fragment.
        View sheet = fragment(activity).getView().findViewById(R.id.insuranceBottomSheet);
        // The sheet settles through an animation, so looper time must pass before its state is
        // read.
        idleFor(1);
        assertEquals(AnchorSheetBehavior.STATE_ANCHOR, AnchorSheetBehavior.from(sheet).getState());
        List<String> texts = texts(sheet);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Insurer", "Example Insurance",
                "Policy", "KASKO 0012345678")));

        find(sheet, "+78000000000").performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Rebuilds "tel:+78000000000" from the scheme, a colon and the scheme-specific part of the
        // intent data.
        assertEquals("tel:+78000000000", call.getData().getScheme() + ":" + call.getData().getSchemeSpecificPart());
        find(sheet, "claims@insurance.example").performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:claims@insurance.example", mail.getData().getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        // A plain attribute is only shown.
        assertFalse(find(sheet, "Example Insurance").hasOnClickListeners());
    }

    @Test
    public void fuelCostComparesTwoMonthsAndMonthsWithoutTripsCostNothing() throws Exception {
        MainActivity activity = openDashboard(backend);
        // The dashboard's previous-month figure is read from the card by its view tag, to be
        // compared with the screen's right cell.
        View card = row(list(activity), DashboardItem.Statistics).findViewById(R.id.fuel_cost_previous_month);
        String previousMonth = ((TextView) card.findViewWithTag("fuel_cost_cost")).getText().toString();

        Activity screen = openPage(activity, 0);
        // The screen's pager is taken as the first child of main_content_root.
        ViewPager pager = (ViewPager) ((ViewGroup) screen.findViewById(R.id.main_content_root)).getChildAt(0);
        // This month on the left, the last one on the right: the same total as the dashboard, with cents.
        TestSession.waitUntil("the last month", () -> cell(pager, R.id.right_cell_value).equals(previousMonth + ".00"));
        // This month's total depends on when the test runs, so only its form is checked: " RUB",
        // digits, a dot and two digits, as in " RUB 1234.56".
        assertTrue(cell(pager, R.id.left_cell_value).matches(" RUB \\d+\\.\\d\\d"));

        List<Spinner> months = spinners(screen);
        // The two spinners pick the left and right months; the wait below expects both picked
        // months to show zero cost.
        months.get(0).setSelection(3);
        months.get(1).setSelection(4);
        // The page must also have stopped loading, so that an empty cell from an unfinished page
        // cannot pass for a real zero.
        TestSession.waitUntil("months without trips", () -> !loading(page(pager))
                && cell(pager, R.id.left_cell_value).equals(" RUB 0.00") && cell(pager, R.id.right_cell_value).equals(" RUB 0.00"));
    }

    @Test
    public void mileageAndFuelPer100kmShowTheMonthsTotalsAndZerosForAMonthWithoutTrips() throws Exception {
        MainActivity activity = openDashboard(backend);
        // The histogram (mileage) and the gradient chart (fuel per 100 km) pages.
        for (int page : new int[]{1, 3}) {
            Activity screen = openPage(activity, page);
            Spinner month = spinners(screen).get(0);
            // findViewWithTag compares with equals, so the report view must carry the Integer tag
            // 1.
            View report = screen.findViewById(R.id.reports_view).findViewWithTag(1);
            // The last month, with trips, and one without any, which shows zeros.
            for (int position : new int[]{1, 3}) {
                month.setSelection(position);
                idleFor(2);
                Date selected = (Date) month.getSelectedItem();
                // The expected strings are formatted with the screen's own formatter from the
                // backend total, so units and rounding match without hard-coding them.
                String mileage = new DataFormats.DistanceFormat(screen).format(monthTotal(selected, "Distance"));
                String fuel = new DataFormats.FuelFormat(screen).format(monthTotal(selected, "FuelConsumption"));
                // Requires loading_view to be GONE as well, so that the values read are the ones
                // for the month that was picked.
                TestSession.waitUntil("the month's totals", () -> mileage.equals(cell(report, R.id.report_cell_mileage))
                        && fuel.equals(cell(report, R.id.report_cell_fuel_usage))
                        && screen.findViewById(R.id.loading_view).getVisibility() == View.GONE);
            }
        }
    }

    @Test
    public void aMonthStillLoadingWhenTheUserLeavesTheMileageShowsWhenHeReturns() throws Exception {
        MainActivity activity = openDashboard(backend);
        ViewPager cards = row(list(activity), DashboardItem.Statistics).findViewById(R.id.view_pager);
        cards.setCurrentItem(1, false);
        TestSession.waitUntil("the page", () -> page(cards) != null);
        page(cards).performClick();
        // The screen is built through a controller rather than TestSession.start so that the test
        // can pause and resume it; setup brings it to the resumed state.
        ActivityController<MileageActivity> controller = Robolectric.buildActivity(MileageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        Activity screen = controller.get();
        View loading = screen.findViewById(R.id.loading_view);
        TestSession.waitUntil("this month", () -> loading.getVisibility() == View.GONE);

        // A drag 75 days back on the chart asks for a month not loaded yet; the user leaves before
        // its answer is handled (on the main looper, not run in between) and comes back.
        RecyclerView chart = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.chart_view)).getChildAt(0);
        // A negative x scrolls the chart back. The distance is 75 times the width of a visible
        // middle child.
        chart.scrollBy(-75 * chart.getChildAt(chart.getChildCount() / 2).getWidth(), 0);
        // Checked at once, before the looper runs, so the answer for the requested month has not
        // been handled yet.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Pause and resume happen with no idling in between, which is the case this test covers.
        controller.pause().resume();

        // The month that the spinner now shows; its backend total is what the screen must show
        // once loading ends.
        Date selected = (Date) spinners(screen).get(0).getSelectedItem();
        String mileage = new DataFormats.DistanceFormat(screen).format(monthTotal(selected, "Distance"));
        View report = screen.findViewById(R.id.reports_view).findViewWithTag(1);
        TestSession.waitUntil("the month's total", () -> loading.getVisibility() == View.GONE
                && mileage.equals(cell(report, R.id.report_cell_mileage)));
    }

    @Test
    public void incidentsOfAMonthAndOfAMonthWithoutTrips() throws Exception {
        MainActivity activity = openDashboard(backend);
        // The score card opens it for a car without insurance; the seeded car has one.
        IncidentsActivity.startAnimated(activity, TestSession.DEVICE_ID);
        Activity screen = TestSession.start(IncidentsActivity.class, shadowOf(activity).getNextStartedActivity());
        ViewPager pager = (ViewPager) ((ViewGroup) screen.findViewById(R.id.main_content_root)).getChildAt(0);
        Spinner month = spinners(screen).get(0);
        int[] ids = {R.id.incidents_report_item_speeding, R.id.incidents_report_item_cornering,
                R.id.incidents_report_item_accelerating, R.id.incidents_report_item_braking};
        // The last month, with trips, and one without any, whose rows show 0 and are dimmed.
        for (int position : new int[]{1, 3}) {
            month.setSelection(position);
            idleFor(2);
            // Lets the pager's scroller apply its pending position, because page() matches a
            // child's left edge against scrollX.
            pager.computeScroll();
            Date selected = (Date) month.getSelectedItem();
            List<String> expected = new ArrayList<>();
            for (String type : new String[]{"Speeding", "Cornering", "Accelerating", "Braking"}) {
                // The report sum is a double; casting it to int gives the shown text, so 3.0
                // becomes "3".
                expected.add(String.valueOf((int) monthTotal(selected, type)));
            }
            TestSession.waitUntil("the month's incidents", () -> !loading(page(pager))
                    && expected.equals(incidents(pager, ids)));
        }
        // The loop ended on position 3, the month without trips, so all four counts read "0".
        assertEquals(Arrays.asList("0", "0", "0", "0"), incidents(pager, ids));
        // A delta of 0 requires the braking row's alpha to be exactly 0.25.
        assertEquals(0.25f, page(pager).findViewById(R.id.incidents_report_item_braking).getAlpha(), 0);
    }

    @Test
    public void cardsFollowTheLoadedData() {
        // Only the adapter's list of items is used; no views are created, so the null arguments
        // are never touched here.
        DashboardAdapter adapter = new DashboardAdapter(null, null);
        // With no journey, the adapter lists a single EmptyJourney card.
        adapter.setLastJourney(null, null);
        assertEquals(Arrays.asList(DashboardItem.EmptyJourney), items(adapter));
        adapter.setLastJourney(new JourneyMessage(), null);
        // Only a car that reports its power off gets the card; an unknown state shows none.
        adapter.setDevicePower(false);
        assertEquals(Arrays.asList(DashboardItem.DevicePowerOff, DashboardItem.Journey), items(adapter));
        adapter.setDevicePower(null);
        assertEquals(Arrays.asList(DashboardItem.Journey), items(adapter));

        // Trends show when the score moved, or the fuel per 100 km by 0.1 l or more.
        adapter.setReportsData(reports(new double[]{80, 80}, new double[]{5, 5.05}));
        assertFalse(items(adapter).contains(DashboardItem.TrendScore));
        assertFalse(items(adapter).contains(DashboardItem.TrendEconomy));
        adapter.setReportsData(reports(new double[]{80, 72}, new double[]{5, 6}));
        assertTrue(items(adapter).containsAll(Arrays.asList(DashboardItem.TrendScore, DashboardItem.TrendEconomy)));

        Order first = new Order();
        Order second = new Order();
        // Two orders give two Order rows at the top, and position 1 maps back to the second order.
        adapter.setOrders(new Order[]{first, second});
        assertEquals(Arrays.asList(DashboardItem.Order, DashboardItem.Order), items(adapter).subList(0, 2));
        assertEquals(second, adapter.getOrderForPosition(1));
    }

    // helpers

    /** Logs in, starts the app from the launcher on its dashboard tab and waits for the cards. */
    public static MainActivity openDashboard(Backend backend) throws Exception {
        TestSession.logIn(backend);
        new Preferences(RuntimeEnvironment.getApplication()).saveFingerprint(PinStatus.DISABLED);
        MainActivity activity = TestSession.start(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // && short-circuits, so list() is only called once fragment() has found a
        // DashboardFragment with a view; before that, list() would throw.
        TestSession.waitUntil("the dashboard", () -> fragment(activity) != null && items(list(activity)).containsAll(
                Arrays.asList(DashboardItem.Score, DashboardItem.Statistics, DashboardItem.Journey)));
        // A screen a former test's session still opens (its token no longer valid) is not ours.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * Returns the first DashboardFragment that has a view, or null while none has one yet.
     */
    static DashboardFragment fragment(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DashboardFragment && fragment.getView() != null) {
                return (DashboardFragment) fragment;
            }
        }
        return null;
    }

    public static RecyclerView list(MainActivity activity) {
        return fragment(activity).getView().findViewById(R.id.recyclerView);
    }

    static List<DashboardItem> items(RecyclerView list) {
        return items((DashboardAdapter) list.getAdapter());
    }

    static List<DashboardItem> items(DashboardAdapter adapter) {
        List<DashboardItem> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Relies on the adapter returning a DashboardItem ordinal as the view type, so the
            // type indexes values().
            items.add(DashboardItem.values()[adapter.getItemViewType(i)]);
        }
        return items;
    }

    static View row(RecyclerView list, DashboardItem item) {
        // indexOf gives -1 for a missing card, and findViewHolderForAdapterPosition gives null for
        // a row that is not laid out. The class's h2000dp screen height keeps more rows laid out.
        return list.findViewHolderForAdapterPosition(items(list).indexOf(item)).itemView;
    }

    /** The page the pager shows. */
    public static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // A ViewPager lays pages side by side, and the shown page's left edge equals the
            // pager's scrollX. Mid-scroll no page matches, so the method returns null.
            if (child.getLeft() == pager.getScrollX() && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    /** Opens the screen of a page of the statistics card, as a tap on it does. */
    static Activity openPage(MainActivity activity, int page) throws Exception {
        ViewPager pager = row(list(activity), DashboardItem.Statistics).findViewById(R.id.view_pager);
        pager.setCurrentItem(page, false);
        TestSession.waitUntil("the page", () -> page(pager) != null);
        page(pager).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The activity class is resolved from the component named in the intent, which lets one
        // helper open any page's screen.
        return TestSession.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** True while a progress bar shows in the view. */
    static boolean loading(View view) {
        // A null view counts as loading, since a page that is not there yet has no data. A hidden
        // view does not count, so hidden progress bars are ignored.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return view == null;
        }
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    static String cell(View parent, int id) {
        // For a pager the cell is read from its current page. When no page is shown it returns "",
        // so wait conditions keep polling instead of failing.
        View view = parent instanceof ViewPager ? page((ViewPager) parent) : parent;
        return view == null ? "" : ((TextView) view.findViewById(id)).getText().toString();
    }

    static List<String> incidents(ViewPager pager, int[] ids) {
        List<String> values = new ArrayList<>();
        for (int id : ids) {
            // page() is evaluated again for each id. A missing page or row gives "" in that slot.
            View item = page(pager) == null ? null : page(pager).findViewById(id);
            values.add(item == null ? "" : ((TextView) item.findViewWithTag("score_value")).getText().toString());
        }
        return values;
    }

    static List<Spinner> spinners(Activity screen) {
        // Every child of toolbar_content_root is cast to Spinner; the children's order gives the
        // index the tests use for each month picker.
        ViewGroup toolbar = screen.findViewById(R.id.toolbar_content_root);
        List<Spinner> spinners = new ArrayList<>();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            spinners.add((Spinner) toolbar.getChildAt(i));
        }
        return spinners;
    }

    /** The backend's total of the report type over the month that begins at the date. */
    static double monthTotal(Date month, String type) throws Exception {
        // Uses the device's time zone so that the month's day boundaries match those the app uses.
        TimeZone zone = new TimeZones().getDeviceTimeZone(TestSession.DEVICE_ID);
        Calendar end = Calendar.getInstance(zone);
        end.setTime(month);
        // The end is the start plus one month minus one day, so for 1 May it is 31 May, the
        // month's last day.
        end.add(Calendar.MONTH, 1);
        end.add(Calendar.DAY_OF_MONTH, -1);
        Report[] reports = ApiRequests.instance.getReportForDevice(new int[]{TestSession.DEVICE_ID},
                DateUtil.formatToDayDate(month, zone), DateUtil.formatToDayDate(end.getTime(), zone), "Month",
                new String[]{type}, 180).execute().body().reports;
        // Returns the sum of the first report in the answer.
        return reports[0].sum;
    }

    static ReportsData reports(double[] scoring, double[] fuel) {
        // The values are indexed by ReportTypeEnum ordinal, with two periods each; the distance is
        // the same for both periods.
        ReportsData data = new ReportsData();
        data.values[Report.ReportTypeEnum.ByScoring.ordinal()] = scoring;
        data.values[Report.ReportTypeEnum.FuelConsumption.ordinal()] = fuel;
        data.values[Report.ReportTypeEnum.Distance.ordinal()] = new double[]{62500, 62500};
        return data;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible views are read, and a hidden group is skipped with all its children.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static View find(View view, String text) {
        // Unlike texts(), this search ignores visibility. It searches depth-first and returns the
        // first view whose text matches exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Lets animations (sheet settling, smooth scrolls) run to their end. */
    public static void idleFor(int seconds) {
        // Advances the main looper's clock by the given time and runs the tasks that fall due in
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
