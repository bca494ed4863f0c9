/*
 * Robolectric tests for logging in by phone number and SMS code, run against one backend shared by
 * the whole class. Each test drives the real login screen: it picks the country and types the
 * number through enterPhone, waits for the code field, reads the sent code from the backend and
 * types it in. Success is shown by the screen finishing, the main screen being started and both
 * tokens being stored. The public static helpers enterPhone and find are also used by
 * RegistrationTest.
 */
package io.belledex.telematica.auth;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log-in by phone number and SMS code on the login screen, started from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One backend for every test in the class: it is started before the first test and stopped
     * after the last, so SMS codes and accounts carry over between tests.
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
    public void logInFromTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.start(MainActivity.class, new Intent(app, MainActivity.class));
        // Each getNextStartedActivity call removes one recorded intent, so this reads the intent
        // the main screen started and no other.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthAuthorizeActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(AuthAuthorizeActivity.class, next).setup().get();

        // The code label shows "+1" before the pick. enterPhone clicks it, picks Russia and then
        // types the ten digits.
        enterPhone(login, "+1", "Russia", "9990000001");
        TestSession.waitUntil("the code field", () -> login.findViewById(R.id.editCodeNumber).isShown());
        // The field reformats the typed digits: "9990000001" reads back as "999 000-00-01". The
        // code is then typed in and nothing is clicked, so the code field submits on its own.
        assertEquals("999 000-00-01", ((TextView) login.findViewById(R.id.editPhoneNumber)).getText().toString());
        ((EditText) login.findViewById(R.id.editCodeNumber)).setText(backend.smsCode(TestSession.PHONE));

        // The wait covers the backend round trip. The login screen finishes only after the code is
        // accepted.
        TestSession.waitUntil("the main screen", login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(Settings.loadAccessToken(app));
        assertNotNull(Settings.loadRefreshToken(app));
    }

    @Test
    public void wrongCodeShowsTheErrorAndAResentCodeLogsIn() throws Exception {
        Activity login = Robolectric.buildActivity(AuthAuthorizeActivity.class).setup().get();
        enterPhone(login, "+1", "Russia", "9990000001");
        TestSession.waitUntil("the code field", () -> login.findViewById(R.id.editCodeNumber).isShown());
        String sent = backend.smsCode(TestSession.PHONE);
        EditText code = login.findViewById(R.id.editCodeNumber);
        // The typed code must differ from the sent one. If the backend sent "111111", the test
        // types "222222"; for any other code it types "111111".
        code.setText(sent.equals("111111") ? "222222" : "111111");
        TextInputLayout codeLayout = login.findViewById(R.id.editCodeNumberLayout);
        // The error is checked through the layout's hint, compared with error_password, and not
        // through getError.
        TestSession.waitUntil("the error", () -> login.getString(R.string.error_password).equals(String.valueOf(codeLayout.getHint())));
        assertFalse(login.isFinishing());
        assertNull(Settings.loadAccessToken(login));

        // The text auth_input_pin_descr1 is clickable and asks for a new code. find locates it by
        // its visible text.
        find(login.getWindow().getDecorView(), login.getString(R.string.auth_input_pin_descr1)).performClick();
        // The wait passes only when the backend's code for the number changes, which proves the
        // resend reached it.
        TestSession.waitUntil("a new code", () -> !sent.equals(backend.smsCode(TestSession.PHONE)));
        code.setText(backend.smsCode(TestSession.PHONE));
        TestSession.waitUntil("the main screen", login::isFinishing);
        assertNotNull(Settings.loadAccessToken(login));
    }

    @Test
    public void unknownNumberOffersRegistration() throws Exception {
        Activity login = Robolectric.buildActivity(AuthAuthorizeActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.editPhoneNumber);
        // Nine digits are not enough for a lookup. After the looper idles, no register option is
        // shown.
        phone.setText("202555012");
        ShadowLooper.idleMainLooper();
        assertNull(find(login.getWindow().getDecorView(), login.getString(R.string.auth_register)));

        // The tenth digit completes the number, and an unknown number makes the register option
        // appear after the backend answers.
        phone.setText("2025550123");
        View register = login.getWindow().getDecorView();
        TestSession.waitUntil("the register option", () -> find(register, login.getString(R.string.auth_register)) != null);
        // For an unknown number the code field stays hidden, so no SMS step is offered.
        assertFalse(login.findViewById(R.id.editCodeNumber).isShown());
        find(register, login.getString(R.string.auth_register)).performClick();
        ShadowLooper.idleMainLooper();
        // Register is expected to open the package activation screen, started from the login
        // activity itself.
        assertEquals(AuthPackageActivationActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks the country in the code picker (opened from the shown code) and types the number. */
    public static void enterPhone(Activity activity, String shownCode, String country, String number) {
        // Idle first so the screen is laid out. find skips views that are not shown, so an unlaid
        // screen would match nothing.
        ShadowLooper.idleMainLooper();
        find(activity.getWindow().getDecorView(), shownCode).performClick();
        ShadowLooper.idleMainLooper();
        // The click on the code label opens the picker as a dialog, which is taken here as the
        // latest dialog shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        View row = null;
        // RecyclerView binds rows lazily, so the loop scrolls to each position in turn and idles
        // to bind it. It stops at the first bound row whose text equals the country name, or after
        // the last item.
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            // find returns the country's TextView. Its parent, the whole row, is what gets clicked
            // to select it.
            row = find(list, country);
        }
        ((View) row.getParent()).performClick();
        picker.findViewById(R.id.pick_button).performClick();
        ShadowLooper.idleMainLooper();
        // After pick_button the label must read "+7". This literal is checked whatever country was
        // passed.
        assertTrue(find(activity.getWindow().getDecorView(), "+7") != null);
        ((EditText) activity.findViewById(R.id.editPhoneNumber)).setText(number);
    }

    /** The shown view whose text is the given one, or null. */
    public static View find(View view, String text) {
        // A view that is not shown hides its whole subtree, so nothing off screen or gone can
        // match.
        if (!view.isShown()) {
            return null;
        }
        // The whole text must match exactly. EditText is a TextView, so typed field contents can
        // match too.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // Depth first, children in index order. The first match wins, so a duplicated text returns
        // the earliest one in the tree.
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
}
