package io.belledex.telematica.alerts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.alerts.infoevents.UnreadInfoEvent;
import io.belledex.telematica.alerts.notifevents.NotifEventsStorage;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.entities.InfoEvent;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.main.Pages;
import io.belledex.telematica.promos.NewsStubActivity;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The alerts tab of the main screen: the list with its filter, paging, read-all and the
 * unread marker, and its refresh when a push notification arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    /**
     * Shared by all tests of the class: started before the first test and stopped after the last
     * one.
     */
    private static Backend backend;
    private MainActivity activity;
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
        // Clears the unread group before each test, so the unread marker a test waits for comes
        // from that test's own load.
        new UnreadInfoEvent().setUnreadEventGroup(null);
        // Each test logs in afresh and stores new tokens.
        TestSession.logIn(backend);
        // With the PIN lock off, the main screen stays on the tabs instead of handing over to PIN
        // creation.
        new Preferences(RuntimeEnvironment.getApplication()).saveFingerprint(PinStatus.DISABLED);
    }

    @After
    public void tearDown() {
        // Stops the screens a test opened, so their polling cannot change what the next test sees.
        TestSession.closeAll();
    }

    /** Opens a screen as the system does; closed after the test, so nothing it polls outlives it. */
    private <T extends Activity> T open(Class<T> screen) {
        // No intent is passed, so the screen is built from its class alone.
        return TestSession.start(screen, null);
    }

    /** Opens the main screen on the alerts tab, as a user does, and waits for the first rows. */
    public static RecyclerView openAlertsTab(MainActivity activity) throws Exception {
        ((ViewPager) activity.findViewById(R.id.mainViewPager)).setCurrentItem(Pages.Alerts.ordinal(), false);
        // The alerts list is found by searching the activity's fragments for the AlertsFragment
        // and taking its recycler view.
        RecyclerView list = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlertsFragment) {
                list = fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // A separate final copy is kept because list is reassigned in the loop, so the lambda
        // cannot capture list itself.
        RecyclerView rows = list;
        TestSession.waitUntil("alerts", () -> !titles(rows).isEmpty());
        return list;
    }

    /** The titles of the alert rows, with all rows laid out (which also binds the footer). */
    public static List<String> titles(RecyclerView list) {
        // The very tall exact height makes the RecyclerView lay out every row as a child, not only
        // those that fit on a screen. For example, more than 25 rows all become children at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        // Only visible children that have an alertTitle view count as rows, so the filter header
        // and the footer are skipped.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.alertTitle);
            if (title != null && list.getChildAt(i).getVisibility() == View.VISIBLE) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    public static View row(RecyclerView list, String header) {
        // This call is made only for its layout side effect, so that every row exists as a child
        // before the search.
        titles(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.alertTitle);
            // Matches on the start of the title because a title carries more text after the event
            // name.
            if (title != null && title.getText().toString().startsWith(header)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + header);
    }

    @Test
    public void listPagesAndFilters() throws Exception {
        // Adds 20 trips on top of the seeded events, which takes the list past one page of 25 so
        // that loading the second page can be checked.
        for (int i = 1; i <= 20; i++) {
            backend.addInfoEvent(TestSession.DEVICE_ID, "Trip " + i + " finished", "5", 2);
        }
        activity = open(MainActivity.class);
        list = openAlertsTab(activity);
        // A page holds 25; reaching the footer loads the older rest, newest first.
        TestSession.waitUntil("second page", () -> titles(list).size() > 25
                && titles(list).get(titles(list).size() - 1).startsWith("Device activated"));
        // Newest events come first, so the trips just added head the list.
        assertTrue(titles(list).get(0).startsWith("Trip "));

        // The filter spinner is found inside the list itself.
        Spinner filter = list.findViewById(R.id.spinner);
        // The spinner's positions follow the order of AlertsFilter.Mode, so a mode's ordinal
        // selects that mode.
        filter.setSelection(AlertsFilter.Mode.PassTech.ordinal());
        // Exactly four technical events are expected under this filter.
        TestSession.waitUntil("technical events", () -> titles(list).size() == 4);
        for (String title : titles(list)) {
            assertTrue(title, title.matches("(Battery low|Service mode on|Service mode off|Check engine) .*"));
        }
        // Alarms: the seeded intrusion (and a hijack when another test of this class sent one).
        filter.setSelection(AlertsFilter.Mode.PassWarning.ordinal());
        // Waits until the last row is the intrusion, because the previous filter's rows can still
        // be shown until the new load arrives.
        TestSession.waitUntil("alarms", () -> titles(list).get(titles(list).size() - 1).startsWith("Intrusion"));
        for (String title : titles(list)) {
            assertTrue(title, title.matches("(Intrusion|Hijack alarm) .*"));
        }
    }

    @Test
    public void readAllClearsTheUnreadMarkerAndItsButton() throws Exception {
        activity = open(MainActivity.class);
        list = openAlertsTab(activity);
        UnreadInfoEvent unread = new UnreadInfoEvent();
        View readAll = activity.findViewById(R.id.readAllButton);
        // The unread group becomes Alarm and the read-all button appears only after the list has
        // loaded.
        TestSession.waitUntil("unread alarm", () -> unread.getUnreadEventGroup() == InfoEvent.InfoEventGroup.Alarm
                && readAll.getVisibility() == View.VISIBLE);
        // A selected icon marks the intrusion row as unread.
        assertTrue(row(list, "Intrusion").findViewById(R.id.alertIcon).isSelected());

        // The button asks for confirmation first; the looper is idled so the dialog exists before
        // the latest dialog is fetched.
        readAll.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the result of the positive button, after which the marker, the button
        // and the row state are checked.
        ShadowLooper.idleMainLooper();

        assertNull(unread.getUnreadEventGroup());
        assertEquals(View.INVISIBLE, readAll.getVisibility());
        assertTrue(!row(list, "Intrusion").findViewById(R.id.alertIcon).isSelected());
    }

    @Test
    public void pushForTheCurrentCarRefreshesTheList() throws Exception {
        activity = open(MainActivity.class);
        list = openAlertsTab(activity);
        // Waits for the oldest event, so that before counts the whole list and not a partial page.
        TestSession.waitUntil("all events", () -> titles(list).get(titles(list).size() - 1).startsWith("Device activated"));
        int before = titles(list).size();
        // The new event's id goes into the push as eventId.
        int id = backend.addInfoEvent(TestSession.DEVICE_ID, "Hijack alarm", "41", 0);
        // The push arrives as a map of strings, as a push message's data does.
        Map<String, String> push = new HashMap<>();
        push.put("id", "1");
        push.put("eventId", String.valueOf(id));
        push.put("type", "41");
        push.put("text", "Hijack alarm");

        // A push for another car leaves this car's list as it is.
        push.put("deviceId", "100999");
        // Nothing changes when the push is for another car, so there is no condition to wait for;
        // instead the looper is idled 25 times, 20 ms apart, about half a second, and then the
        // count is checked.
        NotifEventsStorage.instance.generateNotification(activity, push);
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(before, titles(list).size());

        push.put("deviceId", String.valueOf(TestSession.DEVICE_ID));
        NotifEventsStorage.instance.generateNotification(activity, push);
        // A push for the current car reloads the list with the new event added on top.
        TestSession.waitUntil("new event on top", () -> titles(list).size() == before + 1);
        assertTrue(titles(list).get(0).startsWith("Hijack alarm"));
    }

    @Test
    public void promoCardsOpenTheirPages() throws Exception {
        activity = open(MainActivity.class);
        list = openAlertsTab(activity);
        // The promo pager lives inside the list, so titles is called to lay the list out and bind
        // it; the wait ends once the pager holds three promos.
        TestSession.waitUntil("promos", () -> {
            titles(list);
            ViewPager promos = list.findViewById(R.id.view_pager);
            return promos != null && promos.getAdapter().getCount() == 3;
        });
        ViewPager promos = list.findViewById(R.id.view_pager);
        // Laying the pager out turns its pages into children, which promo then searches.
        promos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        promos.layout(0, 0, 1080, 400);
        promo(promos, "Winter tyres: what to check").findViewById(R.id.clickableArea).performClick();
        // A promo that has a link opens that address with ACTION_VIEW, recorded on the
        // application's shadow.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/news/winter-tyres", page.getDataString());
        // A promo without a link opens its own page.
        promo(promos, "Remote start in frost").findViewById(R.id.clickableArea).performClick();
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsStubActivity.class.getName(), page.getComponent().getClassName());
        // The stub page is told which layout to inflate through the LAYOUT_RES_ID extra.
        assertEquals(R.layout.promo_stub_2, page.getIntExtra("LAYOUT_RES_ID", 0));
        // Starting the stub confirms that the layout it is given inflates to a ScrollView as the
        // content's first child.
        Activity stub = TestSession.start(NewsStubActivity.class, page);
        assertTrue(((ViewGroup) stub.findViewById(android.R.id.content)).getChildAt(0) instanceof ScrollView);
    }

    /**
     * Only pages the pager has laid out are searched; if none has the title, the test fails with
     * the title it was looking for.
     */
    private static View promo(ViewPager promos, String title) {
        for (int i = 0; i < promos.getChildCount(); i++) {
            if (title.contentEquals(((TextView) promos.getChildAt(i).findViewById(R.id.title)).getText())) {
                return promos.getChildAt(i);
            }
        }
        throw new AssertionError("no promo " + title);
    }

    /**
     * Depth-first search for the text. A TextView containing it counts only if it is shown; if it
     * is hidden, the search goes on through its siblings.
     */
    public static boolean showsText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
