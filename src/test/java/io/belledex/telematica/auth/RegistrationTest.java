/*
 * Robolectric tests for registering a new customer, run against one shared backend. They follow a
 * number from the package and IMEI screen through the offer agreement and the SMS login. The flow
 * continues into the main screen, the step wizard, the intro screen and device activation. Screens
 * are chained by taking each intent the app starts (nextStarted) and building that activity from
 * it (open). Backend answers arrive off the main thread, so waitFor polls with the main looper
 * idled until a condition gives a non-null value or eight seconds pass. Tests that need an account
 * create one directly through the API (logInNewAccount), and each test uses its own phone and
 * package numbers, ending in 1201 to 1207.
 */
package io.belledex.telematica.auth;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.TestSession;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.auth.personaldata.AuthDataStepFragment;
import io.belledex.telematica.entities.Address;
import io.belledex.telematica.entities.LoginResponse;
import io.belledex.telematica.entities.Passport;
import io.belledex.telematica.entities.Profile;
import io.belledex.telematica.entities.Register;
import io.belledex.telematica.entities.auth.AuthStep;
import io.belledex.telematica.main.MainActivity;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.AuthRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration: package screen, agreement and v2/Register, log-in with the new account, the
 * RegisterQuest check chain (entered from the intro screen) and device activation.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * The IMEI sent in every registration here. The package screen test removes its first
     * character to get a 14-digit value that the screen refuses.
     */
    static final String IMEI = "356938035643809";

    /**
     * Package-visible rather than private, unlike in LoginTest.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void packageScreenRefusesEmptyPackageAndShortImei() throws Exception {
        // The static start records an intent on the application. nextStarted pops it, and open
        // builds the screen from it.
        AuthPackageActivationActivity.start(app());
        AuthPackageActivationActivity screen = open(AuthPackageActivationActivity.class, nextStarted());

        // An empty package id and the 14-digit IMEI are submitted together. Both layouts must show
        // obligatory_field, and nothing may be started.
        enterPackage(screen, "", IMEI.substring(1));
        String obligatory = screen.getString(R.string.obligatory_field);
        assertEquals(obligatory, error(screen, R.id.editPackageLayout));
        assertEquals(obligatory, error(screen, R.id.editImeiLayout));
        assertNull(shadowOf(app()).getNextStartedActivity());

        // With package 1201 and the full IMEI, submitting moves on to the agreement screen.
        enterPackage(screen, "1201", IMEI);
        assertEquals(AuthOfferAgreementActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newNumberRegistersLogsInAndOpensFirstWizardStep() throws Exception {
        AuthAuthorizeActivity start = open(AuthAuthorizeActivity.class, new Intent(app(), AuthAuthorizeActivity.class));
        EditText phone = start.findViewById(R.id.editPhoneNumber);
        // Typed without touching the country picker, so the country code is whatever the label
        // already shows. It is read back from the label further down.
        phone.setText("9990001202");
        // waitFor retries while find returns null. The register option appears only after the
        // backend reports the number unknown.
        waitFor(() -> LoginTest.find(start.getWindow().getDecorView(), start.getString(R.string.auth_register))).performClick();

        // The seeded car's package is taken: the error leads back to the package field.
        enterPackage(open(AuthPackageActivationActivity.class, nextStarted()), "2", IMEI);
        // tapNext returning true means the enabled Next item handled the tap.
        assertTrue(tapNext(acceptAgreement(open(AuthOfferAgreementActivity.class, nextStarted()))));
        // The cast works on a null dialog too, so waitFor keeps polling until an AlertDialog has
        // been shown.
        AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(start.getString(R.string.used_package_id),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog restarts the package screen. The fresh screen must carry
        // used_package_id on the package field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AuthPackageActivationActivity screen = open(AuthPackageActivationActivity.class, nextStarted());
        assertEquals(start.getString(R.string.used_package_id), error(screen, R.id.editPackageLayout));

        // Package 1202 is free, so this round passes the agreement and starts the login screen.
        enterPackage(screen, "1202", IMEI);
        assertTrue(tapNext(acceptAgreement(open(AuthOfferAgreementActivity.class, nextStarted()))));
        AuthAuthorizeActivity login = open(AuthAuthorizeActivity.class, nextStarted());
        // The first child of the phone field's parent is the country code label. Its text plus the
        // typed digits form the phone string that backend.smsCode is asked about.
        String code = ((TextView) ((ViewGroup) phone.getParent()).getChildAt(0)).getText().toString();
        ((EditText) login.findViewById(R.id.editCodeNumber)).setText(backend.smsCode(code + "9990001202"));

        // The main screen opens once the login finishes.
        open(MainActivity.class, nextStarted());
        // Main finds no car and starts the check chain (it may also open PIN creation first).
        Intent wizard = waitFor(() -> {
            // Each poll takes one started intent and drops any that is not the wizard, so an
            // earlier PIN screen is skipped. Returning null keeps waitFor polling.
            Intent started = shadowOf(app()).getNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(AuthContainerActivity.class.getName())
                    ? started : null;
        });
        // With no car yet, the wizard starts at the Name step.
        assertEquals(AuthStep.Name, wizard.getSerializableExtra("StartStep"));
    }

    @Test
    public void agreementRegistersOnlyWithBothBoxesTicked() throws Exception {
        // The number ending 1206 goes through the register option and package 1206 to reach the
        // agreement.
        AuthAuthorizeActivity start = open(AuthAuthorizeActivity.class, new Intent(app(), AuthAuthorizeActivity.class));
        ((EditText) start.findViewById(R.id.editPhoneNumber)).setText("9990001206");
        waitFor(() -> LoginTest.find(start.getWindow().getDecorView(), start.getString(R.string.auth_register))).performClick();
        enterPackage(open(AuthPackageActivationActivity.class, nextStarted()), "1206", IMEI);
        AuthOfferAgreementActivity offer = open(AuthOfferAgreementActivity.class, nextStarted());

        // The screen shows no Next of its own, and the toolbar's stays off until both boxes are ticked.
        assertNull(LoginTest.find(offer.getWindow().getDecorView(), offer.getString(R.string.next)));
        assertFalse(tapNext(offer));
        // The click ticks only the contract box. With the personal data box still clear, Next must
        // stay off.
        offer.findViewById(R.id.agreementContract).findViewById(R.id.agrementcheckBox).performClick();
        idle();
        assertFalse(tapNext(offer));
        // acceptAgreement uses setChecked(true), which leaves the clicked contract box ticked
        // rather than toggling it back.
        assertTrue(tapNext(acceptAgreement(offer)));
        // Registration done from the agreement returns the user to the login screen.
        assertEquals(AuthAuthorizeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void introNextOpensFirstMissingStep() throws Exception {
        // The account for the number ending 1203 is created and logged in without going through
        // the screens.
        logInNewAccount("79990001203", 1203);
        Profile profile = new Profile();
        profile.firstName = "Ivan";
        profile.lastName = "Ivanov";
        // Only the first and last names are saved. execute runs each request on this thread and
        // waits for its answer.
        ApiRequests.instance.putProfile(profile).execute();
        Passport passport = new Passport();
        passport.setSeria("4510");
        passport.setNumber("654321");
        ApiRequests.instance.putPassport(passport).execute();

        // With the name and passport saved but no address, the intro opens the PassportAddress
        // step.
        assertEquals(AuthStep.PassportAddress, stepOpenedByIntro());

        Address address = new Address();
        address.cityName = "Moscow";
        address.postCode = 105122;
        // Both addresses are saved, so the next missing step is the vehicle.
        ApiRequests.instance.putPassportAddress(address).execute();
        ApiRequests.instance.putPostalAddress(address).execute();
        // An empty vehicle list, not a 404, leads to the vehicle step.
        assertEquals(AuthStep.Vehicle, stepOpenedByIntro());
    }

    @Test
    public void deviceActivationOpensMainOnceADeviceExists() throws Exception {
        // This uses TestSession's logged-in account. Per the comment below, its device list has a
        // device.
        TestSession.logIn(backend);
        DeviceActivationActivity.start(app());
        // The controller is kept so the waiting screen can be paused at the end.
        ActivityController<DeviceActivationActivity> waiting =
                Robolectric.buildActivity(DeviceActivationActivity.class, nextStarted()).setup();
        // Main opens one ring animation (3.9 s) after the device list has a device.
        Intent main = waitFor(() -> {
            // Each poll moves the main looper clock on by 100 ms. The 3.9 s animation needs about
            // 39 polls, roughly 0.8 s of real time with waitFor's 20 ms sleeps, well within its 8
            // s limit.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shadowOf(app()).getNextStartedActivity();
        });
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        waiting.pause();
    }

    @Test
    public void wizardStepsSaveAndMoveOn() throws Exception {
        logInNewAccount("79990001204", 1204);
        AuthContainerActivity.start(app(), AuthStep.Name);
        AuthContainerActivity wizard = open(AuthContainerActivity.class, nextStarted());
        // The pager's current item is the wizard step on screen. page() finds pages by the same
        // index.
        ViewPager pager = wizard.findViewById(R.id.viewPager);

        View personal = page(wizard, 0);
        type(personal, R.id.textInputLayout0, "Ivanov");
        type(personal, R.id.textInputLayout1, "Ivan");
        // An address without "@" must be refused with wrong_format, leaving the pager on page 0.
        type(personal, R.id.textInputLayout3, "ivan.example.com");
        next(personal);
        assertEquals(wizard.getString(R.string.wrong_format), waitFor(() -> error(personal, R.id.textInputLayout3)));
        assertEquals(0, pager.getCurrentItem());
        type(personal, R.id.textInputLayout3, "ivan@example.com");
        next(personal);
        // The ternary turns false into null, because waitFor treats only a non-null value as done.
        waitFor(() -> pager.getCurrentItem() == 1 ? true : null);
        // The corrected email must reach the backend's profile, read back through the API.
        assertEquals("ivan@example.com", ApiRequests.instance.getProfile().execute().body().email);

        View passport = page(wizard, 1);
        // Series and number are typed as one 10-digit value, "4510" followed by "654321".
        type(passport, R.id.textInputLayout0, "4510654321");
        passport.findViewById(R.id.dateEdit).performClick();
        // The date picker is accepted with its preset date.
        waitFor(() -> (DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(passport, R.id.textInputLayout3, "Police department");
        next(passport);
        waitFor(() -> pager.getCurrentItem() == 2 ? true : null);

        // "The postal address is the same" skips the postal address step.
        View address = page(wizard, 2);
        // chbEqual is ticked before Next, so the postal address step is skipped.
        type(address, R.id.textInputLayout0, "Moscow");
        type(address, R.id.textInputLayout1, "Moscow");
        type(address, R.id.textInputLayout7, "105122");
        type(address, R.id.textInputLayout2, "Tverskaya");
        type(address, R.id.textInputLayout3, "7");
        ((CheckBox) address.findViewById(R.id.chbEqual)).setChecked(true);
        next(address);
        // The pager jumps from 2 to 4 because step 3, the postal address, is skipped.
        waitFor(() -> pager.getCurrentItem() == 4 ? true : null);
        // The post code typed on page 2, 105122, must be stored in the passport address.
        assertEquals(105122, ApiRequests.instance.getPassportAddress().execute().body().postCode);
    }

    @Test
    public void vehicleStepSavesCarThenPackageActivatesIt() throws Exception {
        logInNewAccount("79990001205", 1205);
        AuthContainerActivity.start(app(), AuthStep.Vehicle);
        AuthContainerActivity wizard = open(AuthContainerActivity.class, nextStarted());
        // Page 4 is the vehicle step. The wizard was started at AuthStep.Vehicle.
        View vehicle = page(wizard, 4);
        RecyclerView makes = vehicle.findViewById(R.id.markRecycler);
        // The make list loads from the backend, so the make is typed only after it has items.
        waitFor(() -> makes.getAdapter().getItemCount() > 0 ? true : null);
        // A make typed in full is picked, and its models are offered.
        type(vehicle, R.id.textInputLayout1, "LADA");
        waitFor(() -> LoginTest.find(vehicle.findViewById(R.id.modelRecycler), "Vesta")).performClick();
        // This VIN has 16 characters and must be refused with wrong_format. The one typed after
        // the error has 17 and is accepted.
        type(vehicle, R.id.textInputLayout0, "XTA2180012345678");
        type(vehicle, R.id.textInputLayout3, "2019");
        type(vehicle, R.id.textInputLayout5, "White");
        type(vehicle, R.id.textInputLayout4, "A123BC77");
        next(vehicle);
        assertEquals(wizard.getString(R.string.wrong_format), waitFor(() -> error(vehicle, R.id.textInputLayout0)));
        type(vehicle, R.id.textInputLayout0, "XTA21800123456789");
        next(vehicle);

        // This run has no package id yet: the package-only screen asks for it, then the contract.
        AuthPackageActivationActivity screen = open(AuthPackageActivationActivity.class, nextStarted());
        // On this screen the IMEI field is gone, and only the package id is asked for.
        assertEquals(View.GONE, screen.findViewById(R.id.editImeiLayout).getVisibility());
        EditText packageId = screen.findViewById(R.id.editPackage);
        packageId.setText("1205");
        // The done action on the package field submits it. Device activation must be started next.
        packageId.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(DeviceActivationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void vehicleStepWithoutNumberAndYearStaysOnTheStep() throws Exception {
        logInNewAccount("79990001207", 1207);
        AuthContainerActivity.start(app(), AuthStep.Vehicle);
        AuthContainerActivity wizard = open(AuthContainerActivity.class, nextStarted());
        View vehicle = page(wizard, 4);
        type(vehicle, R.id.textInputLayout1, "LADA");
        type(vehicle, R.id.textInputLayout2, "Vesta");
        type(vehicle, R.id.textInputLayout0, "XTA21800123456789");
        // An empty year, together with the no-registration-number box, must keep the step from
        // submitting.
        type(vehicle, R.id.textInputLayout3, "");
        type(vehicle, R.id.textInputLayout5, "White");
        vehicle.findViewById(R.id.haveNotRegNumber).performClick();
        next(vehicle);
        idle();
        // The pager stays on the vehicle page, and no screen is started.
        assertEquals(4, ((ViewPager) wizard.findViewById(R.id.viewPager)).getCurrentItem());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Every fragment in the manager is cast to AuthDataStepFragment, and the one whose getStep
     * equals the index is returned. The AssertionError names the missing index.
     */
    private static View page(AuthContainerActivity wizard, int step) {
        for (Fragment fragment : wizard.getSupportFragmentManager().getFragments()) {
            if (((AuthDataStepFragment) fragment).getStep() == step) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + step);
    }

    /**
     * Text goes through the layout's own EditText, so the layout that validates it sees the
     * change.
     */
    private static void type(View page, int layoutId, String text) {
        ((TextInputLayout) page.findViewById(layoutId)).getEditText().setText(text);
    }

    private static void next(View page) throws Exception {
        // Pending UI work is flushed first, so the page's Next item exists and reacts to the
        // click.
        idle();
        page.findViewById(R.id.textViewMenuItem).performClick();
    }

    /**
     * The intro is opened afresh. Its continue button starts the wizard, and the StartStep extra
     * of that intent tells which step the intro picked.
     */
    private static AuthStep stepOpenedByIntro() throws Exception {
        AuthIntroActivity.start(app());
        AuthIntroActivity intro = open(AuthIntroActivity.class, nextStarted());
        intro.findViewById(R.id.continueButton).performClick();
        return (AuthStep) nextStarted().getSerializableExtra("StartStep");
    }

    /** Registers a number through the app's own v2/Register and logs in with the SMS code. */
    static void logInNewAccount(String phone, int packageId) throws Exception {
        // The phone is given with the country code and without "+", for example "79990001203", and
        // parsed to a long for the request.
        Register register = new Register();
        register.phone = Long.parseLong(phone);
        register.packageId = packageId;
        register.imei = IMEI;
        assertEquals(200, ApiRequests.instance.postRegister(register).execute().code());
        // Login needs the "+" form of the number, while the backend's SMS code is looked up by the
        // number without it.
        LoginResponse response = AuthRequest.instance.login(
                new AuthRequest.LoginRequest("+" + phone, backend.smsCode(phone))).execute().body();
        // Both tokens are stored as after a screen login, so later steps run as this account.
        Settings.saveAccessToken(app(), response.accessToken);
        Settings.saveRefreshToken(app(), response.refreshToken);
    }

    /**
     * The IMEI field's done action submits the screen, as the keyboard does. idle lets the result,
     * an error or a started screen, appear.
     */
    static void enterPackage(AuthPackageActivationActivity screen, String packageId, String imei) throws Exception {
        ((EditText) screen.findViewById(R.id.editPackage)).setText(packageId);
        EditText imeiEdit = screen.findViewById(R.id.editImei);
        imeiEdit.setText(imei);
        imeiEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** Ticks both agreements; the toolbar's Next is enabled then. */
    static AuthOfferAgreementActivity acceptAgreement(AuthOfferAgreementActivity offer) throws Exception {
        ((CheckBox) offer.findViewById(R.id.agreementContract).findViewById(R.id.agrementcheckBox)).setChecked(true);
        ((CheckBox) offer.findViewById(R.id.agreementPersonalData).findViewById(R.id.agrementcheckBox)).setChecked(true);
        // Idling lets the screen refresh its toolbar menu after the boxes change.
        idle();
        return offer;
    }

    /** Taps the toolbar's Next (an overflow item) as the user does: false when it is off and does nothing. */
    static boolean tapNext(AuthOfferAgreementActivity offer) {
        // Item 0 of the toolbar menu must be Next. performIdentifierAction returns false when the
        // item is disabled and nothing runs.
        Menu menu = ((Toolbar) offer.findViewById(R.id.action_bar)).getMenu();
        assertEquals(offer.getString(R.string.next), menu.getItem(0).getTitle().toString());
        return menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
    }

    static String error(Activity activity, int layoutId) {
        return error(activity.getWindow().getDecorView(), layoutId);
    }

    static String error(View root, int layoutId) {
        CharSequence error = ((TextInputLayout) root.findViewById(layoutId)).getError();
        // Null when the layout shows no error, so callers can compare against null or use it in
        // waitFor.
        return error == null ? null : error.toString();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup takes the screen through create, start and resume. The idle after it lets first-frame
     * work finish.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The next activity the app starts, waiting for backend answers up to a few seconds. */
    static Intent nextStarted() throws Exception {
        // Each call consumes one started intent. It fails after waitFor's eight seconds if no
        // screen is started.
        return waitFor(() -> shadowOf(app()).getNextStartedActivity());
    }

    static void idle() throws Exception {
        // Five rounds of idling with 20 ms sleeps give background answers about 100 ms to post to
        // the main thread, which then runs them.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static <T> T waitFor(Callable<T> condition) throws Exception {
        // The main looper is idled before each check, so results posted from background threads
        // are delivered. The first non-null value is returned. After 8000 ms an AssertionError
        // ends the test.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
