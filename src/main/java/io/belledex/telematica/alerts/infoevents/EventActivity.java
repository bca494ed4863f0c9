/*
 * Shows the detail screen for one alert or info event read from the launching intent. That screen
 * has a collapsing header whose titles cross-fade with scroll, an optional map with coordinate,
 * address and date lines, and at most one action button. onCreate builds the views and sends one
 * info-events request that fills a missing title or text. onStart reverse-geocodes the address
 * into the tagged address line. Between onResume and onPause a device-state subscription keeps the
 * latest state, which drives the engine-start controls. The call buttons go through a CALL_PHONE
 * permission check whose result comes back through onRequestPermissionsResult, and subclasses
 * override getStyle to recolour the screen.
 */
package io.belledex.telematica.alerts.infoevents;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.b.PermissionCheck;

import io.belledex.telematica.R;
import io.belledex.telematica.alerts.AlertEvent;
import io.belledex.telematica.alerts.AlertEventWrapper;
import io.belledex.telematica.alerts.AlertExtraHelper;
import io.belledex.telematica.alerts.AlertStyle;
import io.belledex.telematica.app.BaseActivity;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.carstate.CarStateRequestPerformer;
import io.belledex.telematica.carstate.CarStateRequestPerformerGUIInterface;
import io.belledex.telematica.carstate.DeviceController;
import io.belledex.telematica.carstate.DeviceStateObserver;
import io.belledex.telematica.carstate.map.CarMarkerView;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.InfoEvent;
import io.belledex.telematica.entities.InfoEventsCollection;
import io.belledex.telematica.geocoder.Geocoder;
import io.belledex.telematica.geocoder.GeocoderFactory;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.utils.DateUtil;
import io.belledex.telematica.utils.DeviceHelper;
import io.belledex.telematica.utils.PhoneUtility;
import io.belledex.telematica.utils.SlideButton;
import io.belledex.telematica.view.map.CarStateMapLayer;
import io.belledex.telematica.view.map.StaticMapView;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The wrapper read in onCreate is used by almost every later method, so none of them may run
 * before onCreate; its alertEvent may be null, and the methods that read it test that first.
 */
public class EventActivity extends BaseActivity {
    /**
     * Bundle key under which the geocoded address survives recreation, so the restored activity
     * does not geocode it again.
     */
    private static final String STATE_ADDRESS = "STATE_ADDRESS";

    private TextView animatedText;
    private TextView animatedTitle;
    private View engineStart;
    private AlertEventWrapper mAlertEventWrapper;
    private Geocoder mGeocoder;
    /**
     * Non-null while a reverse-geocode lookup is pending; ensureAddressLoaded uses it to avoid
     * starting a second lookup, and onStop cancels it.
     */
    private Geocoder.Task mGeocodeCall;
    /**
     * In-flight info-events request; cleared when a response arrives and cancelled in onDestroy.
     */
    private DetachableCall<InfoEventsCollection> mHeadCall;
    /**
     * The most recent permission check, kept so onRequestPermissionsResult can hand the result to
     * it.
     */
    private PermissionCheck mPermissionCheckService;
    /**
     * Held only between onResume and onPause.
     */
    private Subscription mSubscription;

    /**
     * Read by the GUI bridge and after an engine-start attempt; stays null until the first device
     * state arrives.
     */
    DeviceState lastDeviceState = null; //here all last data are saved
    /**
     * Bridge through which CarStateRequestPerformer reads state, refreshes the controls and shows
     * toasts in this activity.
     */
    CarStateRequestPerformerGUIInterface gui = new CarStateRequestPerformerGUI();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGeocoder = GeocoderFactory.create(getApplicationContext());

        // alertEvent inside the wrapper may be null when the screen shows a plain info event, and
        // every later branch tests for that.
        mAlertEventWrapper = AlertExtraHelper.getInfoEvent(getIntent());

        // On a fresh start the address is reset to null, so any address from the intent is dropped
        // and ensureAddressLoaded geocodes it; after recreation the saved address is reused.
        if (mAlertEventWrapper.alertEvent != null) {
            // get address
            mAlertEventWrapper.alertEvent.address = (savedInstanceState != null ?
                    savedInstanceState.getString(STATE_ADDRESS, null)
                    : null);
        }

        setContentView(R.layout.activity_alerts_event);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // These views are found once, when the listener is built; that happens after
            // setContentView, so the lookups see the inflated layout.
            private final View mAnimatedTitle = findViewById(R.id.animatedTitle);
            private final View dateText = findViewById(R.id.dateText);
            private final View mFixedTitle = findViewById(R.id.fixedTitle);


            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // ratio runs from 0 when the header is expanded to 1 when it is fully collapsed.
                float ratio = (float) Math.abs(verticalOffset) / totalScrollRange;
                // k sets the speed of the cross-fade: 3 with an alert event, 1.5 without. With k =
                // 3 and ratio 0.2 the fixed title is at alpha 0.6 and the animated title and date
                // at 0.4; from ratio 1/3 on the swap is complete.
                final float k = 3f / (mAlertEventWrapper.alertEvent != null ? 1 : 2);

                // Selected only when the header is fully collapsed.
                mFixedTitle.setSelected(ratio == 1.0f);
                mFixedTitle.setAlpha(Math.min(ratio * k, 1f));
                mAnimatedTitle.setAlpha(Math.max(0f, 1f - ratio * k));
                dateText.setAlpha(Math.max(0f, 1f - ratio * k));
            }
        });

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.abc_ic_clear_material);
        }

        TextView fixedTitle = (TextView) findViewById(R.id.fixedTitle);
        animatedTitle = (TextView) findViewById(R.id.animatedTitle);
        animatedText = (TextView) findViewById(R.id.animatedText);
        ImageView alertIcon = (ImageView) findViewById(R.id.alertIcon);
        TextView dateText = (TextView) findViewById(R.id.dateText);
        ViewGroup infoEventView = (ViewGroup) findViewById(R.id.infoEventView);
        View callService = findViewById(R.id.callService);
        View planTO = findViewById(R.id.planTO);
        View callDispetcher = findViewById(R.id.callDispetcher);
        engineStart = findViewById(R.id.engineStart);


        // Starts invisible; only the offset listener raises its alpha as the header collapses.
        fixedTitle.setAlpha(0);

        fixedTitle.setText(mAlertEventWrapper.title);
        animatedTitle.setText(mAlertEventWrapper.title);
        animatedText.setText(mAlertEventWrapper.text);

        // Asynchronous: its response may later replace the animated title and text set just above,
        // but only where the wrapper's own values are empty.
        getInfoNotifEvent();


        //set style
        AlertStyle style = getStyle();

        // getStyle may return null, and then the colours from the layout are kept.
        if (style != null) {
            fixedTitle.setTextColor(style.colorControlNormal);
            animatedTitle.setTextColor(style.colorControlNormal);
            animatedText.setTextColor(style.colorControlNormal);

            findViewById(R.id.toolbar).setBackgroundColor(style.colorPrimary);
            // The separator fades from the primary colour to the same RGB with the alpha byte
            // cleared, e.g. 0xFF3366CC to 0x003366CC.
            findViewById(R.id.toolbarSeparator).setBackground(
                    new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            style.colorPrimary,
                            style.colorPrimary & 0x00ffffff,
                    })
            );
        }

        fillInfoEventView();

        // An id of zero means none, so only non-zero ids are recorded in ReadStorage; the alert
        // event's own long id is recorded separately below.
        if (mAlertEventWrapper.id != 0) {
            ReadStorage.addInfoEvent(getApplicationContext(), mAlertEventWrapper.id);
        }

        if (mAlertEventWrapper.alertEvent != null && mAlertEventWrapper.alertEvent.id != 0L) {
            ReadStorage.addNotification(getApplicationContext(), mAlertEventWrapper.alertEvent.id);
        }

        // The icon comes from the event's imageResID and is shown in its selected state.
        if (alertIcon != null && mAlertEventWrapper.alertEvent != null) {
            alertIcon.setImageResource(mAlertEventWrapper.alertEvent.imageResID);
            alertIcon.setSelected(true);
        }

        if (dateText != null) {
            dateText.setText(formatEventDateTime());
        }

        if (infoEventView != null) {
            infoEventView.setVisibility(View.VISIBLE);
        }

        // Click handlers are attached to every button here; which button is visible is decided
        // further down.
        callService.setClickable(true);
        callService.setVisibility(View.GONE);
        callService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallService();
            }
        });
        planTO.setClickable(true);
        planTO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlanTO();
            }
        });
        callDispetcher.setClickable(true);
        callDispetcher.setVisibility(View.GONE);
        callDispetcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallDispetcher();

            }
        });

        SlideButton slide = (SlideButton) findViewById(R.id.engineStartSlideButton);
        // A completed slide starts the engine through onEngineStart.
        slide.setSlideButtonListener(new SlideButton.SlideButtonListener() {
            @Override
            public void handleSlide() {
                onEngineStart();
            }
        });

        //set buttons  visible/invisible
        callService.setVisibility(View.GONE);
        callDispetcher.setVisibility(View.GONE);
        engineStart.setVisibility(View.GONE);
        planTO.setVisibility(View.GONE);

        // All four buttons were hidden just above, and at most one is shown here by kindOfButton.
        // The two call buttons also need AppConfig.showSupportCall, and kinds without a case show
        // none. updateEngineButton later revises engineStart from onResume.
        if (mAlertEventWrapper.alertEvent != null) {
            switch (mAlertEventWrapper.alertEvent.kindOfButton) {
                case CALL_DISPATCHER:
                    if (AppConfig.showSupportCall) callDispetcher.setVisibility(View.VISIBLE);
                    break;
                case CALL_SERVICE:
                    if (AppConfig.showSupportCall) callService.setVisibility(View.VISIBLE);
                    break;
                case START_ENGINE:
                    engineStart.setVisibility(View.VISIBLE);
                    break;
                case PLAN_TO:
                    planTO.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks for the newest event in the Alarm, Technical and Information groups for the wrapper's
     * device, from its timeFrom up to now, sorted by "-Created". Only the first returned item is
     * used, to fill a title or text the wrapper lacks.
     */
    private void getInfoNotifEvent() {

        String dateTo = DateUtil.stringFromDate(GregorianCalendar.getInstance().getTime());
        String dateFrom = DateUtil.stringFromDate(new Date(mAlertEventWrapper.getTimeFrom()));

        // The groups are sent as enum ordinals, so reordering InfoEventGroup changes what is
        // requested.
        int[] types = new int[]{
                InfoEvent.InfoEventGroup.Alarm.ordinal(),
                InfoEvent.InfoEventGroup.Technical.ordinal(),
                InfoEvent.InfoEventGroup.Information.ordinal()
        };

        mHeadCall = new DetachableCall<>(ApiRequests.instance.getInfoEvents(mAlertEventWrapper.getDeviceId(), dateFrom, dateTo, types, 0, 1, "-Created"));
        mHeadCall.enqueue(new retrofit2.Callback<InfoEventsCollection>() {

            @Override
            public void onResponse(Call<InfoEventsCollection> call, Response<InfoEventsCollection> response) {

                // Cleared first, so onDestroy has nothing left to cancel once a response has
                // arrived.
                mHeadCall = null;

                if (response.isSuccessful()) {
                    InfoEventsCollection body = response.body();

                    // Missing or empty data leaves the wrapper's texts as they are.
                    if (body != null && body.data != null && body.data.length != 0) {

                        if (TextUtils.isEmpty(mAlertEventWrapper.title)) {
                            animatedTitle.setText(body.data[0].header);
                        }

                        if (TextUtils.isEmpty(mAlertEventWrapper.text)) {
                            animatedText.setText(body.data[0].text);
                        }
                    }
                } else if (response.code() == 401) {
                    // A 401 only triggers a token refresh; the request is not repeated here, and
                    // onFailure does nothing.
                    TokenRefresher.refreshToken();
                }
            }

            @Override
            public void onFailure(Call<InfoEventsCollection> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate has built the address line, and again on each restart after onStop
        // cancelled a pending lookup.
        ensureAddressLoaded();
    }

    @Override
    public void onResume() { // After a pause OR at startup
        super.onResume();
        subscribeToDeviceState();
        // Called with null, so engineStart stays hidden until the subscription delivers a state.
        updateEngineButton(null);
    }

    //Called when the system is about to start resuming a previous activity.
    @Override
    public void onPause() {
        // Pairs with the subscribe in onResume, so a subscription is live only while the activity
        // is resumed.
        unsubscribeFromDeviceState();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Cancels the lookup started through onStart. The result of Geocoder.cancel is stored
        // back, so ensureAddressLoaded can tell whether a lookup is still pending.
        mGeocodeCall = Geocoder.cancel(mGeocodeCall);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The info-events request started in onCreate is cancelled with the activity.
        mHeadCall = CallUtil.cancel(mHeadCall);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only an alert event carries an address; onCreate reads it back under STATE_ADDRESS.
        if (mAlertEventWrapper.alertEvent != null) {
            outState.putString(STATE_ADDRESS, mAlertEventWrapper.alertEvent.address);
        }
    }

    /**
     * Reached from the GUI bridge; redraws the engine controls from the cached state.
     */
    private void updateUI() {
        updateEngineButton(lastDeviceState);
    }

    private void showErrorToast(int messageId) {
        showToast(getResources().getString(messageId), DeviceController.ToastType.Error, Toast.LENGTH_SHORT);
    }

    private void showProgressToast(int messageId) {
        showToast(getResources().getString(messageId), DeviceController.ToastType.Progress, Toast.LENGTH_LONG);
    }

    /**
     * Builds a custom toast: red background for Error and black otherwise, with the progress bar
     * visible only for Progress. It is placed at the top, offset by the carstate_toast_offset
     * dimension.
     */
    private void showToast(String message, DeviceController.ToastType toastType, int duration) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.carcontrol_toast, null);
        layout.setBackgroundResource(toastType == DeviceController.ToastType.Error ? R.drawable.carcontrol_red_toast_bg : R.drawable.carcontrol_black_toast_bg);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);
        View progressBar = layout.findViewById(R.id.progressBar);
        progressBar.setVisibility((toastType == DeviceController.ToastType.Progress) ? View.VISIBLE : View.GONE);
        Toast toast = new Toast(this);
        toast.setDuration(duration);
        toast.setGravity(Gravity.TOP, 0, getResources().getDimensionPixelOffset(R.dimen.carstate_toast_offset));
        toast.setView(layout);
        toast.show();
    }

    /**
     * Two levels must both be visible. The engineStart container needs a START_ENGINE event and a
     * non-null state, and the slide button inside it needs DeviceHelper.canStartEngine for the
     * current device and that state.
     */
    private void updateEngineButton(DeviceState deviceState) {
        View startingEngineView = findViewById(R.id.engineStartSlideButton);
        if (mAlertEventWrapper.alertEvent == null) {  // no one event
            engineStart.setVisibility(View.GONE);
            return;
        } else {
            if (mAlertEventWrapper.alertEvent.kindOfButton == AlertEvent.KindOfButton.START_ENGINE && deviceState != null)
                engineStart.setVisibility(View.VISIBLE);
            else
                engineStart.setVisibility(View.GONE);

        }

        if (DeviceHelper.canStartEngine(TelematicaApplication.instance.getDataStorage().mCurrentDevice, deviceState)) {
            startingEngineView.setVisibility(View.VISIBLE);
        } else {
            startingEngineView.setVisibility(View.GONE);
        }
    }

    /**
     * Nulling the field makes a repeated call do nothing.
     */
    private void unsubscribeFromDeviceState() {
        if (mSubscription != null) {
            DeviceStateObserver.instance.unsubscribe(mSubscription);
            mSubscription = null;
        }
    }

    private void subscribeToDeviceState() {
        // Any earlier subscription is dropped first, so repeated onResume calls never leave two
        // live.
        unsubscribeFromDeviceState();
        mSubscription = DeviceStateObserver.instance.subscribe(new Action1<DeviceState>() {
            @Override
            public void call(DeviceState deviceState) {
                // Cached for the GUI bridge and for the redraw after an engine-start attempt.
                lastDeviceState = deviceState;
                updateEngineButton(deviceState);
            }
        });
    }

    private void onEngineStart() {
        // Once the request finishes, whether it succeeded or not, the controls are redrawn from
        // the cached state.
        CarStateRequestPerformer.startEngine(new Action1<Boolean>() {
            @Override
            public void call(Boolean isSuccessful) {
                updateEngineButton(lastDeviceState);
            }
        }, gui);
    }

    /**
     * Maintenance is planned with the service, so this calls it as the call-service button does.
     */
    private void onPlanTO() {
        onCallService();
    }

    private void onCallDispetcher() {
        // A new check is built on each tap and stored so onRequestPermissionsResult can route to
        // it. onGranted re-enters this method, which then finds the permission granted and dials.
        mPermissionCheckService = new PermissionCheck(this, new String[]{
                Manifest.permission.CALL_PHONE,
        });

        mPermissionCheckService.a = false;
        mPermissionCheckService.onGranted = new Runnable() {
            @Override
            public void run() {
                onCallDispetcher();
            }
        };

        if (!mPermissionCheckService.isGranted()) {
            mPermissionCheckService.request(); // caution: you will be called back by onRequestPermissionsResult
            return;
        }

        PhoneUtility.callDispatcher(EventActivity.this);
    }

    private void onCallService() {
        // Follows the same permission flow as onCallDispetcher but ends in
        // PhoneUtility.callService; onPlanTO also arrives here.
        mPermissionCheckService = new PermissionCheck(this, new String[]{
                Manifest.permission.CALL_PHONE,
        });

        mPermissionCheckService.a = false;
        mPermissionCheckService.onGranted = new Runnable() {
            @Override
            public void run() {
                onCallService();
            }
        };

        if (!mPermissionCheckService.isGranted()) {
            mPermissionCheckService.request(); // caution: you will be called back by onRequestPermissionsResult
            return;
        }

        PhoneUtility.callService(EventActivity.this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result goes to super only when there is no check, or when the check does not handle
        // the result.
        if (mPermissionCheckService == null || !mPermissionCheckService.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Nullable
    protected AlertStyle getStyle() {
        return AlertExtraHelper.getStyle(getIntent());
    }

    /**
     * Without an alert event only the plain text is shown. Otherwise it builds the map, the car
     * marker and the detail lines. Coordinates and address are added when coordinates exist, the
     * address alone when only it is non-empty, and then the date.
     */
    private void fillInfoEventView() {

        ViewGroup eventDetailsContainer = (ViewGroup) findViewById(R.id.eventDetailsContainer);
        TextView eventText = (TextView) findViewById(R.id.eventText);

        if (mAlertEventWrapper.alertEvent == null) {
            eventDetailsContainer.setVisibility(View.GONE);
            eventText.setText(mAlertEventWrapper.text);
            eventText.setVisibility(View.VISIBLE);
            return;
        }

        // Map
        eventText.setVisibility(View.GONE);
        StaticMapView staticMapView = (StaticMapView) eventDetailsContainer.findViewById(R.id.staticMapView);
        CarStateMapLayer carStateMapLayer = new CarStateMapLayer(staticMapView);

        // The map and marker are hidden when either coordinate is zero; otherwise the map layer is
        // centred on the event's lat and lon as stored.
        if (mAlertEventWrapper.alertEvent == null ||
                mAlertEventWrapper.alertEvent.lat == 0 ||
                mAlertEventWrapper.alertEvent.lon == 0) {
            staticMapView.setVisibility(View.GONE);
            findViewById(R.id.carMarker).setVisibility(View.GONE);

        } else {
            staticMapView.setMapLayer(carStateMapLayer);
            carStateMapLayer.setCenter(mAlertEventWrapper.alertEvent.lat, mAlertEventWrapper.alertEvent.lon);
        }

        // The marker is set non-animated and turned to the event azimuth; its rings take the
        // primary colour when a style exists.
        CarMarkerView carMarkerView = (CarMarkerView) eventDetailsContainer.findViewById(R.id.carMarker);
        carMarkerView.setAnimated(false, true);
        carMarkerView.setCarAngle(mAlertEventWrapper.alertEvent.azimuth);

        AlertStyle style = getStyle();
        if (style != null) {
            carMarkerView.setAnimatedRingsColor(style.colorPrimary);
        }


        ViewGroup firstLineContainer = (ViewGroup) eventDetailsContainer.findViewById(R.id.firstLinesContainer);

        ArrayList<View> eventLineViews = new ArrayList<>();

        String address = mAlertEventWrapper.alertEvent.address;
        String eventCoords = formatEventCoords();
        String eventDateTime = formatEventDateTime();

        if (eventCoords != null && !eventCoords.isEmpty()) {
            eventLineViews.add(createInfoEventLine(firstLineContainer, R.drawable.ic_infoevent_coords, R.string.alerts_infoevent_coords, eventCoords));
            // The address may still be null here. The line is tagged so ensureAddressLoaded can
            // find it and fill it in later.
            eventLineViews.add(markAddressLine(createInfoEventLine(firstLineContainer, R.drawable.ic_infoevent_address, R.string.alerts_infoevent_address, address)));
        } else if (address != null && !address.isEmpty()) {
            eventLineViews.add(markAddressLine(createInfoEventLine(firstLineContainer, R.drawable.ic_infoevent_address, R.string.alerts_infoevent_address, address)));
        }
        if (eventDateTime != null && !eventDateTime.isEmpty()) {
            eventLineViews.add(createInfoEventLine(firstLineContainer, R.drawable.ic_infoevent_datetime, R.string.alerts_infoevent_datetime, eventDateTime));
        }

        // The separator is hidden, and then the lines are added in the order they were built:
        // coordinates, address, date.
        eventDetailsContainer.findViewById(R.id.lineContainersSeparator).setVisibility(View.GONE);

        //adding created line for view
        for (View view : eventLineViews)
            firstLineContainer.addView(view);
    }

    @NonNull
    private View markAddressLine(@NonNull View lineView) {
        // The tag is the runtime class's simple name plus ".addressLine", e.g.
        // "AlarmEventActivity.addressLine"; getAddressLineView builds it the same way, so
        // subclasses still match.
        lineView.setTag(getClass().getSimpleName() + ".addressLine");
        return lineView;
    }

    @NonNull
    private View getAddressLineView() {
        // Searches only the infoEventView subtree for the tagged address line.
        return ((ViewGroup) findViewById(R.id.infoEventView)).findViewWithTag(getClass().getSimpleName() + ".addressLine");
    }

    private void ensureAddressLoaded() {

        // Same test as formatEventCoords: when it passes, fillInfoEventView has added the
        // coordinates line and so the tagged address line looked up next.
        if (mAlertEventWrapper.alertEvent == null || (mAlertEventWrapper.alertEvent.lat == 0 && mAlertEventWrapper.alertEvent.lon == 0)) {
            return;
        }

        View lineView = getAddressLineView();
        final TextView textView = (TextView) lineView.findViewById(R.id.value);
        final View progressView = lineView.findViewById(R.id.progressBar);

        // A lookup is still pending, so the spinner is kept visible until its callback arrives.
        if (mGeocodeCall != null) {
            progressView.setVisibility(View.VISIBLE);
            return;
        }

        // The address is already known, either restored from saved state or from an earlier
        // lookup, so only the spinner is hidden.
        if (!TextUtils.isEmpty(mAlertEventWrapper.alertEvent.address)) {
            progressView.setVisibility(View.INVISIBLE);
            return;
        }

        // coordinates are stored as degrees * 1e7
        mGeocodeCall = mGeocoder.getAddressByLocation(new Geocoder.Location(mAlertEventWrapper.alertEvent.lat / 1E07, mAlertEventWrapper.alertEvent.lon / 1E07), new Geocoder.Callback<Geocoder.Result<Geocoder.Address>>() {

            @Override
            public void onDone(@NonNull Geocoder.Result<Geocoder.Address> result) {
                // Missing data yields a null address, which shows the warning badge instead of
                // text.
                final String address = result.data == null ? null : result.data.text;

                // Cleared before the views are updated, so when no address came back the next
                // onStart starts a new lookup.
                mGeocodeCall = null;
                mAlertEventWrapper.alertEvent.address = address;
                progressView.setVisibility(View.INVISIBLE);
                textView.setCompoundDrawablesWithIntrinsicBounds(address == null ? R.drawable.ic_alerts_badge_warning : 0, 0, 0, 0);
                textView.setText(address);
            }
        });
    }

    /**
     * Inflated against the container for its layout params but not attached to it; the caller adds
     * the returned line.
     */
    private View createInfoEventLine(ViewGroup firstLineContainer, @DrawableRes int iconImageId, @StringRes int nameString, String value) {

        Context context = firstLineContainer.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View line = inflater.inflate(R.layout.alerts_infoevent_infoevent_line_with_icon_view, firstLineContainer, false);

        ImageView icon = (ImageView) line.findViewById(R.id.icon);
        TextView nameTextView = (TextView) line.findViewById(R.id.name);
        TextView valueTextView = (TextView) line.findViewById(R.id.value);

        icon.setImageResource(iconImageId);
        nameTextView.setText(nameString);
        valueTextView.setText(value);
        return line;
    }

    private String formatEventDateTime() {
        // A dateSecs of zero means no date: null is returned, so no date line is added and the
        // header date is blank.
        if (mAlertEventWrapper.alertEvent == null || mAlertEventWrapper.alertEvent.dateSecs == 0) {
            return null;
        }
        return DateUtil.relativeDateTimeString(getApplicationContext(), mAlertEventWrapper.alertEvent.dateSecs).toString();
    }

    private String formatEventCoords() {

        // Returns null only when there is no event or both coordinates are zero.
        if (mAlertEventWrapper.alertEvent == null || (mAlertEventWrapper.alertEvent.lat == 0 && mAlertEventWrapper.alertEvent.lon == 0)) {
            return null;
        }

        final double lat = mAlertEventWrapper.alertEvent.lat / 1E07, lon = mAlertEventWrapper.alertEvent.lon / 1E07;
        final String cardinals = "NSEW";

        // Example: lat -337000000 and lon 1512000000 format as "33.700000°S_151.200000°E". Any
        // decimal commas from the locale become dots first, and only then does the underscore
        // become the ",  " separator, so the separator comma survives.
        return String.format(Locale.getDefault(), "%.6f°%s_%.6f°%s", Math.abs(lat), cardinals.charAt(lat >= 0 ? 0 : 1), Math.abs(lon), cardinals.charAt(lon >= 0 ? 2 : 3))
                .replace(",", ".")
                .replace("_", ",  ");
    }


    /**
     * Gives CarStateRequestPerformer this activity's cached state, the app's current device, the
     * UI refresh and the toasts.
     */
    public class CarStateRequestPerformerGUI implements CarStateRequestPerformerGUIInterface {

        @Override
        public DeviceState getCurrentDeviceState() {
            return lastDeviceState;
        }

        @Override
        public Device getCurrentDevice(boolean checkNull) {
            return TelematicaApplication.instance.getDataStorage().mCurrentDevice;
        }

        @Override
        public void updateUI() {
            EventActivity.this.updateUI();
        }

        @Override
        public void showErrorToast(int messageId) {
            EventActivity.this.showErrorToast(messageId);
        }

        @Override
        public void showProgressToast(int messageId) {
            EventActivity.this.showProgressToast(messageId);
        }

        @Override
        public void setStartingHeating(boolean startingHeating) {

        }
    }
}
