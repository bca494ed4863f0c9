package io.belledex.telematica.journeys;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JourneysTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    static void idle(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = findText(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void explore() throws Exception {
        TestSession.logIn(backend);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        layout(main);
        View all = findText(main.getWindow().getDecorView(), "All journeys");
        System.out.println("ALL " + all);
        all.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + next.getExtras());
        Activity journeys = Robolectric.buildActivity(JourneysActivity.class, next).setup().get();
        idle(100);
        layout(journeys);
        print(journeys.getWindow().getDecorView());
        RecyclerView rv = journeys.findViewById(R.id.rv_journeys);
        View row = findText(rv, "5 incidents");
        while (row.getParent() != rv) row = (View) row.getParent();
        row.performClick();
        Intent next2 = shadowOf(journeys).getNextStartedActivity();
        Activity overview = Robolectric.buildActivity(JourneyOverviewActivity.class, next2).setup().get();
        idle(50);
        print(overview.getWindow().getDecorView());
        View speeding = findText(overview.getWindow().getDecorView(), "Speeding");
        while (!speeding.hasOnClickListeners()) speeding = (View) speeding.getParent();
        speeding.performClick();
        next2 = shadowOf(overview).getNextStartedActivity();
        System.out.println("NEXT " + next2 + next2.getExtras());
        JourneyMapActivity map = Robolectric.buildActivity(JourneyMapActivity.class, next2).setup().get();
        idle(50);
        android.support.v4.view.ViewPager pager = map.findViewById(R.id.viewPager);
        System.out.println("CURRENT " + pager.getCurrentItem() + " of " + pager.getAdapter().getCount());
        print(map.getWindow().getDecorView());
        for (android.support.v4.app.Fragment f : map.getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f + " " + f.getView());
        }
        View challenge = null;
        for (android.support.v4.app.Fragment f : map.getSupportFragmentManager().getFragments()) {
            View b = f.getView().findViewById(R.id.challenge_button);
            if (b.getVisibility() == View.VISIBLE && challenge == null) challenge = b;
        }
        System.out.println("CHALLENGE " + challenge);
        challenge.performClick();
        idle(20);
        JourneyMapBottomSheetFragment sheet = (JourneyMapBottomSheetFragment) map.getSupportFragmentManager().findFragmentByTag("dialog");
        System.out.println("SHEET " + sheet);
        print(sheet.getView());
        ((TextView) sheet.getView().findViewById(R.id.comment)).setText("The limit sign was hidden");
        sheet.getView().findViewById(R.id.send_btn).performClick();
        idle(50);
        print(sheet.getView());
        for (android.support.v4.app.Fragment f : map.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) System.out.println("INFO " + f.getView().findViewById(R.id.info_view));
        }
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  TEXT " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
