/*
 * Builds and refreshes a settings screen for the device that the host activity reports as current:
 * profile, insurance contract, vehicle details, notification, trusted-contact and PIN entries,
 * support links and logout. onCreatePreferences inflates the preference tree and caches the
 * entries, and onCreateView then starts the profile, device-state and vehicle requests and
 * attaches a Firebase Realtime Database listener for the contract. Each result is stored in a
 * field before a show method rewrites the visibility and text of the preferences. A contract
 * update starts a statistics request whose result drives the mileage-limit bar. A device change
 * posted on EventBus restarts these loads, and onDestroyView cancels pending calls, detaches the
 * listener and closes the email dialog.
 */
package io.belledex.telematica.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.belledex.telematica.R;
import io.belledex.telematica.alerts.infoevents.ReadStorage;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.auth.LoginHelper;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.databinding.DialogEmailEditBinding;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.DeviceStatesCollectionMessage;
import io.belledex.telematica.entities.Profile;
import io.belledex.telematica.entities.Statistic;
import io.belledex.telematica.entities.Vehicle;
import io.belledex.telematica.entities.VehiclesCollection;
import io.belledex.telematica.events.CurrentDeviceChangeEvent;
import io.belledex.telematica.fcm.NotificationMgr;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.main.MainActivityInterface;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.settings.models.ContractModel;
import io.belledex.telematica.settings.models.ContractSdl;
import io.belledex.telematica.settings.pin.PinSettingsActivity;
import io.belledex.telematica.utils.DateUtil;
import io.belledex.telematica.utils.ErrorMessage;
import io.belledex.telematica.utils.Formatter;
import io.belledex.telematica.utils.PdfViewerActivity;
import io.belledex.telematica.utils.PreferenceUtility;
import io.belledex.telematica.utils.Typefaces;
import io.belledex.telematica.view.preference.AboutPreference;
import io.belledex.telematica.view.preference.SDLElementPreference;
import io.belledex.telematica.view.preference.SDLListPreference;
import io.belledex.telematica.view.preference.SDLPreference;
import io.belledex.telematica.view.preference.SDLPreferenceCategory;
import io.belledex.telematica.view.preference.SDLPreferenceEdit;
import io.belledex.telematica.view.preference.SDLProgressBarPreference;
import io.belledex.telematica.view.preference.ShadowPreference;

import java.util.Date;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingsFragment extends PreferenceFragmentCompat {
    private static final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Each DetachableCall field holds the one in-flight request of its kind. A load first cancels
     * the previous call, and the callback resets the field to null, so a non-null value means a
     * request is still pending.
     */
    private DetachableCall<Statistic> loadStatisticsCall;
    private DetachableCall<DeviceStatesCollectionMessage> deviceStatesCall;
    /**
     * Latest state of the current device from loadDeviceState. It stays null when the device
     * cannot be viewed, when the request fails, or when the response has no entries; in each of
     * those cases the VIN and total-mileage rows are hidden.
     */
    private DeviceState deviceState;
    private SDLPreferenceCategory preferenceSdl;
    private ShadowPreference preferenceProfileShadow;
    private SDLPreferenceCategory preferenceCategoryVehicle;
    private Preference preferenceTotalMileage;

    private SDLPreferenceCategory preferenceInsurance;
    private ShadowPreference preferenceInsuranceShadow;
    private SDLPreference preferenceInsuranceInfo;
    private SDLProgressBarPreference preferenceInsuranceLimit;
    private SDLPreference preferenceInsuranceConnect;
    private SDLPreference preferenceInsuranceContract;
    private SDLPreference preferenceNotification;
    private SDLListPreference mapPreference;

    /**
     * Set only by the Firebase listener. It is null until the first snapshot arrives, and again
     * after a snapshot that does not match the current device or after a cancelled listener. Every
     * insurance row is hidden while it is null.
     */
    private ContractModel contractModel;
    /**
     * Text size used for the large headline rows (profile name, insurance name, car name).
     */
    private static int TITLE_SIZE = 26;
    /**
     * Starts at 20 but is replaced in onCreateView by the settings_title_padding dimension, in
     * pixels, before any row uses it.
     */
    private int titlePadding = 20;
    private static int END_PADDING = 80;

    private Typeface robotoRegualr;
    private Typeface robotoBold;
    private Typeface robotoMedium;
    private DetachableCall<Profile> profileDetachableCall;
    /**
     * Statistics for the insurance period of the current contract. The limit bar is shown only
     * when this and the contract are both present.
     */
    private Statistic currentStatistic;
    private SDLElementPreference preferenceSdlInfo;
    private DetachableCall<VehiclesCollection> mGetVehicleCall;

    /**
     * Static so it can be called with any Context. Order matters: the demo flag, both tokens and
     * the stored current device id are cleared first, then the push-notification registration and
     * read storage are dropped, and only then is the login screen opened.
     */
    public static void logout(Context context) {
        AppConfig.demoMode = false;
        Settings.saveAccessToken(context, null);
        Settings.saveRefreshToken(context, null);

        DevicePreferences preferences = new DevicePreferences(context);
        preferences.removeCurrentDeviceId();

        NotificationMgr.instance.unregisterForNotifications();
        ReadStorage.removeAll(context);

        LoginHelper.startLoginActivity(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs before the view goes away. Detaching the Firebase listener and cancelling every call
     * here keeps late callbacks from calling showData or showInsurance on a fragment without a
     * view. Each field takes whatever CallUtil.cancel returns. The email dialog and its request
     * are closed before super runs.
     */
    @Override
    public void onDestroyView() {
        if (firebaseReference != null) {
            firebaseReference.removeEventListener(firebaseListener);
        }
        loadStatisticsCall = CallUtil.cancel(loadStatisticsCall);
        deviceStatesCall = CallUtil.cancel(deviceStatesCall);
        profileDetachableCall = CallUtil.cancel(profileDetachableCall);
        mGetVehicleCall = CallUtil.cancel(mGetVehicleCall);
        closeDialog();
        super.onDestroyView();
    }

    /**
     * Relies on the list view that super.onCreateView creates, so it is only called after that.
     */
    private void setupListView() {
        RecyclerView listView = getListView();
        listView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_background_color3));

        listView.addItemDecoration(new SettingsItemDecoration(getActivity().getApplicationContext()));
    }

    /**
     * PreferenceFragmentCompat has already run onCreatePreferences by this point, so the cached
     * preference fields are set. titlePadding is read before showData, because showData
     * synchronously formats the profile rows with it. The four loads are asynchronous, and
     * showData paints whatever is already known.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        titlePadding = getResources().getDimensionPixelSize(R.dimen.settings_title_padding);

        setupListView();

        loadDeviceState();
        loadProfile();
        loadVehicle();
        loadContract();
        showData();

        return result;
    }


    /**
     * EventBus delivers device-change events only between onStart and onStop; while stopped, a
     * change is not seen until the next change event or a new view.
     */
    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, since every step touches preferences. showVehicleInfo with a
     * null vehicle clears the VIN, brand, year, plate and colour rows at once, so the previous
     * device's data is not shown while loadVehicle is pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentDeviceChanged(CurrentDeviceChangeEvent event) {
        loadDeviceState();
        loadProfile();

        showVehicleInfo(null, getCurrentDevice());
        loadVehicle();

        loadContract();
        showData();
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Must run before any setTypeface call, which is why onCreatePreferences calls it first. Needs
     * an attached activity for its assets.
     */
    private void initTypefaces() {
        robotoRegualr = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_regular.ttf");
        robotoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_bold.ttf");
        robotoMedium = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_medium.ttf");
    }

    /**
     * Returns null when the fragment is detached or the host does not implement
     * MainActivityInterface. Most visibility decisions in this class start from this value, and it
     * is re-read on every call instead of being cached.
     */
    private Device getCurrentDevice() {
        FragmentActivity activity = getActivity();

        if (activity != null && activity instanceof MainActivityInterface) {
            MainActivityInterface dataProvider = (MainActivityInterface) activity;
            return dataProvider.getCurrentDevice();
        }
        return null;
    }

    /**
     * A null value hides the row. Any other value is shown as the summary after pairs of spaces
     * are collapsed in a single pass; for example "Ford  Focus" becomes "Ford Focus", but three
     * spaces become two. The key must name an SDLPreference in the settings resource, or the cast
     * fails.
     */
    private void setPropertyValue(@StringRes int stringRes, String value) {
        if (value != null) {
            value = value.replace("  ", " ");
        }

        SDLPreference preference = (SDLPreference) findPreference(getString(stringRes));
        preference.setVisible(value != null);
        preference.setDividerAllowedAbove(false);
        preference.setDividerAllowedBelow(false);
        preference.setTitleColor(getResources().getColor(R.color.settings_black_text));
        preference.setSummaryColor(getResources().getColor(R.color.settings_gray_text));
        preference.setTypeface(robotoRegualr, 14);
        preference.setTypeface(robotoMedium, 16);
        preference.setSummary(value);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    private Intent callIntent(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
    }

    /**
     * ACTION_SENDTO with a mailto URI targets e-mail apps only.
     */
    private Intent emailIntent(String email) {
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
    }

    private Intent viewIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * A null throwable is passed when a response fails without an exception; ErrorMessage decides
     * what to show for it.
     */
    final void showError(Throwable throwable) {
        ErrorMessage.show(getActivity(), getView(), throwable);
    }

    private void showNotificationSettings() {
        if (checkOptionAvailable()) {
            NotificationSettingsActivity.start(getActivity(), getCurrentDevice());
        }
    }

    private void showAutostartInstruction() {
        Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Does nothing without a current device. A device that cannot be viewed clears deviceState and
     * repaints at once without a request. A 401 response starts a token refresh and shows no
     * error. Any other failure shows an error. Every path ends with showData, so the mileage row
     * follows the new state.
     */
    private void loadDeviceState() {
        Device currentDevice = getCurrentDevice();

        if (currentDevice != null) {
            deviceStatesCall = CallUtil.cancel(deviceStatesCall);

            if (!currentDevice.canView) {
                deviceState = null;
                showData();
                return;
            }

            deviceStatesCall = new DetachableCall<>(ApiRequests.instance.getDevicesStates(new int[]{currentDevice.id}, false));
            deviceStatesCall.enqueue(new Callback<DeviceStatesCollectionMessage>() {
                @Override
                public void onResponse(Call<DeviceStatesCollectionMessage> call, Response<DeviceStatesCollectionMessage> response) {
                    deviceStatesCall = null;
                    deviceState = null;
                    if (response != null && response.isSuccessful()) {
                        // The request asks for exactly one device id, so only the first entry is
                        // used; an empty array leaves deviceState null.
                        DeviceState[] data = response.body().data;
                        if (data.length > 0) {
                            deviceState = data[0];
                        }
                    } else if (response != null && response.code() == 401) {
                        TokenRefresher.refreshToken();
                    } else {
                        showError(null);
                    }
                    showData();
                }

                @Override
                public void onFailure(Call<DeviceStatesCollectionMessage> call, Throwable t) {
                    deviceStatesCall = null;
                    deviceState = null;
                    showError(t);
                    showData();
                }
            });
        }
    }

    /**
     * Only opens when checkOptionAvailable holds; the id falls back to 0 if no device is found on
     * the second read.
     */
    private void showConfidantsSettings() {
        if (checkOptionAvailable()) {
            Device currentDevice = getCurrentDevice();
            int deviceId = currentDevice == null ? 0 : currentDevice.id;
            ConfidantsActivity.start(getActivity(), deviceId);
        }
    }

    private void showPinSettings() {
        PinSettingsActivity.start(requireContext());
    }

    /**
     * Formats a row as a grey section title with the given text size, using the medium sans-serif
     * face.
     */
    private void setPropertyTitle(@StringRes int stringRes, String value, float size) {
        SDLPreference preference = (SDLPreference) findPreference(getString(stringRes));
        preference.setDividerAllowedAbove(false);
        preference.setDividerAllowedBelow(false);
        preference.setTitleColor(getResources().getColor(R.color.settings_gray_title));
        preference.setTypeface(Typefaces.SansSerifMedium_Normal, size);
        preference.setTitle(value);
    }

    /**
     * The VIN comes from deviceState, so it is passed as null until the device-state request has
     * succeeded.
     */
    private void showCarInfo() {
        if (checkOptionAvailable()) {
            Device currentDevice = getCurrentDevice();
            int deviceId = currentDevice == null ? 0 : currentDevice.id;
            String deviceName = currentDevice == null ? null : currentDevice.name;

            CarInfoActivity.start(getActivity().getApplicationContext(), deviceId, deviceName, deviceState != null ? deviceState.vin : null);
        }
    }

    /**
     * Reads currentDevice.id without a null check; checkOptionAvailable has just required a
     * non-null device.
     */
    private void showCarColor() {
        if (checkOptionAvailable()) {
            Device currentDevice = getCurrentDevice();
            CarColorActivity.start(getActivity().getApplicationContext(), currentDevice.id, currentDevice.name, deviceState != null ? deviceState.vin : null);
        }
    }

    /**
     * Profile first, then insurance. The Firebase listener calls this directly, and showData calls
     * it as its first step.
     */
    private void showContacts() {
        showProfile();
        showInsurance();
    }

    /**
     * Runs during onCreate, before onCreateView. The typefaces must exist before the first
     * setTypeface below. The PIN and autostart rows are null-checked because the inflated resource
     * may not contain them; the other keys are cast and used directly.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        initTypefaces();
        addPreferencesFromResource(R.xml.settings);

        preferenceSdl = (SDLPreferenceCategory) findPreference(getString(R.string.preference_sdl));
        preferenceProfileShadow = (ShadowPreference) findPreference(getString(R.string.preference_profile_shadow));
        preferenceInsurance = (SDLPreferenceCategory) findPreference(getString(R.string.preference_insurance));
        preferenceInsuranceShadow = (ShadowPreference) findPreference(getString(R.string.preference_insurance_shadow));

        preferenceInsurance.setDividerAllowedAbove(true);

        preferenceInsuranceInfo = (SDLPreference) findPreference(getString(R.string.preference_insurance_info));

        preferenceInsuranceLimit = (SDLProgressBarPreference) findPreference(getString(R.string.preference_insurance_km_limit));
        preferenceInsuranceLimit.setDividerAllowedAbove(false);
        preferenceInsuranceLimit.setDividerAllowedBelow(false);

        preferenceInsuranceConnect = (SDLPreference) findPreference(getString(R.string.preference_insurance_connect));
        preferenceInsuranceContract = (SDLPreference) findPreference(getString(R.string.preference_insurance_contract));
        preferenceInsuranceConnect.setDividerAllowedBelow(true);
        mapPreference = (SDLListPreference) findPreference(getString(R.string.preference_maps));

        preferenceInsuranceConnect.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showConnectInsurance();
                return true;
            }
        });

        preferenceCategoryVehicle = (SDLPreferenceCategory) findPreference(getString(R.string.preference_vehicle));
        preferenceCategoryVehicle.setDividerAllowedAbove(true);
        setPreferenceClickListener(R.string.preference_car_info_name, preference -> {
            showCarInfo();
            return true;
        });
        setPreferenceClickListener(R.string.preference_car_info_color, preference -> {
            showCarColor();
            return true;
        });

        // getDimension returns a float, and the int cast turns any non-zero value into the switch
        // for recolouring the vehicle title with a spannable.
        if ((int) getResources().getDimension(R.dimen.useCustomColorsForPreferences) != 0) {
            if (preferenceCategoryVehicle.getTitle() != null) preferenceCategoryVehicle.setTitle
                    (PreferenceUtility.spannableByString(ContextCompat.getColor(getContext(), R.color.main_text_color2),
                            preferenceCategoryVehicle.getTitle().toString().toString()));
        }

        preferenceTotalMileage = findPreference(getString(R.string.preference_total_mileage));

        preferenceNotification = (SDLPreference) findPreference(getString(R.string.preference_notifications));
        preferenceNotification.setTypeface(robotoRegualr, 16);
        preferenceNotification.setDividerAllowedAbove(true);
        preferenceNotification.setOnPreferenceClickListener(preference -> {
            showNotificationSettings();
            return true;
        });

        SDLPreference confidantsPreference = (SDLPreference) findPreference(getString(R.string.preference_confidants));
        confidantsPreference.setOnPreferenceClickListener(preference -> {
            showConfidantsSettings();
            return true;
        });
        confidantsPreference.setTypeface(robotoRegualr, 16);

        SDLPreference pinPreference = (SDLPreference) findPreference(getString(R.string.preference_pin));
        if (pinPreference != null) {
            pinPreference.setOnPreferenceClickListener(preference -> {
                showPinSettings();
                return true;
            });
            pinPreference.setTypeface(robotoRegualr, 16);
        }

        mapPreference.setTypeface(robotoMedium, 16);
        mapPreference.setMessageTypeface(robotoRegualr);

        SDLPreference autostartInstruction = (SDLPreference) findPreference(getString(R.string.preference_autostart_instruction));
        if (autostartInstruction != null) {
            autostartInstruction.setOnPreferenceClickListener(preference -> {
                showAutostartInstruction();
                return true;
            });
        }

        SDLPreferenceCategory preferenceCategoryLogout = (SDLPreferenceCategory) findPreference(getString(R.string.preference_category_logout));
        preferenceCategoryLogout.setDividerAllowedAbove(true);
        SDLPreference preferenceLogout = (SDLPreference) findPreference(getString(R.string.preference_logout));
        preferenceLogout.setTitleColor(ContextCompat.getColor(getContext(), R.color.settings_red_color));
        preferenceLogout.setTypeface(robotoMedium, 14);
        preferenceLogout.setCenterAligment(true);
        preferenceLogout.setOnPreferenceClickListener(preference -> {
            logout(getActivity());
            return true;
        });

        fillAboutPreference();
    }

    /**
     * Needs contractModel.insurance to be non-null; it is only reached from the connect dialog,
     * which can only open while the insurance rows are visible.
     */
    private Intent callInsurance() {
        return callIntent(contractModel.insurance.phone);
    }

    private Intent emailInsurance() {
        return emailIntent(contractModel.insurance.email);
    }

    /**
     * Rewrites the label so only its first letter is upper case; for example "CONNECT" becomes
     * "Connect". Item 0 dials the insurer and item 1 opens e-mail. The cancel button is recoloured
     * after show(), because AlertDialog creates its buttons only when it is shown.
     */
    private void showConnectInsurance() {
        String connect = getString(R.string.insurance_connect);
        String connectCap = connect.substring(0, 1).toUpperCase() + connect.substring(1).toLowerCase();

        String phone = getString(R.string.insurance_call_fmt, contractModel.insurance.phone);
        String email = getString(R.string.insurance_email_fmt, contractModel.insurance.email);
        new AlertDialog.Builder(getActivity(), R.style.ConnectInsuranceAlertDialog)
                .setTitle(connectCap)
                .setItems(new CharSequence[]{phone, email}, (dialog, option) -> startActivity(option == 0 ? callInsurance() : emailInsurance()))
                .setNegativeButton(android.R.string.cancel, null)
                .show().getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.colorAccentBlue));
    }

    /**
     * The whole insurance section shows only when a contract with insurance data and a current
     * device are both present. The limit row also needs currentStatistic.
     */
    private void showInsurance() {
        Device currentDevice = getCurrentDevice();
        boolean available = contractModel != null && contractModel.insurance != null && currentDevice != null;

        preferenceInsurance.setVisible(available);
        preferenceInsuranceInfo.setVisible(available);
        preferenceInsuranceLimit.setVisible(available && currentStatistic != null);
        preferenceInsuranceConnect.setVisible(available);
        preferenceInsuranceContract.setVisible(available);
        preferenceInsuranceShadow.setVisible(available);

        if (available) {
            preferenceInsuranceConnect.setTypeface(robotoMedium, 14);
            preferenceInsuranceConnect.setCenterAligment(true);

            preferenceInsuranceInfo.setSummary(contractModel.insurance.name);
            preferenceInsuranceInfo.setTextSize(TITLE_SIZE);
            preferenceInsuranceInfo.setTitlePadding(titlePadding);
            preferenceInsuranceInfo.setTitleColor(getResources().getColor(R.color.settings_gray_title));
            preferenceInsuranceInfo.setMessageTypeface(robotoBold);
            preferenceInsuranceInfo.setTypeface(robotoMedium, 14);

            if (currentStatistic != null) {
                // could be negative so max 0 used
                int current = (int) Math.max(contractModel.insurance.kilometersLimit - currentStatistic.distance / 1000, 0L);
                // A limit of zero or less gives 0 percent instead of dividing by zero.
                int percent = contractModel.insurance.kilometersLimit > 0 ? (int) (current * 100 / contractModel.insurance.kilometersLimit) : 0;
                String limitMileage = getString(R.string.insurance_limit_fmt, current, contractModel.insurance.kilometersLimit);

                preferenceInsuranceLimit.setSummary(limitMileage);
                preferenceInsuranceLimit.setProgress(percent);
            }

            setPropertyValue(R.string.preference_insurance_contract, getString(R.string.insurance_contract, contractModel.insurance.contract));

            // Same int-cast dimension switch as in onCreatePreferences. It wraps each title and
            // summary that is present in a coloured spannable.
            if ((int) getResources().getDimension(R.dimen.useCustomColorsForPreferences) != 0) {
                if (preferenceInsurance.getTitle() != null) preferenceInsurance.setTitle
                        (PreferenceUtility.spannableByString(ContextCompat.getColor(getContext(), R.color.main_text_color2),
                                preferenceInsurance.getTitle().toString().toString()));

                if (preferenceInsuranceInfo.getTitle() != null) preferenceInsuranceInfo.setTitle
                        (PreferenceUtility.spannableByString(ContextCompat.getColor(getContext(), R.color.main_text_color),
                                preferenceInsuranceInfo.getTitle().toString().toString()));

                if (preferenceInsuranceInfo.getSummary() != null) preferenceInsuranceInfo.setSummary
                        (PreferenceUtility.spannableByString(ContextCompat.getColor(getContext(), R.color.main_text_color),
                                preferenceInsuranceInfo.getSummary().toString().toString()));

                if (preferenceInsuranceLimit.getTitle() != null) preferenceInsuranceLimit.setTitle
                        (PreferenceUtility.spannableByString(ContextCompat.getColor(getContext(), R.color.main_text_color),
                                preferenceInsuranceLimit.getTitle().toString()));
            }
        }
    }

    /**
     * The vehicle category and the notification row follow checkOptionAvailable. The total-mileage
     * row needs device state, a current device and canCANOdometer, the same rule as in
     * showVehicleInfo.
     */
    private void showData() {
        showContacts();
        preferenceCategoryVehicle.setVisible(checkOptionAvailable());
        preferenceNotification.setVisible(checkOptionAvailable());

        Device currentDevice = getCurrentDevice();

        boolean showTotalMileage = deviceState != null && currentDevice != null && currentDevice.canCANOdometer;
        preferenceTotalMileage.setVisible(showTotalMileage);
        if (showTotalMileage) {
            setPropertyValue(R.string.preference_total_mileage, Formatter.formatDistanceWithoutFloatingPoint(getActivity().getApplicationContext(), deviceState.canOdometer));
        }
    }

    /**
     * The profile is stored in the application's data storage, where showProfile reads it. A 401
     * response starts a token refresh. Other failed responses hide the profile category, but
     * showData then recomputes that category's visibility from the stored profile.
     */
    private void loadProfile() {
        profileDetachableCall = CallUtil.cancel(profileDetachableCall);
        profileDetachableCall = new DetachableCall<>(ApiRequests.instance.getProfile());
        profileDetachableCall.enqueue(new Callback<Profile>() {
            @Override
            public void onResponse(Call<Profile> call, Response<Profile> response) {
                profileDetachableCall = null;
                if (response != null && response.isSuccessful()) {
                    TelematicaApplication.instance.getDataStorage().mProfile = response.body();
                } else if (response != null && response.code() == 401) {
                    TokenRefresher.refreshToken();
                } else {
                    preferenceSdl.setVisible(false);
                }
                showData();
            }

            @Override
            public void onFailure(Call<Profile> call, Throwable t) {
                profileDetachableCall = null;
                showError(t);
                showData();
            }
        });
    }

    /**
     * The device is captured so the vehicle is shown under the device it was requested for. A
     * successful response with no vehicles leaves the rows as they were. Non-401 error responses
     * show nothing, while a network failure shows an error and clears the vehicle rows.
     */
    private void loadVehicle() {
        final Device device = getCurrentDevice();

        if (device != null) {
            mGetVehicleCall = CallUtil.cancel(mGetVehicleCall);
            mGetVehicleCall = new DetachableCall<>(ApiRequests.instance.getVehicleByDeviceId(new ApiRequests.DeviceId(device.id)));
            mGetVehicleCall.enqueue(new Callback<VehiclesCollection>() {
                @Override
                public void onResponse(Call<VehiclesCollection> call, Response<VehiclesCollection> response) {
                    mGetVehicleCall = null;
                    if (response.isSuccessful()) {
                        VehiclesCollection collection = response.body();
                        if (collection != null && collection.vehicles != null && collection.vehicles.length > 0) {
                            showVehicleInfo(collection.vehicles[0], device);
                        }
                    } else if (response.code() == 401) {
                        TokenRefresher.refreshToken();
                    }
                }

                @Override
                public void onFailure(Call<VehiclesCollection> call, Throwable t) {
                    mGetVehicleCall = null;
                    showError(t);
                    showVehicleInfo(null, device);
                }
            });
        }
    }

    /**
     * The literal is split at its first space into a version and a date part, which DateUtil
     * formats. With no space the whole literal is the version and the date part is empty. The date
     * line is appended only when DateUtil returns non-null.
     */
    private void fillAboutPreference() {
        int index = "1.21.1 2019-08-20".indexOf(" ");
        String version = "1.21.1 2019-08-20".substring(0, index >= 0 ? index : "1.21.1 2019-08-20".length());
        String buildData = index >= 0 ? DateUtil.parseFromDayDate("1.21.1 2019-08-20".substring(index)) : "";
        String buildInfo = getString(R.string.app_name)
                .concat(" ")
                .concat(version)
                .concat("")
                .concat("\n");
        if (buildData != null) {
            buildInfo += String.format(getString(R.string.app_version_date), buildData);
        }

        AboutPreference aboutPreference = (AboutPreference) findPreference(getString(R.string.preference_about));
        aboutPreference.setInfo(buildInfo);

        setPreferenceClickListener(R.string.preference_faq, preference -> {
            startUrl(R.string.support_param_faq);
            return true;
        });

        setPreferenceClickListener(R.string.preference_help_service, preference -> {
            startUrl(R.string.support_param_contact);
            return true;
        });

        setPreferenceClickListener(R.string.preference_call_service, preference -> {
            callService();
            return true;
        });

        SDLPreference preferenceFaq = (SDLPreference) findPreference(getString(R.string.preference_faq));
        preferenceFaq.setTypeface(robotoRegualr, 16);

        SDLPreference preferenceEmail = (SDLPreference) findPreference(getString(R.string.preference_help_service));
        preferenceEmail.setDividerAllowedBelow(true);
        preferenceEmail.setTypeface(robotoRegualr, 16);

        SDLPreference preferenceCallService = (SDLPreference) findPreference(getString(R.string.preference_call_service));
        preferenceCallService.setTypeface(robotoMedium, 14);
        preferenceCallService.setDividerAllowedAbove(true);
    }

    /**
     * Keys that are missing from the inflated resource are skipped.
     */
    private void setPreferenceClickListener(@StringRes int stringRes, Preference.OnPreferenceClickListener clickListener) {
        Preference preference = findPreference(getString(stringRes));
        if (preference != null) {
            preference.setOnPreferenceClickListener(clickListener);
        }
    }

    /**
     * Returns without changes when there is no device. A null vehicle hides the VIN, brand, year,
     * plate and colour rows through setPropertyValue. A production year of 0 is treated as unknown
     * and hidden. The brand is make and model joined by a space.
     */
    private void showVehicleInfo(Vehicle vehicle, Device currentDevice) {
        if (currentDevice == null) {
            return;
        }
        SDLPreference preferenceCarInfoName = (SDLPreference) findPreference(getString(R.string.preference_car_info_name));
        preferenceCarInfoName.setSummary(currentDevice.name);
        preferenceCarInfoName.setTextSize(TITLE_SIZE);
        preferenceCarInfoName.setTitlePadding(titlePadding);
        preferenceCarInfoName.setTitleColor(getResources().getColor(R.color.settings_gray_title));
        preferenceCarInfoName.setMessageTypeface(robotoBold);
        preferenceCarInfoName.setTypeface(robotoMedium, 14);

        boolean showTotalMileage = deviceState != null && currentDevice.canCANOdometer;
        preferenceTotalMileage.setVisible(showTotalMileage);
        if (showTotalMileage) {
            setPropertyValue(R.string.preference_total_mileage, Formatter.formatDistanceWithoutFloatingPoint(getActivity().getApplicationContext(), deviceState.canOdometer));
        }

        setPropertyValue(R.string.preference_car_info_vin, vehicle != null ? vehicle.vin : null);
        setPropertyValue(R.string.preference_car_info_brand, vehicle == null ? null : vehicle.make + " " + vehicle.model);
        setPropertyValue(R.string.preference_car_info_production_date, vehicle == null || vehicle.issueYear == 0 ? null : Integer.toString(vehicle.issueYear));
        setPropertyValue(R.string.preference_car_info_license_plate, vehicle == null ? null : Formatter.getCarNumber(vehicle.number));
        setPropertyValue(R.string.preference_car_info_color, vehicle != null ? vehicle.color : null);
    }

    /**
     * The single gate for device-dependent options: a current device must exist and have canView
     * set.
     */
    private boolean checkOptionAvailable() {
        Device currentDevice = getCurrentDevice();

        return currentDevice != null && currentDevice.canView;
    }

    private void callService() {
        startActivity(callIntent(getString(R.string.support_param_phone)));
    }

    private void startEmail() {
        startActivity(emailIntent(getString(R.string.support_param_email)));
    }

    /**
     * Node under the database root named by the current device id in decimal. Only one node is
     * listened to at a time.
     */
    private DatabaseReference firebaseReference;

    /**
     * The listener is removed from the old node before it is attached to the new one, so a device
     * change does not leave two nodes feeding contractModel. Exceptions from the database are
     * ignored, which leaves the contract section in its previous state.
     */
    private void loadContract() {
        Device currentDevice = getCurrentDevice();
        if (currentDevice != null) {
            try {
                if (firebaseReference != null) {
                    firebaseReference.removeEventListener(firebaseListener);
                }

                String deviceId = Integer.toString(currentDevice.id);
                firebaseReference = FirebaseDatabase.getInstance().getReference().child(deviceId);
                firebaseReference.addValueEventListener(firebaseListener);
            } catch (Exception ignore) {}
        }
    }

    /**
     * Created once with the fragment, so the same instance given to addValueEventListener can be
     * removed again in loadContract and onDestroyView.
     */
    private ValueEventListener firebaseListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Device currentDevice = getCurrentDevice();

            // The snapshot is used only when exists() holds and getKey(), read as an integer, equals the
            // current device id. A snapshot for a device that is no longer current therefore
            // clears contractModel instead of showing its contract.
            if (dataSnapshot.exists() && currentDevice != null && Integer.valueOf(dataSnapshot.getKey()).intValue() == currentDevice.id) {
                contractModel = dataSnapshot.getValue(ContractModel.class);
                // Statistics depend on the contract's insurance period, so they are requested only
                // after a matching contract arrives.
                loadStatistics();
            } else {
                contractModel = null;
            }
            // Repaints only the profile and insurance sections, since the contract affects just
            // those.
            showContacts();
        }

        // Drops the contract, logs the database error and shows it, then repaints so the insurance
        // rows are hidden.
        @Override
        public void onCancelled(DatabaseError databaseError) {
            contractModel = null;
            DatabaseException exception = databaseError.toException();
            Log.e(TAG, "onCancelled", exception);
            showError(exception);

            showContacts();
        }
    };

    /**
     * Opens the URL stored in the given string resource through ACTION_VIEW. A failure to read the
     * package information is caught so the link still opens.
     */
    private void startUrl(@StringRes int stringRes) {
        StringBuilder sb = new StringBuilder();
        sb.append("android");
        try {
            Context context = getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            sb.append(",").append(packageInfo.versionName).append(",").append(packageInfo.packageName);
        } catch (Throwable ignore) {
        }
        startActivity(viewIntent(Uri.parse(getString(stringRes))
                .buildUpon().build()));
    }

    /**
     * Called only from onDataChange right after contractModel is set, so contractModel itself is
     * non-null. Without insurance data no request is made.
     */
    private void loadStatistics() {
        loadStatisticsCall = CallUtil.cancel(loadStatisticsCall);

        Device currentDevice = getCurrentDevice();
        if (currentDevice != null && contractModel.insurance != null) {
            // The contract stores seconds, and Date takes milliseconds; 60 seconds become 60000.
            // The 1000L keeps the multiplication in long.
            Date sdate = new Date(contractModel.insurance.startTimeSeconds * 1000L);
            Date edate = new Date(contractModel.insurance.endTimeSeconds * 1000L);

            final String start = DateUtil.stringFromDate(sdate);
            final String end = DateUtil.stringFromDate(edate);
            loadStatisticsCall = new DetachableCall<>(ApiRequests.instance.getStatisticsForDevice(currentDevice.id, start, end, true, false, false));
            loadStatisticsCall.enqueue(new Callback<Statistic>() {
                @Override
                public void onResponse(Call<Statistic> call, Response<Statistic> response) {
                    loadStatisticsCall = null;
                    currentStatistic = null;

                    if (response.isSuccessful()) {
                        Device newCurrentDevice = getCurrentDevice();
                        // The response is kept only if the same device is still current, so a late
                        // reply for a previous device leaves currentStatistic null.
                        if (newCurrentDevice != null && newCurrentDevice.id == currentDevice.id) {
                            currentStatistic = response.body();
                        }
                    } else if (response.code() == 401) {
                        TokenRefresher.refreshToken();
                    }
                    showInsurance();
                }

                @Override
                public void onFailure(Call<Statistic> call, Throwable t) {
                    loadStatisticsCall = null;
                    currentStatistic = null;
                    showInsurance();
                }
            });
        }
    }

    /**
     * Returns early when detached, because callbacks can arrive after the fragment has left its
     * activity. The package row is hidden first and shown again by setPropertyValue only when a
     * contract exists.
     */
    private void showProfile() {
        if (getContext() == null) {
            return;
        }
        Profile profile = TelematicaApplication.instance.getDataStorage().mProfile;
        boolean available = profile != null;

        preferenceSdl.setVisible(available);
        preferenceProfileShadow.setVisible(available);
        findPreference(getString(R.string.preference_profile_name)).setVisible(available);
        findPreference(getString(R.string.preference_profile_comp)).setVisible(available);
        findPreference(getString(R.string.preference_profile_pack)).setVisible(false);
        emailPreference = (SDLPreferenceEdit) findPreference(getString(R.string.preference_profile_mail));
        findPreference(getString(R.string.preference_profile_mail)).setVisible(available);
        findPreference(getString(R.string.preference_profile_phone)).setVisible(available);

        if (available) {

            SDLPreference preferenceProfileName = (SDLPreference) findPreference(getString(R.string.preference_profile_name));
            preferenceProfileName.setSummary(Formatter.nameOrEmpty(profile.firstName) + Formatter.nameOrEmpty(profile.middleName) + Formatter.nameOrEmpty(profile.lastName));
            preferenceProfileName.setTextSize(TITLE_SIZE);
            preferenceProfileName.setTitlePadding(titlePadding);
            preferenceProfileName.setEndPadding(END_PADDING);
            preferenceProfileName.setTitleColor(getResources().getColor(R.color.settings_gray_title));
            preferenceProfileName.setMessageTypeface(robotoBold);
            preferenceProfileName.setTypeface(robotoMedium, 14);

            setPropertyValue(R.string.preference_profile_mail, profile.email);
            final Device currentDevice = getCurrentDevice();
            // Only an owner of the current device may edit the e-mail, and the click handler
            // checks isOwner again before opening the dialog.
            emailPreference.setOwner(currentDevice != null && currentDevice.isOwner);
            emailPreference.setOnClickListener(email -> {
                if (getCurrentDevice().isOwner) {
                    showLoadingDialog(email);
                }
            });
            setPropertyValue(R.string.preference_profile_phone, profile.phone);

            if (contractModel != null) {
                // The tariff is clamped to a valid enum index; for example, with three values -3
                // becomes 0 and 9 becomes 2.
                int tarif = (int) Math.min(Math.max(contractModel.sdl.tarif, 0L), ContractSdl.Tarif.values().length - 1);
                setPropertyValue(R.string.preference_profile_pack, getString(R.string.tarif_fmt, getString(ContractSdl.Tarif.values()[tarif].strRes)));
            }
            if (getCurrentDevice() != null) {
                setPropertyValue(R.string.preference_profile_comp, Formatter.getComplect(getCurrentDevice().packageId));
            }
        }
    }

    /**
     * Shows an e-mail edit dialog prefilled with the current address. OK sends a copy of the
     * stored profile with the edited address. On success the copy replaces the stored profile and
     * the row summary is updated. Either result closes the dialog. The subscription is kept so
     * closeDialog can unsubscribe.
     */
    private void showLoadingDialog(String profileEmail) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setTitle("Custom dialog");
        DialogEmailEditBinding dialogProgressBinding = (DialogEmailEditBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_email_edit, null, false);
        dialogProgressBinding.progressBar.setVisibility(View.INVISIBLE);
        dialogProgressBinding.comment.setText(profileEmail);
        builder.setView(dialogProgressBinding.getRoot());
        dialog = builder.create();
        dialogProgressBinding.closeBtn.setOnClickListener(view -> closeDialog());
        dialogProgressBinding.okButton.setOnClickListener(view -> {
            dialogProgressBinding.progressBar.setVisibility(View.VISIBLE);
            dialogProgressBinding.text.setVisibility(View.INVISIBLE);
            Profile profile = new Profile(TelematicaApplication.instance.getDataStorage().mProfile);
            profile.email = dialogProgressBinding.comment.getText().toString();
            // The request runs on the shared io scheduler. Its result is delivered on the
            // main thread, because both handlers touch views.
            subscription = ApiRequests.instance.setProfile(profile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseBody>() {
                        @Override
                        public void call(ResponseBody responseBody) {
                            TelematicaApplication.instance.getDataStorage().mProfile = profile;
                            emailPreference.setSummary(profile.email);
                            closeDialog();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showError(throwable);
                            closeDialog();
                        }
                    });
        });
        dialog.setTitle(null);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    private Subscription subscription;
    SDLPreferenceEdit emailPreference;
    private Dialog dialog;

    /**
     * Dismisses the dialog and unsubscribes the pending profile update, each only if present.
     * Called from the dialog's close button, from both update results and from onDestroyView.
     */
    final void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
