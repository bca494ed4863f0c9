/*
 * Acts as the app's main screen and entry gate. On create it checks the stored access token and
 * PIN state, and may hand off to the login or PIN screen and finish. Otherwise it builds the
 * splash, the tabbed pager, the status icons and the device selector, and loads devices both
 * through a direct Retrofit call and through the view model's LiveData. The device array and the
 * current device live in the application-wide MainStaticDataStorage, which the rename receiver,
 * the selector and notification handling share. updateDeviceSelector resolves the current device
 * from the stored id, and changeDevice publishes it through EventBus and DeviceStateObserver.
 */
package io.belledex.telematica.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.alerts.AlertsFragment;
import io.belledex.telematica.alerts.infoevents.StartInfoEventActivityUtils;
import io.belledex.telematica.alerts.notifevents.NotifEventsStorage;
import io.belledex.telematica.alerts.notifevents.NotificationEvent;
import io.belledex.telematica.app.MainStaticDataStorage;
import io.belledex.telematica.app.MvvmBaseActivity;
import io.belledex.telematica.app.Preferences;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.auth.AuthAuthorizeActivity;
import io.belledex.telematica.auth.AuthIntroViewModel;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.auth.pin.PinAuthActivity;
import io.belledex.telematica.auth.pin.PinCreateEditActivity;
import io.belledex.telematica.broadcast.Broadcast;
import io.belledex.telematica.carstate.DeviceStateObserver;
import io.belledex.telematica.carstate.panel.StatusState;
import io.belledex.telematica.data.managers.NotificationManager;
import io.belledex.telematica.data.preferences.DevicePreferences;
import io.belledex.telematica.databinding.ActivityMainBinding;
import io.belledex.telematica.databinding.DialogStatusDetailsBinding;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceCollectionMessage;
import io.belledex.telematica.entities.DevicesWrapper;
import io.belledex.telematica.entities.Order;
import io.belledex.telematica.entities.PinStatus;
import io.belledex.telematica.events.CurrentDeviceChangeEvent;
import io.belledex.telematica.fcm.NotificationMgr;
import io.belledex.telematica.payments.PaymentUtils;
import io.belledex.telematica.restclient.ApiHttpClient;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.settings.SettingsFragment;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.autorization.AuthorizationModule;
import io.belledex.telematica.utils.ErrorMessage;
import io.belledex.telematica.view.SplashView;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends MvvmBaseActivity<ActivityMainBinding, AuthIntroViewModel>
        implements AlertsFragment.OnUpdateUnreadListener,
        AuthIntroViewModel.EventListener,
        MainActivityInterface {

    /**
     * A failed devices request whose message equals this text shows no error; OkHttp reports calls
     * that were cancelled, as onDestroy does to the pending request, with this message.
     */
    private static final String CANCEL_ERROR = "Canceled";
    ContentLoadingProgressBar mToolbarProgressBar;
    SplashView.Controller mSplashController;
    ViewPager viewPager;
    TabLayout tabLayout;
    private Button mBtnSelectCar;
    private PagesController mPagesController;
    @Inject
    DevicePreferences mDevicePreferences;
    @Inject
    NotificationManager mNotificationManager;

    Preferences preferences;

    /**
     * Renames every device with the broadcast id in the shared array and, if the current device is
     * one of them, refreshes the selector; it is registered only between onResume and onPause, so
     * renames broadcast while paused are not received here.
     */
    private final BroadcastReceiver mDeviceNameChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            MainStaticDataStorage dataStorage = TelematicaApplication.instance.getDataStorage();

            // The broadcast must carry extras; a missing "id" reads as 0 and a missing "newName"
            // as null.
            int deviceId = intent.getExtras().getInt("id");
            String deviceNameNew = intent.getExtras().getString("newName");

            if (dataStorage.mDevices != null)
                for (Device device : dataStorage.mDevices) {
                    if (device.id == deviceId)
                        device.name = deviceNameNew;
                }
            // Only a rename of the current device changes visible text; updateDeviceSelector
            // re-resolves it from the stored id, sets the button title and posts the change event
            // again.
            if (dataStorage.mCurrentDevice != null && dataStorage.mCurrentDevice.id == deviceId) {
                dataStorage.mCurrentDevice.name = deviceNameNew;
                updateDeviceSelector();
            }

        }
    };


    /**
     * Assigned only after the token and PIN checks pass, so it never points to an activity that
     * redirected and finished; the weak reference does not keep the activity alive.
     */
    static WeakReference<MainActivity> instance;

    /**
     * NEW_TASK with CLEAR_TASK drops the existing task so this activity becomes its only root, and
     * lets callers without an activity context start it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Inflated once and reused by every showDialog; setStatusImage and setGuardStatusImage keep
     * writing into it even while no dialog is showing, so the dialog opens already current.
     */
    private DialogStatusDetailsBinding mDialogBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection and the base-activity fields are set before super.onCreate; mViewModel is
        // first used only after that call.
        Injector.getAppComponent().inject(this);
        mViewModelVariableId = BR.viewModel;
        layoutId = R.layout.activity_main;
        viewModelFactory = Injector.getAppComponent()
                .autorizationSubcomponent(new AuthorizationModule())
                .provideAuthIntroPresenter();
        viewModelClass = AuthIntroViewModel.class;

        super.onCreate(savedInstanceState);

        preferences = new Preferences(this);
        String accessToken = preferences.loadAccessToken();
        // Without a token the login screen opens with no transition animation, and the early
        // return skips layout setup, so instance and the bindings stay unset.
        if (accessToken == null) {
            AuthAuthorizeActivity.startWithLogin(this);
            overridePendingTransition(0, 0);
            finish();
            return;
        }
        PinStatus pinStatus = preferences.loadPinStatus();
        // The PIN screen is required only when PIN is not disabled, a PIN is stored and this
        // process has not yet authorized it; with no stored PIN the flow continues and PIN
        // creation is requested after devices load.
        if (pinStatus != PinStatus.DISABLED) {
            String pin = preferences.loadPin();
            MainStaticDataStorage dataStorage = TelematicaApplication.instance.getDataStorage();
            if (pin != null && !dataStorage.pinAuthorized) {
                PinAuthActivity.start(this);
                overridePendingTransition(0, 0);
                finish();
                return;
            }
        }
        instance = new WeakReference<>(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        mDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_status_details, null, false);

        setupSplash(savedInstanceState);
        setupToolbar();
        setupDeviceSelector();
        // Two loading paths start here: the legacy loadDevices call and mViewModel.loadDevices;
        // both write the device array into shared storage.
        loadDevices();
        processIntent(getIntent());
        updateOverlays();
        if (AppConfig.newNotificationSystem) {
            mNotificationManager.getSavedNotifications();
        }

        mViewModel.eventsDispatcher.bind(this, this);
        mViewModel.loadDevices();
        // savedInstanceState is captured from creation, so the splash rebuilt for a loading
        // emission replays its animation only on a fresh start, never after recreation.
        mViewModel.getDevicesWrapperLiveData().observe(this, wrapper ->
                onReceiveDevicesWrapper(wrapper, savedInstanceState));
    }

    /**
     * Showing rebuilds the splash controller through setupSplash and shows the toolbar bar; hiding
     * closes the current controller and hides the bar.
     */
    private void displaySplashProgress(boolean displaySplash, @Nullable Bundle savedInstanceState) {
        if (displaySplash) {
            setupSplash(savedInstanceState);
            mToolbarProgressBar.show();
        } else {
            mSplashController.close();
            mToolbarProgressBar.hide();
        }
    }

    /**
     * Holds the last emission so the next one can be compared with it to detect changes in the
     * loading flag.
     */
    @Nullable
    private DevicesWrapper previousDevicesWrapper;

    /**
     * A first emission that is loading shows the splash; later, a change from not loading to
     * loading hides it and registers for notifications, and a change from loading to done shows it
     * again before the block below runs.
     */
    private void onReceiveDevicesWrapper(@Nullable DevicesWrapper devicesWrapper, @Nullable Bundle savedInstanceState) {
        if (previousDevicesWrapper == null) {
            if (devicesWrapper == null) {
                return;
            }
            if (devicesWrapper.isLoading()) {
                displaySplashProgress(true, savedInstanceState);
            }
        } else {
            if (devicesWrapper != null) {
                if (!previousDevicesWrapper.isLoading() && devicesWrapper.isLoading()) {
                    displaySplashProgress(false, savedInstanceState);
                    NotificationMgr.instance.registerForNotifications();
                }
                if (previousDevicesWrapper.isLoading() && !devicesWrapper.isLoading()) {
                    displaySplashProgress(true, savedInstanceState);
                }
            }
        }
        // A finished emission closes the splash; an empty list goes to the view model's next step,
        // otherwise each device's UTC offset is stored in milliseconds, for example 180 minutes
        // becomes 180 * 60 * 1000 = 10,800,000.
        if (devicesWrapper != null && !devicesWrapper.isLoading()) {
            displaySplashProgress(false, savedInstanceState);
            if (devicesWrapper.getDeviceList().isEmpty()) {
                mViewModel.onNextClick();
            } else {
                TimeZones zones = new TimeZones();
                for (Device device : devicesWrapper.getDeviceList()) {
                    zones.setDeviceTimeZone(device.id, device.utcTimeOffsetInMinutes * 60 * 1000);
                }
            }
            // With PIN enabled but none saved, the create-PIN screen opens and this activity
            // finishes before the devices are stored.
            if (preferences.loadPinStatus() != PinStatus.DISABLED && preferences.loadPin() == null) {
                PinCreateEditActivity.startCreate(this);
                finish();
                return;
            }
            // Replaces the shared array with a fresh copy of the list, even if loadDevices has
            // stored one before.
            TelematicaApplication.instance.getDataStorage().mDevices = devicesWrapper.getDeviceList().toArray(new Device[0]);
            updateSelectCarButton(devicesWrapper);
        }
        // A null emission is stored as well, so the next non-null one goes through the
        // first-emission branch again.
        previousDevicesWrapper = devicesWrapper;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Each AlertsFragment attached to this activity reports unread changes back here.
        if (fragment instanceof AlertsFragment) {
            ((AlertsFragment) fragment).setOnUpdateUnreadListener(this);
        }
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the running activity get the same notification handling as the
        // launch intent.
        processIntent(intent);
    }

    /**
     * Each call makes a new controller whose change listener refreshes the demo overlays; the
     * splash starts only when there is no saved state.
     */
    private void setupSplash(@Nullable Bundle savedInstanceState) {
        SplashView splashView = findViewById(R.id.splash);
        mSplashController = new SplashView.Controller(splashView);
        mSplashController.setChangesListener(new SplashView.Controller.ChangesListener() {
            @Override
            public void onChanges() {
                updateOverlays();
            }
        });

        if (savedInstanceState == null)
            mSplashController.start();
    }

    private void setupToolbar() {
        mToolbarProgressBar = findViewById(R.id.toolbarProgressBar);
        viewPager = findViewById(R.id.mainViewPager);
        tabLayout = findViewById(R.id.tabLayout);

        mPagesController = new PagesController(getSupportFragmentManager(), tabLayout, viewPager);
        mPagesController.updateTabs();

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Page changes refresh the overlays so the read-all button follows whether the Alerts tab
        // is current.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateOverlays();
            }
        });

        mBinding.statusIcons.getRoot().setOnClickListener(v -> showDialog());
    }

    /**
     * Not cancelable, so only the OK button closes the dialog; the title set on the builder is
     * cleared again on the created dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Custom dialog");
        builder.setView(mDialogBinding.getRoot());
        builder.setCancelable(false);

        Dialog dialog = builder.create();
        dialog.setTitle(null);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.5f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        mDialogBinding.okButton.setOnClickListener(v -> dialog.dismiss());
        // The reused binding root can have only one parent, so it is detached on dismiss; without
        // this the next showDialog could not attach it to a new dialog.
        dialog.setOnDismissListener(di -> ((ViewGroup) mDialogBinding.getRoot().getParent()).removeView(mDialogBinding.getRoot()));
        dialog.show();
    }


    /**
     * The demo warning shows only when demo mode is on and the splash is hidden; the warning turns
     * INVISIBLE but the height compensators turn GONE when it is off.
     */
    public void updateOverlays() {
        boolean demoModeOn = !mSplashController.isVisible() && AppConfig.demoMode;

        findViewById(R.id.demoModeWarningText).setVisibility(demoModeOn ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.demoModeHeightCompensator1).setVisibility(demoModeOn ? View.VISIBLE : View.GONE);
        findViewById(R.id.demoModeHeightCompensator2).setVisibility(demoModeOn ? View.VISIBLE : View.GONE);
        findViewById(R.id.demoModeExitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsFragment.logout(MainActivity.this);
            }
        });

        final ImageButton readAllButton = (ImageButton) findViewById(R.id.readAllButton);
        PagesController.ViewPagerAdapter vpAdapter = (PagesController.ViewPagerAdapter) viewPager.getAdapter();
        // Before the pager has an adapter only the demo overlays are updated.
        if (vpAdapter == null)
            return;
        final List<Pages> pages = vpAdapter.getPages();
        final AlertsFragment alertsFragment = ((AlertsFragment) vpAdapter.getItem(pages.indexOf(Pages.Alerts)));
        // The read-all button is visible only on the Alerts tab while that fragment has unread
        // alerts; with the new notification system, landing on that tab also reloads its data.
        if (viewPager.getCurrentItem() == pages.indexOf(Pages.Alerts)) {
            if (alertsFragment.haveUnreadAlerts())
                readAllButton.setVisibility(View.VISIBLE);
            else
                readAllButton.setVisibility(View.INVISIBLE);
            if (AppConfig.newNotificationSystem) {
                ((AlertsFragment) vpAdapter.getItem(pages.indexOf(Pages.Alerts))).refreshData();
            }
        } else
            readAllButton.setVisibility(View.INVISIBLE);

        // Rebound on every call, so the click always goes to the Alerts fragment found in this
        // run.
        readAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertsFragment.onReadAllButton();
            }
        });
    }

    /**
     * Starts the payment flow with a new, empty Order.
     */
    void startFakePayment() {
        PaymentUtils.startPayment(this, new Order());
    }

    /**
     * Replaces the selector listener from setupDeviceSelector with one that reads devices and the
     * selected index from this wrapper; the "dialog" tag check stops a second picker from
     * stacking, and the back-stack entry lets back close it.
     */
    private void updateSelectCarButton(final DevicesWrapper devicesWrapper) {
        mBtnSelectCar.setOnClickListener(v -> {
            if (!devicesWrapper.getDeviceList().isEmpty()) {
                Device[] devices = devicesWrapper.getDeviceList().toArray(new Device[0]);
                int selected = devicesWrapper.getCurrentDeviceIndex();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                if (fm.findFragmentByTag("dialog") == null) {
                    transaction.addToBackStack(null);
                    DevicesDialogFragment dialogFragment = DevicesDialogFragment.newInstance(devices, selected, mBinding.getRoot().getHeight());
                    dialogFragment.show(transaction, "dialog");
                }
            }
        });
        updateDeviceSelector();
    }

    /**
     * This first listener reads the shared array and finds the selected index by reference, not by
     * id, so it passes -1 when the current device is not one of the array's objects.
     */
    private void setupDeviceSelector() {
        final MainStaticDataStorage dataStorage = TelematicaApplication.instance.getDataStorage();
        mBtnSelectCar = findViewById(R.id.btnSelectCar);
        mBtnSelectCar.setOnClickListener(v -> {
            if (dataStorage.mDevices == null)
                return;

            int selected = -1;
            int i = 0;
            for (Device device : dataStorage.mDevices) {
                if (device == dataStorage.mCurrentDevice) {
                    selected = i;
                    break;
                }
                i++;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            if (fm.findFragmentByTag("dialog") == null) {
                transaction.addToBackStack(null);
                DevicesDialogFragment dialogFragment = DevicesDialogFragment.newInstance(dataStorage.mDevices, selected, mBinding.getRoot().getHeight());
                dialogFragment.show(transaction, "dialog");
            }
        });
        updateDeviceSelector();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the pair always stays balanced across
        // pause and resume.
        registerReceiver(mDeviceNameChangedReceiver, new IntentFilter(Broadcast.DeviceNameChanged));
        mPagesController.start();
    }

    @Override
    protected void onPause() {
        // The pages controller is stopped before the base pause runs, mirroring its start after
        // the base resume.
        mPagesController.stop();
        super.onPause();
        unregisterReceiver(mDeviceNameChangedReceiver);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending legacy devices request kept in shared storage, so its callback does
        // not run against this destroyed activity.
        CallUtil.cancel(TelematicaApplication.instance.getDataStorage().mLoadDevicesCall);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PaymentUtils gets the first look at every result; only results it does not handle reach
        // the base class.
        if (!PaymentUtils.tryHandleRequestResult(getApplicationContext(), requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Chooses the first device when none is current; with no devices at all it starts a load and
     * returns null.
     */
    public Device getCurrentDevice() {
        MainStaticDataStorage mainDataStorage = TelematicaApplication.instance.getDataStorage();
        if (mainDataStorage.mCurrentDevice == null) {
            if (mainDataStorage.mDevices == null || mainDataStorage.mDevices.length == 0) {
                loadDevices();
            } else {
                mainDataStorage.mCurrentDevice = mainDataStorage.mDevices[0];
            }
        }
        return mainDataStorage.mCurrentDevice;
    }

    /**
     * Each state updates a toolbar icon and the matching dialog row, and a null state hides both;
     * heating is forced to null unless a current device exists, allows it and heating is enabled
     * in the config.
     */
    public void setToolbarDrawable(StatusState statusMotor, StatusState statusWebasto, StatusState statusBlocking, StatusState statusService, StatusState statusSignal) {
        Device device = getCurrentDevice();
        // Двигатель в любом случае есть
        setStatusImage(statusMotor, mBinding.statusIcons.tvEngineIcon, mDialogBinding.engine);

        setStatusImage(device == null || !device.canWebasto || !AppConfig.heatingEnable ? null : statusWebasto, mBinding.statusIcons.tvWebasto, mDialogBinding.heather);
        setStatusImage(statusBlocking, mBinding.statusIcons.tvDoors, mDialogBinding.doors);
        setGuardStatusImage(statusService);
        setStatusImage(statusSignal, mBinding.statusIcons.tvToolbarIcon, mDialogBinding.signal);
    }

    /**
     * With a null icon nothing changes, not even the dialog row; otherwise the big icon is drawn
     * at the text's start with its intrinsic size.
     */
    private void setStatusImage(StatusState state, @Nullable ImageView icon, TextView statusText) {
        if (icon != null) {
            if (state != null) {
                icon.setImageResource(state.statusIcon);
                icon.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(state.bigIcon), null, null, null);
                statusText.setText(state.statusText);
            } else {
                icon.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The plain service icon is always hidden; the pill is chosen by comparing the state's text
     * resource id, so an unknown text hides both pills while the dialog row still shows.
     */
    private void setGuardStatusImage(StatusState statusService) {
        mBinding.statusIcons.tvService.setVisibility(View.GONE);
        if (statusService != null) {
            TextView guardPill = mBinding.statusIcons.guardModePill;
            TextView servicePill = mBinding.statusIcons.serviceModePill;
            if (statusService.statusText == R.string.status_service_on) {
                servicePill.setVisibility(View.VISIBLE);
                guardPill.setVisibility(View.GONE);
            } else if (statusService.statusText == R.string.status_guard_on) {
                servicePill.setVisibility(View.GONE);
                guardPill.setVisibility(View.VISIBLE);
            } else {
                servicePill.setVisibility(View.GONE);
                guardPill.setVisibility(View.GONE);
            }
            mDialogBinding.service.setVisibility(View.VISIBLE);
            mDialogBinding.service.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(statusService.bigIcon), null, null, null);
            mDialogBinding.service.setText(statusService.statusText);
        } else
            mDialogBinding.service.setVisibility(View.GONE);
    }


    /**
     * Resolves the current device as the one whose id matches the stored id, else the first
     * device, else null; for example, with three devices and a stored id matching none, the first
     * becomes current and the dropdown arrow shows.
     */
    final void updateDeviceSelector() {
        MainStaticDataStorage mainDataStorage = TelematicaApplication.instance.getDataStorage();
        Device currentDevice = null;
        if (mainDataStorage.mDevices != null) {
            int currentDeviceId = mDevicePreferences.getCurrentDeviceId();
            for (Device d : mainDataStorage.mDevices) {
                if (d.id == currentDeviceId) {
                    currentDevice = d;
                    break;
                }
            }
            if (currentDevice == null && mainDataStorage.mDevices.length > 0)
                currentDevice = mainDataStorage.mDevices[0];
        }

        // With zero or one device the button is not clickable and has no arrow.
        final boolean shouldHaveDropdownArrow = mainDataStorage.mDevices != null && mainDataStorage.mDevices.length > 1;
        mBtnSelectCar.setClickable(shouldHaveDropdownArrow);

        // Before API 17 there are no relative compound drawables, so the arrow goes on the right
        // with bounds set by hand; mutate keeps these changes off other users of the drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Drawable drawableSelectCar = null;
            if (shouldHaveDropdownArrow) {
                drawableSelectCar = ContextCompat.getDrawable(getApplicationContext(), R.drawable.device_item_dropdown).mutate();
                drawableSelectCar.setBounds(0, 0, drawableSelectCar.getIntrinsicWidth(), drawableSelectCar.getIntrinsicHeight());
            }
            mBtnSelectCar.setCompoundDrawables(null, null, drawableSelectCar, null);
        } else
            mBtnSelectCar.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, shouldHaveDropdownArrow ? R.drawable.device_item_dropdown : 0, 0);

        // Called even when the device is unchanged, so the title, stored id and change event are
        // always refreshed.
        changeDevice(currentDevice);
    }

    /**
     * An id that matches no device changes nothing. The device array must be non-null here. The
     * view model makes the device current, and the devices list it publishes again applies it.
     */
    void changeDevice(int deviceId){
        for (Device d : TelematicaApplication.instance.getDataStorage().mDevices) {
            if (d.id == deviceId) {
                mViewModel.changeDevice(deviceId);
                break;
            }
        }
    }

    /**
     * A null device clears the title and posts id 0 with viewing disabled; the stored id is left
     * untouched in that case.
     */
    private void changeDevice(Device device) {
        TelematicaApplication.instance.getDataStorage().mCurrentDevice = device;
        String title = null;
        if (device != null) {
            title = device.name;
            mDevicePreferences.setCurrentDeviceId(device.id);
        }
        mBtnSelectCar.setText(title);

        int deviceId = device != null ? device.id : 0;
        boolean canView = device != null && device.canView;
        CurrentDeviceChangeEvent event = new CurrentDeviceChangeEvent(deviceId, canView);
        EventBus.getDefault().post(event);
        DeviceStateObserver.instance.setCurrentDevice(device);
    }

    /**
     * May be called with null, as the legacy request does for non-auth HTTP errors.
     */
    public void showError(Throwable e) {
        ErrorMessage.show(this, findViewById(android.R.id.content), e);
    }

    /**
     * Only the notification-event action is handled; all other intents are ignored.
     */
    private void processIntent(Intent intent) {
        String action = intent.getAction();

        if (getString(R.string.notif_event_action).equals(action)) {
            processNotifEventActionIntent(intent);
            return;
        }
    }

    /**
     * With devices loaded the switch goes through the view model, and ids not in the array are
     * ignored; otherwise the id is saved so updateDeviceSelector picks it once devices arrive. The
     * event screen opens in both cases.
     */
    private void processNotifEventActionIntent(Intent intent) {
        final Bundle extras = intent.getExtras();
        if (extras == null)
            return;

        NotificationEvent notifEvent = NotifEventsStorage.read(extras);
        if (notifEvent == null)
            return;

        if (TelematicaApplication.instance.getDataStorage().mDevices != null) {
            changeDevice(notifEvent.deviceId);
        } else {
            mDevicePreferences.setCurrentDeviceId(notifEvent.deviceId);
        }

        StartInfoEventActivityUtils.start(getApplicationContext(), notifEvent);
    }

    @Deprecated
    final void loadDevices() {
        final MainStaticDataStorage dataStorage = TelematicaApplication.instance.getDataStorage();

        if (dataStorage.mLoadDevicesCall != null && mViewModel.loading != null)
            return;

        mToolbarProgressBar.show();

        // Kept in shared storage so onDestroy can cancel it and the guard above can see it
        // pending; both callbacks clear it.
        dataStorage.mLoadDevicesCall = ApiRequests.instance.getDevices();
        dataStorage.mLoadDevicesCall.enqueue(new Callback<DeviceCollectionMessage>() {
            @Override
            public void onResponse(Call<DeviceCollectionMessage> call, Response<DeviceCollectionMessage> response) {
                dataStorage.mLoadDevicesCall = null;

                // On HTTP errors the splash closes; auth errors show no message, and a 401 also
                // triggers a token refresh.
                if (!response.isSuccessful()) {
                    mSplashController.close();
                    mToolbarProgressBar.hide();
                    if (!ApiHttpClient.isAuthError(response.code())) {
                        showError(null);
                    }
                    if (response.code() == 401) {
                        TokenRefresher.refreshToken();
                    }

                    return;
                }
                DeviceCollectionMessage message = response.body();
                dataStorage.mDevices = message.data;

                // With no devices it moves to the view model's next step and returns before
                // closing the splash or hiding the toolbar bar.
                if (dataStorage.mDevices == null || dataStorage.mDevices.length == 0) {
                    mViewModel.onNextClick();
                    return;
                }
                // Same PIN rule as the LiveData path: PIN enabled but none saved opens the
                // create-PIN screen and finishes.
                if (preferences.loadPinStatus() != PinStatus.DISABLED && preferences.loadPin() == null) {
                    PinCreateEditActivity.startCreate(MainActivity.this);
                    MainActivity.this.finish();
                    return;
                }
                mSplashController.close();
                mToolbarProgressBar.hide();

                if (dataStorage.mDevices != null) {
                    TimeZones zones = new TimeZones();
                    for (Device device : dataStorage.mDevices) {
                        zones.setDeviceTimeZone(device.id, device.utcTimeOffsetInMinutes * 60 * 1000);
                    }
                }

                // The selector is refreshed first, so the current device is set before
                // notifications are registered.
                updateDeviceSelector();
                NotificationMgr.instance.registerForNotifications();
                dataStorage.mLoadDevicesCall = null;
            }

            @Override
            public void onFailure(Call<DeviceCollectionMessage> call, Throwable t) {
                final MainStaticDataStorage dataStorage = TelematicaApplication.instance.getDataStorage();
                dataStorage.mLoadDevicesCall = null;

                mSplashController.close();
                mToolbarProgressBar.hide();

                // Network failures offer a snackbar whose action retries this request; other
                // failures show an error unless the call was cancelled.
                if (checkIsNetworkException(t)) {
                    ErrorMessage.showNetworkErrorSnackbar(MainActivity.this, (dialog, which) -> loadDevices());
                } else {
                    if (!CANCEL_ERROR.equals(t.getMessage()))
                        showError(t);
                }
            }
        });
    }

    /**
     * True only for these four exception types or their subclasses; any other IOException counts
     * as a general error.
     */
    final boolean checkIsNetworkException(Throwable t) {
        return (t instanceof ConnectException ||
                t instanceof SocketTimeoutException ||
                t instanceof TimeoutException ||
                t instanceof UnknownHostException);
    }
}
