/*
 * Shows one vehicle's last reported position on a map inside a full-screen screen, with a drawn
 * car overlay, a tap-to-open address tooltip, a route shortcut and two ways to share the location.
 * The Device and DeviceState arrive as Intent extras, and the state is then replaced by live
 * updates from DeviceStateObserver between onResume and onPause. Each new state redraws the marker
 * and may start a reverse-geocode, and the geocoder callback redraws it again with the address.
 * Map setup is asynchronous, so marker creation, geocoding and camera placement wait for
 * onMapReady, and every map-dependent handler checks mMapboxMap first. Time-limited link sharing
 * is driven by the view model's events, which call back into showDialog, showError and copyUrl.
 */
package io.belledex.telematica.carstate.map;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.telemetry.MapboxEventManager;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.app.MvvmBaseActivity;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.carstate.DeviceStateHelper;
import io.belledex.telematica.carstate.DeviceStateObserver;
import io.belledex.telematica.databinding.ActivityCarMapBinding;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.Vehicle;
import io.belledex.telematica.entities.VehiclesCollection;
import io.belledex.telematica.geocoder.Geocoder;
import io.belledex.telematica.geocoder.GeocoderFactory;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.carmap.CarMapModule;
import io.belledex.telematica.utils.AnalyticManager;
import io.belledex.telematica.utils.DisplayUtil;
import io.belledex.telematica.utils.ErrorMessage;
import io.belledex.telematica.utils.TransitionUtil;
import io.belledex.telematica.utils.permission.PermissionDialog;
import io.belledex.telematica.view.MapboxMapView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscription;
import rx.functions.Action1;

public class CarMapActivity extends MvvmBaseActivity<ActivityCarMapBinding, CarMapViewModel> implements CarMapViewModel.EventsListener {
    /**
     * The constant names serve as the Intent extra keys, so start and getIntentData stay in step
     * without separate string constants.
     */
    private enum Param {
        Device, DeviceState
    }

    /**
     * Pattern for the timestamp in the shared text message: day, full month name, year and 24-hour
     * time, in the default locale.
     */
    private static final String DATE_FORMAT = "dd MMMM yyyy HH:mm:ss";

    private MapboxMap mMapboxMap;
    private MapboxMapView mMapView;
    /**
     * Built once in onMapReady; null until then, which is why updateMarker checks it.
     */
    private CarMarker mCarMarker;
    private Device mDevice;
    /**
     * Coordinates are integers in 1e-7 degree units and are converted by latLng and
     * createLocationShareLink; replaced by each non-null observer update.
     */
    private DeviceState mDeviceState;
    private Subscription mSubscription;
    private PermissionDialog mPermissionDialog;
    /**
     * Pending reverse-geocode request; non-null means a request is in flight, and startGeocode
     * will not start another.
     */
    private Geocoder.Task mGeocodeCall;
    /**
     * Position whose address is currently held in mAddress; null when no address has been resolved
     * yet or the last lookup returned no data.
     */
    private LatLng mGeocodedLatLng;
    /**
     * Position sent with the in-flight geocode request, so the callback knows which coordinates
     * the returned address belongs to.
     */
    private LatLng mInGeocodingLatLng;
    private String mAddress;
    private CoordinatorLayout mCoordinatorLayout;
    private Geocoder mGeocoder;
    /**
     * Vehicle lookup for the share message; kept so onDestroy can cancel it before the callback
     * reaches a destroyed activity.
     */
    private DetachableCall<VehiclesCollection> mShareCall;

    /**
     * Single redraw hook for whichever marker implementation is in use, so state and address
     * updates stay independent of how the car is drawn.
     */
    public interface CarMarker {
        void update();
    }

    /**
     * Entry point: the device goes in as Parcelable and the state as Serializable, matching the
     * two getters in getIntentData.
     */
    public static void start(Context context, Device device, DeviceState deviceState) {
        Intent intent = new Intent(context, CarMapActivity.class);
        intent.putExtra(Param.Device.name(), (Parcelable) device);
        intent.putExtra(Param.DeviceState.name(), deviceState);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run first, because the view model factory below needs mDevice.id.
        getIntentData();
        // These fields are set before the base class's onCreate runs, and mBinding and mViewModel
        // are only read after it.
        mViewModelVariableId = BR.viewModel;
        layoutId = R.layout.activity_car_map;
        viewModelClass = CarMapViewModel.class;
        viewModelFactory = Injector.getAppComponent()
                .carMapSubcomponent(new CarMapModule(mDevice.id))
                .provideCarMapViewModelFactory();
        TransitionUtil.requestTranstionsFeature(this);
        super.onCreate(savedInstanceState);
        mCoordinatorLayout = mBinding.coordinatorLayout;
        setupToolbar();

        // The map layout is chosen by a setting; both variants are cast to MapboxMapView, so each
        // layout's root must be that view.
        final int mapLayoutId = Settings.doUseMapbox(getApplicationContext()) ? R.layout.carmap_mapbox : R.layout.carmap_sdl;
        mMapView = (MapboxMapView) LayoutInflater.from(this).inflate(mapLayoutId, mCoordinatorLayout, false);
        // Inserted at index 0 so the map sits beneath the toolbar, buttons and marker overlays
        // already in the coordinator.
        mCoordinatorLayout.addView(mMapView, 0);
        mMapView.onCreate(savedInstanceState);
        final MapboxEventManager eventManager = MapboxEventManager.getMapboxEventManager();
        eventManager.setTelemetryEnabled(false);

        setTitle(mDevice.name);
        // The camera is centred on the car only on a fresh start; after recreation the MapView
        // restores its own camera from the saved state.
        setupMap(savedInstanceState == null);
        mPermissionDialog = new PermissionDialog(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        mBinding.locationButton.setOnClickListener(v -> {
            // Clicks before the map is ready are ignored.
            if (mMapboxMap != null) {
                Location myLocation = mMapboxMap.getMyLocation();
                final CameraUpdate cameraUpdate;
                // With a known user location the camera fits both car and user, with doubled
                // bottom padding; without one it just pans to the car.
                if (myLocation != null) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder()
                            .include(latLng())
                            .include(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
                    final LatLngBounds bounds = builder.build();
                    final int padding = getResources().getDimensionPixelSize(R.dimen.carstate_padding);
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding, padding, padding, padding * 2);
                } else {
                    cameraUpdate = CameraUpdateFactory.newLatLng(latLng());
                }
                mMapboxMap.animateCamera(cameraUpdate);
            }
        });

        mBinding.shareLocationButton.setOnClickListener(v -> createShareLocationMessage());
        mGeocoder = GeocoderFactory.create(getApplicationContext());
        // Offered immediately, and again after marker taps, but only if some installed app can
        // open a geo URI.
        showRouteSnackbar();
        // Binds the view model's events to this activity as listener, so showDialog, showError and
        // copyUrl run with this screen.
        mViewModel.eventsDispatcher.bind(this, this);
    }

    private void getIntentData() {
        final Intent intent = getIntent();
        mDevice = intent.getParcelableExtra(Param.Device.name());
        mDeviceState = (DeviceState) intent.getSerializableExtra(Param.DeviceState.name());
    }

    private void setupToolbar() {
        setSupportActionBar(mBinding.toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);
        }
    }

    /**
     * Looks up the vehicle for the current device, builds a text with a label, make, model,
     * number, the current time and a map search link, and hands it to a share chooser.
     */
    private void createShareLocationMessage() {
        AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.SHARE_LOCATION);
        mShareCall = new DetachableCall<>(
                ApiRequests.instance.getVehicleByDeviceId(new ApiRequests.DeviceId(mDeviceState.deviceID)));
        mShareCall.enqueue(new retrofit2.Callback<VehiclesCollection>() {
            @Override
            public void onResponse(Call<VehiclesCollection> call, Response<VehiclesCollection> response) {
                // Only the first vehicle in the collection is used; an empty or missing body ends
                // silently.
                if (response.isSuccessful()) {
                    final VehiclesCollection vehiclesCollection = response.body();
                    if (vehiclesCollection != null && vehiclesCollection.vehicles != null && vehiclesCollection.vehicles.length > 0) {
                        Vehicle vehicle = vehiclesCollection.vehicles[0];
                        final SimpleDateFormat dateFormat = new SimpleDateFormat(
                                DATE_FORMAT, Locale.getDefault());
                        final String date = dateFormat.format(new java.util.Date());
                        final StringBuilder messageText = new StringBuilder();
                        messageText.append(getString(R.string.location)).append("\n").append(vehicle.make)
                                .append(" ").append(vehicle.model).append(" ").append(vehicle.number)
                                .append("\n").append(date).append("\n").append(createLocationShareLink());
                        // Nothing is shared if the map has not become ready yet.
                        if (mMapboxMap != null) {
                            final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, messageText.toString());
                            final Intent chooser = Intent.createChooser(sendIntent, getString(R.string.send_location));

                            // If no app can take the chooser intent, the text goes to the
                            // clipboard instead, with a toast.
                            if (chooser.resolveActivity(getPackageManager()) != null) {
                                startActivity(chooser);
                            } else {
                                copyTextToClipboard(messageText.toString());
                            }
                        }
                    }
                } else {
                    // A 401 triggers a token refresh without showing an error, so the user must
                    // tap share again; other HTTP failures show the code and message.
                    if (response.code() == 401) {
                        TokenRefresher.refreshToken();
                    } else {
                        showError(new Exception("HTTP " + response.code() + " " + response.message()));
                    }
                }
            }

            @Override
            public void onFailure(Call<VehiclesCollection> call, Throwable t) {
                showError(t);
            }
        });
    }

    /**
     * Throwable errors go through ErrorMessage anchored on the content root, while the String
     * overload below uses a toast.
     */
    private void showError(Throwable t) {
        final View rootLayout = findViewById(android.R.id.content);
        ErrorMessage.show(this, rootLayout, t);
    }

    /**
     * Converts the stored integer coordinates to degrees for the query, e.g. lat 123456789 gives
     * 12.3456789, and builds a map search link with the query "lat, lon".
     */
    private String createLocationShareLink() {
        final double lat = mDeviceState.lat;
        final double lon = mDeviceState.lon;
        final Uri.Builder builder = new Uri.Builder();
        final String query = String.valueOf(lat / 1e7) + ", " + String.valueOf(lon / 1e7);
        builder.scheme("https").authority("www.google.com").appendPath("maps").appendPath("search")
                .appendPath("").appendQueryParameter("api", "1").appendQueryParameter("query", query);
        return builder.build().toString();
    }

    /**
     * The toast is shown even when the clipboard service is unavailable and nothing was copied.
     */
    private void copyTextToClipboard(String text) {
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText("message", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(this, getString(R.string.message_copied), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cancels the share request and stores the returned value back, so a late response does
        // not reach a destroyed activity.
        mShareCall = CallUtil.cancel(mShareCall);
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Paired with the subscribe in onResume, so live state updates only arrive while the
        // screen is in the foreground.
        DeviceStateObserver.instance.unsubscribe(mSubscription);
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Cancelling also clears the in-flight position, so the next startGeocode after a restart
        // is not blocked by a request that will never finish.
        mGeocodeCall = Geocoder.cancel(mGeocodeCall);
        mInGeocodingLatLng = null;
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The MapView saves its camera here, which is what lets onCreate skip the camera reset on
        // recreation.
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Enables the my-location layer only if fine location appears among the permissions the
        // dialog reports, which is what lets the location button fit the user into view.
        if (mPermissionDialog.onRequestPermissionsResult(requestCode, permissions, grantResults)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION))
            mMapboxMap.setMyLocationEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (TransitionUtil.onOptionsItemSelected(this, item)) return true;
        return super.onOptionsItemSelected(item);
    }

    // Device coordinates are stored in units of 1e-7 degrees
    private LatLng latLng() {
        return new LatLng(mDeviceState.lat / 1e7, mDeviceState.lon / 1e7);
    }

    /**
     * All marker setup happens in the async callback because the markers need both the MapboxMap
     * and the view's screen projection.
     */
    private void setupMap(final boolean needResetCameraToCar) {
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                CarMapActivity.this.mMapboxMap = mapboxMap;
                setupCarMarker();
                updateMarker();
                startGeocode();
                // Zoom 16 is also the zoom at which calcMarkerScale gives full size.
                if (needResetCameraToCar) {
                    final CameraPosition position = new CameraPosition.Builder()
                            .target(CarMapActivity.this.latLng())
                            .zoom(16)
                            .build();
                    mapboxMap.setCameraPosition(position);
                }

                // The location permission is requested only after the map exists, so a grant can
                // enable the my-location layer at once.
                mPermissionDialog.startRequestPermission();
            }
        });
    }

    private void setupCarMarker() {
        mCarMarker = createCustomCarMarker();
    }

    private void updateMarker() {
        if (mCarMarker != null) {
            mCarMarker.update();
        }
    }

    /**
     * Online status decides the marker's ring animation and whether the stale-data timestamp
     * appears.
     */
    private boolean isCarOnline() {
        return DeviceStateHelper.isCarOnline(getApplicationContext(), mDeviceState);
    }

    /**
     * Builds a geo URI with a 0,0 centre and the car's degrees as query, and returns it only when
     * an installed app can handle it, otherwise null.
     */
    private Intent mapIntent() {
        final String geoUri = "geo:0,0?q=" + latLng().getLatitude() + "," + latLng().getLongitude();
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
        if (mapIntent.resolveActivity(getPackageManager()) != null)
            return mapIntent;
        return null;
    }

    /**
     * Starts a lookup only when none is in flight and the car's position differs from both the
     * last resolved and the in-flight position, so repeated identical updates cost no requests.
     */
    private void startGeocode() {
        if (mGeocodeCall == null
                && (mGeocodedLatLng == null || !mGeocodedLatLng.equals(latLng()))
                && (mInGeocodingLatLng == null || !mInGeocodingLatLng.equals(latLng()))) {
            mGeocodeCall = Geocoder.cancel(mGeocodeCall);
            mInGeocodingLatLng = latLng();
            mGeocodeCall = mGeocoder.getAddressByLocation(
                    new Geocoder.Location(mInGeocodingLatLng.getLatitude(), mInGeocodingLatLng.getLongitude()),
                    new Geocoder.Callback<Geocoder.Result<Geocoder.Address>>() {
                        @Override
                        public void onDone(
                                @NonNull Geocoder.Result<Geocoder.Address> result
                        ) {
                            mGeocodeCall = null;
                            // With no data the resolved position is cleared, so the next update
                            // for the same spot retries the lookup, and the old address is
                            // dropped.
                            mGeocodedLatLng = result.data == null ? null : mInGeocodingLatLng;
                            mAddress = result.data == null ? null : result.data.text;
                            mInGeocodingLatLng = null;
                            // Redraws so the tooltip or marker title shows the new address, or
                            // none.
                            updateMarker();
                        }
                    });
        }
    }

    /**
     * The snackbar stays until dismissed; its action resolves the intent again in case the car
     * moved or the handler vanished meanwhile.
     */
    private void showRouteSnackbar() {
        if (mapIntent() != null) {
            Snackbar.make(mCoordinatorLayout, R.string.build_route, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.yes, v -> {
                        final Intent intent = mapIntent();
                        if (intent != null)
                            startActivity(intent);
                    }).show();
        }
    }

    /**
     * Builds two overlay markers, the animated car view and the address tooltip, both placed in
     * the coordinator over the map, and returns one CarMarker that updates both.
     */
    private CarMarker createCustomCarMarker() {
        final float mTopMarkerOffset;
        View view = findViewById(R.id.appBarLayout);
        if (view != null) {
            // Both measure specs are UNSPECIFIED, so the app bar's natural height is measured even
            // if layout has not run yet; it becomes the vertical offset added to map screen
            // points.
            view.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mTopMarkerOffset = view.getMeasuredHeight();
        } else {
            mTopMarkerOffset = 0;
        }

        // Draws the car as a separate view positioned at the car's screen point rather than as a
        // map annotation, so it can animate rings, lights and smoke.
        class CustomCarMarker implements CarMarker {
            private final Context mContext = getApplicationContext();
            private final CarMarkerView mCarMarkerView;
            private boolean mIsCarLightRaysEnabled;

            public CustomCarMarker() {
                mCarMarkerView = new CarMarkerView(getApplicationContext());
                mCarMarkerView.setVisibility(View.INVISIBLE);
                mCarMarkerView.setAnimated(false);

                // A 144 dp square view; its scale, not its layout size, shrinks with zoom.
                final int size = (int) DisplayUtil.dipToPixels(mContext, 144);
                mCoordinatorLayout.addView(mCarMarkerView, size, size);

                // Every camera change re-projects the car to screen coordinates and rescales the
                // view, keeping it pinned to the map.
                mMapView.addOnMapChangedListener(new MapView.OnMapChangedListener() {
                    @Override
                    public void onMapChanged(int change) {
                        updateMarkerPos();
                        updateMarkerSize();
                    }
                });

                // Fades the car in over 200 ms after 250 ms, hiding the first frames before the
                // projection settles.
                mCarMarkerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCarMarkerView.setVisibility(View.VISIBLE);
                        mCarMarkerView.setAlpha(0.0F);
                        mCarMarkerView.animate().alpha(1.0F).setDuration(200);
                    }
                }, 250);

                // Light rays are held back until 500 ms after creation; until then ignition only
                // turns on the lights and smoke.
                mCarMarkerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsCarLightRaysEnabled = true;
                        updateCarLight();
                    }
                }, 500);
            }

            /**
             * Called on every new state or address; position first, then ring colour, heading,
             * lights and scale.
             */
            @Override
            public void update() {
                updateMarkerPos();
                updateMarkerBackground();
                updateCarAngle();
                updateCarLight();
                updateMarkerSize();
            }

            private void updateMarkerPos() {
                final PointF carPosition = mMapView.convertToScreenPosition(latLng());
                // Shifts the point by the app bar's height before handing it to the view.
                carPosition.y += mTopMarkerOffset;
                mCarMarkerView.setCarPosition(carPosition);
            }

            private void updateMarkerBackground() {
                mCarMarkerView.clearAnimation();
                mCarMarkerView.setAnimatedRingsColor(DeviceStateHelper.getPulsarColor(mContext, mDeviceState));
                // Rings animate only while the car is online; offline cars show a static marker.
                mCarMarkerView.setAnimated(isCarOnline());
            }

            private void updateCarAngle() {
                mCarMarkerView.setCarAngle(mDeviceState.azimuth);
            }

            private void updateCarLight() {
                // Rays need both ignition on and the delayed enable flag to be set.
                final boolean isCarOn = mDeviceState != null && mDeviceState.ignitionOn;
                mCarMarkerView.setCarLightsOn(isCarOn, mIsCarLightRaysEnabled && isCarOn);
                mCarMarkerView.setCarSmokeOn(isCarOn);
            }

            private void updateMarkerSize() {
                final float scale = calcMarkerScale();
                mCarMarkerView.setScaleX(scale);
                mCarMarkerView.setScaleY(scale);
            }
        }

        final CustomCarMarker customCarMarker = new CustomCarMarker();

        // Shows a tooltip docked above the car with the address as title and, for offline cars,
        // the time of the last data.
        class TooltipMarker implements CarMarker {
            private final float mClickAreaSide;
            private final float mTooltipOffset;
            private final CarTooltipView mTooltipView;

            public TooltipMarker() {
                // A 70 dp square tap target centred on the car's screen point, and a 35 dp upward
                // dock offset.
                mClickAreaSide = DisplayUtil.dipToPixels(getApplicationContext(), 70);
                mTooltipOffset = DisplayUtil.dipToPixels(getApplicationContext(), -35);

                mTooltipView = new CarTooltipView(getApplicationContext());
                mTooltipView.setVisibility(View.GONE);
                mCoordinatorLayout.addView(mTooltipView);

                mMapboxMap.setOnMapClickListener(new MapboxMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(@NonNull LatLng point) {
                        // A tap anywhere while the tooltip is visible only hides it; the next tap
                        // inside the car area can show it again.
                        if (mTooltipView.getVisibility() == View.VISIBLE) {
                            mTooltipView.hideAnimated();
                            return;
                        }

                        final PointF clickScreenPoint = mMapView.convertToScreenPosition(point);
                        final PointF carScreenPoint = mMapView.convertToScreenPosition(latLng());
                        final float halfSide = mClickAreaSide / 2;
                        final RectF clickArea = new RectF(carScreenPoint.x - halfSide,
                                carScreenPoint.y - halfSide,
                                carScreenPoint.x + halfSide,
                                carScreenPoint.y + halfSide);
                        if (!clickArea.contains(clickScreenPoint.x, clickScreenPoint.y)) {
                            mTooltipView.hideAnimated();
                            return;
                        }

                        // An empty tooltip (no address and no stale-data text) stays hidden even
                        // on a hit, but the route snackbar is still offered.
                        if (mTooltipView.isEmpty()) {
                            mTooltipView.hideAnimated();
                        } else {
                            mTooltipView.showAnimated();
                        }
                        showRouteSnackbar();
                    }
                });

                // Repositions only; the tooltip's size does not follow the zoom.
                mMapView.addOnMapChangedListener(new MapView.OnMapChangedListener() {
                    @Override
                    public void onMapChanged(int change) {
                        updateMarkerPos();
                    }
                });
            }

            @Override
            public void update() {
                updateTexts();
                updateMarkerPos();
            }

            private void updateTexts() {
                mTooltipView.setTexts(getTitle(), getSnippet());
            }

            private void updateMarkerPos() {
                final PointF carPosition = mMapView.convertToScreenPosition(latLng());
                // The dock offset shrinks with the car's scale: at scale 1 it adds the full
                // offset, at 0.6 only 1 - 0.4 * 2/3 ≈ 0.73 of it, so the tooltip stays close to
                // the smaller car.
                carPosition.y += mTopMarkerOffset + mTooltipOffset - mTooltipOffset * (1.0F - calcMarkerScale()) * 2.0F / 3.0F;
                mTooltipView.setDockPoint(carPosition);
            }

            private String getTitle() {
                // Null until a geocode succeeds.
                return mAddress;
            }

            /**
             * Returns null while the car is online; otherwise formats occurrenceTime, in seconds,
             * as a date in the device's own time zone, e.g. 1000 becomes 1,000,000 ms since the
             * epoch.
             */
            private String getSnippet() {
                String snippetString = null;
                if (!isCarOnline()) {
                    final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
                    dateFormat.setTimeZone(new TimeZones().getDeviceTimeZone(mDeviceState.deviceID));
                    final Date date = new Date(mDeviceState.occurrenceTime * 1000l);
                    snippetString = getString(R.string.stale_data_fmt, dateFormat.format(date));
                }
                return snippetString;
            }
        }

        // Must be created after the map is ready, since its constructor installs the map click
        // listener.
        final TooltipMarker tooltipMarker = new TooltipMarker();

        // Combined hook: each update redraws the car view first and then the tooltip.
        return () -> {
            customCarMarker.update();
            tooltipMarker.update();
        };
    }

    /**
     * Alternative marker drawn as a map annotation with a generated bitmap icon and the address as
     * title.
     */
    private CarMarker createMapboxCarMarker() {
        return new CarMarker() {
            private Marker mMarker;
            private Context mContext = CarMapActivity.this;

            @Override
            public void update() {
                final Icon icon = createIcon();
                // The address is fixed in the marker options, so a changed title (null-safe
                // comparison with mAddress) means removing and re-adding the marker; otherwise
                // only position and icon change.
                if (mMarker == null || (mMarker.getTitle() != null ? !mMarker.getTitle().equals(mAddress) : mAddress != null)) {
                    if (mMarker != null) mMapboxMap.removeMarker(mMarker);
                    MarkerOptions options = new MarkerOptions()
                            .position(latLng())
                            .icon(icon)
                            .title(mAddress);

                    // Offline cars get the same stale-data snippet as the tooltip, using the
                    // device's time zone.
                    if (!isCarOnline()) {
                        final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
                        dateFormat.setTimeZone(new TimeZones().getDeviceTimeZone(mDeviceState.deviceID));
                        final Date date = new Date(mDeviceState.occurrenceTime * 1000l);
                        options.snippet(getString(R.string.stale_data_fmt, dateFormat.format(date)));
                    }
                    mMarker = mMapboxMap.addMarker(options);
                } else {
                    mMarker.setPosition(latLng());
                    mMarker.setIcon(icon);
                }

                mMapboxMap.setOnMarkerClickListener(new MapboxMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(@NonNull Marker marker) {
                        // Offers the route snackbar for taps on this marker; returning false
                        // leaves the map's own marker click handling in place.
                        if (marker == mMarker) {
                            showRouteSnackbar();
                        }
                        return false;
                    }
                });
            }

            // Draws rings sized by the outer diameter resource on a square canvas, then the car
            // bitmap centred and rotated by azimuth around the centre.
            private Icon createIcon() {
                final Resources resources = getResources();
                final Bitmap carBitmap = BitmapFactory.decodeResource(resources, R.drawable.carstate_car_map_on);

                final int bitmapWidth = carBitmap.getWidth();
                final int bitmapHeight = carBitmap.getHeight();
                final int canvasSide = resources.getDimensionPixelSize(R.dimen.map_outer_blue_car_circle_diameter);
                final float innerCircleDiameter = resources.getDimension(R.dimen.map_inner_blue_car_circle_diameter);
                final float cx = canvasSide / 2f;
                final float cy = canvasSide / 2f;
                final float outerCircleRadius = cx;
                final float innerCircleRadius = innerCircleDiameter / 2.0F;

                final Bitmap completeCarBitmap = Bitmap.createBitmap(canvasSide, canvasSide, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(completeCarBitmap);
                final Paint paint = new Paint();
                paint.setAntiAlias(true);
                // Online cars get filled circles coloured by state; offline cars get two stroked
                // circles in the fixed offline colours.
                if (isCarOnline()) {
                    paint.setColor(DeviceStateHelper.outerCircleColor(getApplicationContext(), mDeviceState));
                    canvas.drawCircle(cx, cy, outerCircleRadius, paint);

                    paint.setColor(DeviceStateHelper.innerCircleColor(getApplicationContext(), mDeviceState));
                    canvas.drawCircle(cx, cy, innerCircleRadius, paint);
                } else {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(resources.getDimension(R.dimen.map_outer_offline_car_circle_width));
                    paint.setColor(ContextCompat.getColor(mContext, R.color.carcontrol_offline_outer_circle));
                    canvas.drawCircle(cx, cy, outerCircleRadius, paint);

                    paint.setStrokeWidth(resources.getDimension(R.dimen.map_inner_offline_car_circle_width));
                    paint.setColor(ContextCompat.getColor(mContext, R.color.carcontrol_offline_inner_circle));
                    canvas.drawCircle(cx, cy, innerCircleRadius, paint);
                }
                canvas.save();
                canvas.rotate(mDeviceState.azimuth, cx, cy);
                // Centres the bitmap: with a 100 px canvas and a 40 px car the top-left sits at
                // 30, 30, and the rotation pivot above keeps it centred.
                canvas.drawBitmap(carBitmap, (canvasSide - bitmapWidth) / 2.0F, (canvasSide - bitmapHeight) / 2.0F, null);
                canvas.restore();

                return IconFactory.getInstance(mMapView.getContext().getApplicationContext()).fromBitmap(completeCarBitmap);
            }
        };
    }

    /**
     * Maps zoom linearly onto a 0.6 to 1.0 scale between zoom 11 and 16, e.g. zoom 13.5 gives (2.5
     * / 5) * 0.4 + 0.6 = 0.8; zooms outside the range are clamped first.
     */
    private float calcMarkerScale() {
        final double zoomLevel = mMapboxMap.getCameraPosition().zoom;
        float linearScale = (float) Math.max(11.0, Math.min(16.0, zoomLevel));
        linearScale = (linearScale - 11.0f) / 5.0f * (1.0f - 0.6f) + 0.6f;
        linearScale = Math.max(0.6f, linearScale);
        linearScale = Math.min(1.0f, linearScale);
        return linearScale;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        mSubscription = DeviceStateObserver.instance.subscribe(new Action1<DeviceState>() {
            @Override
            public void call(DeviceState deviceState) {
                // Null updates are ignored and keep the previous state; marker and geocoding wait
                // for the map, but the stored state is still replaced.
                if (deviceState != null) {
                    mDeviceState = deviceState;
                    if (mMapboxMap != null) {
                        updateMarker();
                        startGeocode();
                    }
                }
            }
        });
    }

    /**
     * Lets the user pick a sharing duration; cancel switches the share toggle back off, while OK
     * asks the view model for a monitoring link valid for the chosen number of seconds.
     */
    @Override
    public void showDialog() {
        final BroadcastTimes broadcastTimes = new BroadcastTimes();
        new AlertDialog.Builder(this)
                .setTitle(R.string.location_sharing_select_time)
                .setSingleChoiceItems(broadcastTimes.getStringArray(this), broadcastTimes.getSelectedIndex(),
                        (dialog, which) -> broadcastTimes.setSelectedIndex(which))
                .setNegativeButton(android.R.string.cancel,
                        (dialog, which) -> mViewModel.isShareLocationEnabled.setValue(false))
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> {
                            final int seconds = broadcastTimes.getSelectedTime().toSeconds();
                            mViewModel.getMonitoringLink(seconds);
                        })
                .show();
    }

    @Override
    public void showError(final String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Copies the link from the view model with a labelled clip; the confirmation toast appears
     * only when the clipboard service was available.
     */
    @Override
    public void copyUrl(final String url) {
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText(getString(R.string.broadcast_url), url);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), R.string.copied, Toast.LENGTH_LONG).show();
        }
    }
}
