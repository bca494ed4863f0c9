package io.belledex.telematica.promos;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The promo news list (issue 21): cards of the promos the server sends, each opening its stub
 * page in NewsStubActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPagesTest {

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
    public void promoCardOpensItsStubPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsHolderFragment news = new NewsHolderFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        List<PromosLoader.PromoItem> promos = new ArrayList<>();
        new DefaultPromosLoader(host).load(promos::addAll, error -> {
            throw new AssertionError(error);
        });
        TestSession.waitUntil("promos", () -> promos.size() == 3);
        news.setPromos(promos);

        ListView cards = news.getView().findViewById(R.id.newsListView);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 3000);
        assertEquals(3, cards.getChildCount());
        View first = cards.getChildAt(0);
        assertEquals("Winter tyres: what to check", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.btnAction).getVisibility());

        first.findViewById(R.id.dashboard_score_incidents_report_card_view).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsStubActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(R.layout.promo_stub_1, page.getIntExtra("LAYOUT_RES_ID", 0));
        Activity stub = Robolectric.buildActivity(NewsStubActivity.class, page).setup().get();
        ViewGroup content = stub.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ScrollView);
    }
}
