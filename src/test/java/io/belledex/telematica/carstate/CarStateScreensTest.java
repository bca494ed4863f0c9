/*
 * Drives the screens opened from the car panel of a running app, against a backend started once
 * for the class. These are the autostart duration picker, the trouble code list behind the engine
 * card, and the autostart instruction viewer with its panel card. Every test opens the panel
 * through CarStateTest's openPanel and reuses that class's view search and waiting helpers;
 * tearDown closes the app so its polling stops with the test. The duration tests move the picker
 * with synthetic touch events and then draw frames by hand, because the snap and the save only
 * progress as frames pass. The two tests that revoke the manage right on the shared backend
 * restore it in a finally block, so later tests find it granted.
 */
package io.belledex.telematica.carstate;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.utils.PdfViewerActivity;

import static io.belledex.telematica.carstate.CarStateTest.idle;
import static io.belledex.telematica.carstate.CarStateTest.openPanel;
import static io.belledex.telematica.carstate.CarStateTest.panel;
import static io.belledex.telematica.carstate.CarStateTest.texts;
import static io.belledex.telematica.carstate.CarStateTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the car panel opens: the autostart duration, the trouble codes of the engine card
 * and the autostart instruction.
 */
@RunWith(RobolectricTestRunner.class)
public class CarStateScreensTest {

    private static Backend backend;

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
    }

    @Test
    public void autostartDurationPickedIsSavedToTheCar() throws Exception {
        MainActivity activity = openPanel(backend);
        View card = autostartCard(activity);
        AutostartSettingsActivity settings = openAutostart(activity, card);
        HorizontalScrollView strip = settings.findViewById(R.id.svDuration);
        // One item's width in pixels. Dragging item + 10 crosses one item boundary, so the snap
        // settles on the next item.
        float item = settings.getResources().getDimensionPixelSize(R.dimen.autostart_duration_item_width);

        // The strip shows the car's 15 minutes (5, 10, 15, ...); the user drags it on by one.
        drag(strip, item + 10);
        // 20 min is 1200 s. Both the app's current device and the backend's device list must hold
        // it, which shows the pick was sent and not just shown.
        TestSession.waitUntil("the saved duration", () -> DeviceStateObserver.instance.getCurrentDevice()
                .autorunEngineDelayInSeconds == 1200);
        assertEquals(1200, ApiRequests.instance.getDevices().execute().body().data[0].autorunEngineDelayInSeconds);
        // Closing the settings returns to the panel. The card picks up the new value on a later
        // poll, hence waitFor's longer limit.
        settings.finish();
        waitFor("the card's new duration", () -> ((TextView) card.findViewById(R.id.tvValue)).getText().toString().equals("20 min"));
    }

    @Test
    public void durationTheBackendRefusesSpringsBack() throws Exception {
        MainActivity activity = openPanel(backend);
        AutostartSettingsActivity settings = openAutostart(activity, autostartCard(activity));
        HorizontalScrollView strip = settings.findViewById(R.id.svDuration);
        // The scroll offset of the saved duration, which the strip must return to.
        int saved = strip.getScrollX();
        // Revoked on the shared backend, so the finally block restores it even if an assertion
        // fails.
        backend.setRight(TestSession.DEVICE_ID, "canManage", false);
        try {
            // Two items and 10 px: a move of two steps away from the saved duration.
            drag(strip, 2 * settings.getResources().getDimensionPixelSize(R.dimen.autostart_duration_item_width) + 10);
            TestSession.waitUntil("the error", () -> texts(settings.findViewById(android.R.id.content))
                    .contains(settings.getString(R.string.error_message)));
            // The strip is back at the saved offset, and the app's duration still equals the
            // backend's. The refused value was therefore kept neither on screen nor in state.
            assertEquals(saved, strip.getScrollX());
            assertEquals(DeviceStateObserver.instance.getCurrentDevice().autorunEngineDelayInSeconds,
                    ApiRequests.instance.getDevices().execute().body().data[0].autorunEngineDelayInSeconds);
        } finally {
            backend.setRight(TestSession.DEVICE_ID, "canManage", true);
        }
    }

    @Test
    public void troubleCodesOpenFromTheEngineCardWhenCheckEngineIsOn() throws Exception {
        MainActivity activity = openPanel(backend);
        View engine = panel(activity).findViewById(R.id.clickableArea);
        // The backend's car has check-engine on, so the card shows the error status and takes
        // clicks.
        assertEquals(activity.getString(R.string.engine_status_error),
                ((TextView) engine.findViewById(R.id.tvValue)).getText().toString());
        assertTrue(engine.isClickable());
        engine.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DtcCodesActivity codes = TestSession.start(DtcCodesActivity.class, intent);
        // The list must show exactly the backend's two codes in this order; texts reads visible
        // TextViews depth-first.
        assertEquals(Arrays.asList("P0301", "P0171"), texts(codes.findViewById(R.id.dtcCodesList)));
    }

    @Test
    public void instructionOpensFromThePanelAndCanBeHiddenThere() throws Exception {
        MainActivity activity = openPanel(backend);
        panel(activity).findViewById(R.id.goToDocumentationAutoStart).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), intent.getComponent().getClassName());
        PdfViewerActivity pdf = TestSession.start(PdfViewerActivity.class, intent);
        // The title shows the file name and page 1 of 2 once the document has loaded.
        TestSession.waitUntil("the document", () -> "auto_start_instruction.pdf 1 / 2".contentEquals(pdf.getTitle()));
        // Look hides the instruction header and shows the document; skip closes the viewer.
        pdf.findViewById(R.id.look_pdf).performClick();
        assertEquals(View.GONE, pdf.findViewById(R.id.instruction_header).getVisibility());
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdfView).getVisibility());
        pdf.findViewById(R.id.skip_pdf).performClick();
        assertTrue(pdf.isFinishing());

        // "Don't show": after the warning the card goes, and stays gone when the panel refreshes.
        View hide = panel(activity).findViewById(R.id.doNotShowAutoStart);
        // Walks up from the button to the view whose parent is the RecyclerView, which is the
        // card's item view.
        View card = hide;
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        hide.performClick();
        // Lets the warning dialog appear before its neutral button is read.
        idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(100);
        // Once the warning is confirmed, the button leaves the panel at once.
        assertNull(panel(activity).findViewById(R.id.goToDocumentationAutoStart));
        // A final copy for the lambda, since card is reassigned in the loop above.
        View instruction = card;
        waitFor("the next refresh", () -> instruction.getVisibility() == View.GONE);
    }

    private static View autostartCard(MainActivity activity) {
        // Searches captions in layout order; the first one with the autostart text wins.
        for (TextView caption : captions(panel(activity))) {
            if (caption.getText().toString().equals(activity.getString(R.string.autostart))) {
                // The card is the caption's grandparent; vTouch and tvValue are looked up under
                // it.
                return (View) caption.getParent().getParent();
            }
        }
        throw new AssertionError("no autostart card");
    }

    private static List<TextView> captions(View view) {
        List<TextView> found = new ArrayList<>();
        // A matching caption is collected and not searched further; any other group is searched
        // depth-first.
        if (view.getId() == R.id.tvCaption) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(captions(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Drags the strip to the left by the distance (pixels) and lets go. */
    private static void drag(View strip, float distance) {
        long down = SystemClock.uptimeMillis();
        float y = strip.getHeight() / 2f;
        // The touch starts 10 px inside the right edge at mid height; moving left scrolls the
        // strip forward.
        float x = strip.getWidth() - 10;
        strip.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a tenth further. For a distance of 110 the pointer ends 11,
        // 22, … 110 px left of the start.
        for (int step = 1; step <= 10; step++) {
            idle(16);
            strip.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x - distance * step / 10, y, 0));
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x - distance, y, 0));
        // Robolectric lays windows out but draws no frames: each frame here draws the window, which
        // moves the snap animation on, and tells the scroll listeners, as a device's frame does.
        View root = strip.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 frames of 16 ms give the snap 640 ms of looper time to finish.
        for (int frame = 0; frame < 40; frame++) {
            idle(16);
            root.draw(canvas);
            // Called by reflection because the test can't reach this method directly.
            ReflectionHelpers.callInstanceMethod(strip.getViewTreeObserver(), "dispatchOnScrollChanged");
        }
    }

    /** Taps the card and waits until the strip shows the car's saved duration. */
    private static AutostartSettingsActivity openAutostart(MainActivity activity, View card) throws Exception {
        // vTouch is the card's touch area. The intent its click starts is handed to
        // TestSession.start.
        card.findViewById(R.id.vTouch).performClick();
        AutostartSettingsActivity settings = TestSession.start(AutostartSettingsActivity.class,
                shadowOf(activity).getNextStartedActivity());
        HorizontalScrollView strip = settings.findViewById(R.id.svDuration);
        int item = settings.getResources().getDimensionPixelSize(R.dimen.autostart_duration_item_width);
        // Items of 5, 10, 15, ... minutes: 15 is the third.
        int saved = DeviceStateObserver.instance.getCurrentDevice().autorunEngineDelayInSeconds / 300 - 1;
        // The strip reaches the saved item only after the screen has the car's state, so the test
        // waits for it.
        TestSession.waitUntil("the saved duration shown", () -> strip.getScrollX() == saved * item);
        return settings;
    }
}
