/*
 * Shows one recorded journey on a map, with a swipeable card for each journey event below it. The
 * JourneyMessage from the intent is wrapped into JourneyEvent objects and grouped into card
 * events, and that one card list drives the pager pages, the map markers, the geocoded addresses
 * and the path segments between cards. Once the map is ready, the route is drawn as border and
 * fill polylines with speeding runs laid over them. Two page listeners tie the pager to the map:
 * one rescales and swaps an overlay view that highlights the selected marker, and the other moves
 * the camera along the route while the user drags. Markers, ranges and listeners exist only after
 * the getMapAsync callback has run.
 */
package io.belledex.telematica.journeys;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.telemetry.MapboxEventManager;

import io.belledex.telematica.R;
import io.belledex.telematica.app.BaseActivity;
import io.belledex.telematica.app.Settings;
import io.belledex.telematica.app.TelematicaApplication;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.databinding.ActivityJourneyMapBinding;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.Event;
import io.belledex.telematica.entities.JourneyMessage;
import io.belledex.telematica.geocoder.Geocoder;
import io.belledex.telematica.geocoder.Geocoder.Address;
import io.belledex.telematica.geocoder.Geocoder.Result;
import io.belledex.telematica.geocoder.GeocoderFactory;
import io.belledex.telematica.journeys.CardEvent.CardEventType;
import io.belledex.telematica.journeys.PositionCalculator.LengthCalculator;
import io.belledex.telematica.utils.DateUtil;
import io.belledex.telematica.utils.ErrorMessage;
import io.belledex.telematica.utils.EventUtil;
import io.belledex.telematica.view.MapboxMapView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import rx.functions.Action0;

public class JourneyMapActivity extends BaseActivity {
    private static final java.lang.String TAG = JourneyMapActivity.class.getSimpleName();
    /**
     * Holds the callback passed to showBottomSheet; it is only stored here.
     */
    public Action0 onSuccesAction;
    /**
     * Intent extra key for an int CardEventType ordinal; getPreferredEventPosition uses it to
     * choose the first page.
     */
    static final String PreferredEventType = "PreferredEventType";
    /**
     * Intent extra key for the serialized JourneyMessage that onCreate reads.
     */
    static final String JourneyExtra = "JourneyExtra";
    private MapboxMapView mMapView;
    private ActivityJourneyMapBinding mBinding;
    /**
     * Overlay view that draws the selected event's icon above the map; its tag holds the selected
     * CardEvent and its background holds the drawable, and adjustSelectedMarkerPosition reads
     * both.
     */
    private View mCurrentMarkerView;
    /**
     * Key i holds the path from card i's begin event to card i+1's begin event; setupEventRanges
     * builds it.
     */
    private SparseArray<PositionCalculator> mEventRanges;
    private JourneyEvent[] mJourneyEvents;
    /**
     * Markers in card order, so a marker's index in this list is its pager page.
     */
    private List<Marker> mMarkers;
    private Geocoder mGeocoder;
    /**
     * Pending address lookup, or null once it has finished.
     */
    private Geocoder.Task mGeocoderCall;
    /**
     * Stays null until the geocoder answers; after that it has one entry per card, and an entry is
     * null where the lookup failed.
     */
    private String[] mAddresses;
    /**
     * Taken from the journey id in onCreate and passed on to the bottom sheet.
     */
    private long diveceId;
    /**
     * Zoom level used only when the camera is first placed on a fresh start.
     */
    private static final int EventZoom = 13;

//region Life Cycle

    @Override
    protected void onDestroy() {
        // Stops any pending address lookup before teardown; the value returned by cancel replaces
        // the stored handle, as in startGeocoder.
        mGeocoderCall = Geocoder.cancel(mGeocoderCall);
        // The map view gets each lifecycle callback from the activity, since it has no lifecycle
        // of its own.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state goes into the same bundle that onCreate later passes to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    //endregion

    private void setupToolbar(){
        // Shows the up button with a close icon in place of the back arrow.
        setSupportActionBar(mBinding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_journey_map);

        final ViewGroup parent = (ViewGroup) mBinding.getRoot();
        // The setting picks the map layout; both layouts are cast to MapboxMapView.
        final boolean useMapbox = Settings.doUseMapbox(getApplicationContext());
        final int mapLayout = useMapbox ? R.layout.journeymap_mapbox : R.layout.journeymap_sdl;
        mMapView = (MapboxMapView) LayoutInflater.from(this).inflate(mapLayout, parent, false);
        // Index 0 places the map under the other views of the bound layout, such as the toolbar
        // and pager.
        parent.addView(mMapView, 0);
        mMapView.onCreate(savedInstanceState);
        mGeocoder = GeocoderFactory.create(getApplicationContext());

        {
            // Stays invisible until adjustSelectedMarkerPosition finds both a tag and a
            // background.
            mCurrentMarkerView = new View(getApplicationContext());
            mCurrentMarkerView.setVisibility(View.INVISIBLE);
            mCurrentMarkerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The FrameLayout wrapper is what lets updateSelectionMarker cast the layout params to
            // FrameLayout.LayoutParams, and it lets setX/setY position the view over the map's
            // area.
            FrameLayout innerView = new FrameLayout(getApplicationContext());
            innerView.addView(mCurrentMarkerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMapView.addView(innerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Any map change, such as a pan or zoom, moves the overlay back over the selected
            // marker's new screen point.
            mMapView.addOnMapChangedListener(change -> adjustSelectedMarkerPosition());
        }

        // Turns off Mapbox telemetry for the whole app, not just this screen.
        MapboxEventManager.getMapboxEventManager().setTelemetryEnabled(false);

        final JourneyMessage journeyMsg = (JourneyMessage) getIntent().getSerializableExtra(JourneyExtra);
        // The journey id is cast to int before it is stored in the long field.
        diveceId = (int) journeyMsg.journeyId;
        // The device's time zone is used both for the event wrappers and for the toolbar title.
        final TimeZone deviceTimeZone = new TimeZones().getDeviceTimeZone(journeyMsg.journey.deviceID);
        mJourneyEvents = eventsToEvents(journeyMsg.journey.events, deviceTimeZone);

        // The camera is placed only on a fresh start; on recreation it is left as it is.
        setupMap(savedInstanceState == null);
        mBinding.toolbar.setTitle(DateUtil.relativeDayTimeString(getApplicationContext(), deviceTimeZone, journeyMsg.journey.stat.startTime));
        setupToolbar();

        // setupMap has already installed the adapter, so this index is valid; when the map
        // callback runs, it reads getCurrentItem for the first camera position and selection
        // marker.
        if(savedInstanceState == null){
            mBinding.viewPager.setCurrentItem(getPreferredEventPosition());
        }
    }

    /**
     * Switches the window to resize for the soft keyboard, keeps action0, and shows the bottom
     * sheet under the "dialog" tag, removing in the same transaction any fragment already shown
     * under that tag.
     */
    public void showBottomSheet(String fee, String txId, String from, long longTime, int contractForm, Action0 action0) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        onSuccesAction = action0;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding the transaction to the back stack lets Back pop it, which dismisses the sheet.
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment bottomSheetFragment = JourneyMapBottomSheetFragment.newInstance(fee, txId, from, longTime, diveceId);
        bottomSheetFragment.show(ft, "dialog");
    }

    private static LatLng latLng(final Event event) {
        // Coordinates are stored scaled by 1e7; for example, lat 525200000 becomes 52.52.
        return new LatLng((double) event.lat / 1.0E7d, (double) event.lon / 1.0E7d);
    }

    private static LatLng latLng(final Event e0,final Event e1) {
        // Returns the midpoint of two events; for example, lats 520000000 and 530000000 give 52.5.
        return new LatLng((e0.lat + e1.lat) / 2d / 1.0E7d, (e0.lon + e1.lon) / 2d / 1.0E7d);
    }

    /**
     * Gives each Event a wrapper that shares one time zone; null input returns null, and an empty
     * array returns an empty array.
     */
    private static JourneyEvent[] eventsToEvents(final Event[] events,@NonNull final TimeZone timezone) {
        JourneyEvent[] array = null;

        if (events != null) {
            array = new JourneyEvent[events.length];
            for (int i = 0; i != events.length; i++) {
                final JourneyEvent journeyEvent = new JourneyEvent();
                journeyEvent.event = events[i];
                journeyEvent.timeZone = timezone;
                array[i] = journeyEvent;
            }
        }

        return array;
    }

    /**
     * Reverse of the method above: it takes the Event back out of each wrapper, keeping order.
     */
    private static Event[] eventsToEvents(final JourneyEvent[] events) {
        Event[] array = null;

        if (events != null) {
            array = new Event[events.length];
            for (int i = 0; i != events.length; i++) {
                array[i] = events[i].event;
            }
        }

        return array;
    }

    private Icon createEventIcon(final CardEventType eventType) {
        final Context context = mMapView.getContext().getApplicationContext();
        final IconFactory iconFactory = IconFactory.getInstance(context);
        // Turns the type's drawable into a map icon; setupMapEvents calls this at most once per
        // type.
        return iconFactory.fromDrawable(eventType.eventDrawable.call(context));
    }

    /**
     * When zoom is null the builder gets only a target, so no zoom is set on the position.
     */
    private static CameraPosition buildCameraPosition(
            @NonNull final LatLng centor, @Nullable final Integer zoom) {
        final CameraPosition.Builder builder = new CameraPosition.Builder().target(centor);
        if (zoom != null) {
            builder.zoom(zoom);
        }
        return builder.build();
    }

    private void setupMap(final boolean moveCamera) {
        // With no events, neither the pager adapter nor the map content is set up.
        if (mJourneyEvents.length > 0) {
            // This single card list is shared by the pager, markers, ranges and listeners, so a
            // page index means the same card everywhere; getPreferredEventPosition builds the same
            // list from the same events.
            final List<CardEvent> cardEvents = EventUtil.makeCardEvents(eventsToEvents(mJourneyEvents));
            // The pager is set up before the map is ready, so cards show at once and geocoding
            // starts here.
            setupViewPager(cardEvents);
            mMapView.getMapAsync(map -> {
                setupPolyline(map);
                setupMapEvents(map, cardEvents);
                // Throws if there are fewer than two cards.
                setupEventRanges(mMapView, cardEvents);
                updateSelectionMarker(cardEvents.get(mBinding.viewPager.getCurrentItem()));
                addViewPagerListener(map, cardEvents);
                // Tapping one of the card markers selects its page and consumes the tap; for any
                // other marker it returns false, so the map's default handling runs.
                map.setOnMarkerClickListener(marker -> {
                    final int position = mMarkers.indexOf(marker);
                    if (position >= 0) {
                        mBinding.viewPager.setCurrentItem(position);
                        return true;
                    }
                    return false;
                });
                if (moveCamera) {
                    map.setCameraPosition(buildCameraPosition(
                            cardEvents.get(mBinding.viewPager.getCurrentItem()), EventZoom));
                }
            });
        }
    }

    private void addViewPagerListener(
            final MapboxMap map,final List<CardEvent> cardEvents) {
        mBinding.viewPager.addOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
                    // The highlighted marker shrinks to no less than 0.7 while a card is scrolled,
                    // and regrows over 200 ms after the selection switches.
                    private static final float MIN_MARKER_SCALE = 0.7f;
                    private static final int MARKER_SCALE_DURATION = 200;
                    private boolean mAdjustScaleToScroll = true;

                    // Scale follows how far the current card has moved: offset 0.2 from the
                    // current page gives 0.8, and 0.5 hits the 0.7 floor. When dragging toward the
                    // previous page, position is current minus one, so offset 0.9 gives 0.9.
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (mAdjustScaleToScroll) {
                            final float scrollDistance = position == mBinding.viewPager
                                    .getCurrentItem() ? 1.0f - positionOffset : positionOffset;
                            final float scale = Math.max(scrollDistance, MIN_MARKER_SCALE);
                            mCurrentMarkerView.setScaleX(scale);
                            mCurrentMarkerView.setScaleY(scale);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(final int state) {
                        // Dragging and idle turn scroll scaling back on; settling decides whether
                        // the highlight has to switch to another card.
                        switch (state) {
                            case ViewPager.SCROLL_STATE_IDLE:
                                mAdjustScaleToScroll = true;
                                break;
                            case ViewPager.SCROLL_STATE_DRAGGING:
                                mAdjustScaleToScroll = true;
                                mCurrentMarkerView.clearAnimation();
                                break;
                            case ViewPager.SCROLL_STATE_SETTLING:
                                final CardEvent currentEvent = cardEvents
                                        .get(mBinding.viewPager.getCurrentItem());
                                // Compares type and index range, not identity; a missing tag
                                // counts as different.
                                mAdjustScaleToScroll = areSame(
                                        currentEvent, (CardEvent) mCurrentMarkerView.getTag());
                                if (mAdjustScaleToScroll) {
                                    mCurrentMarkerView.clearAnimation();
                                } else {
                                    // When the target card differs from the highlighted one, the
                                    // highlight jumps to it and grows from 0.7 to 1, and scroll
                                    // scaling stays off until the next drag or idle.
                                    updateSelectionMarker(currentEvent);
                                    mCurrentMarkerView.clearAnimation();
                                    mCurrentMarkerView.setScaleX(MIN_MARKER_SCALE);
                                    mCurrentMarkerView.setScaleY(MIN_MARKER_SCALE);
                                    mCurrentMarkerView.animate().scaleX(1.0f).scaleY(1.0f)
                                            .setDuration(MARKER_SCALE_DURATION).start();
                                }
                                break;
                        }
                    }

                    // Also fires for setCurrentItem calls, such as those from marker taps, and
                    // eases the camera to the card's midpoint while keeping the current zoom.
                    @Override
                    public void onPageSelected(final int position) {
                        map.easeCamera(CameraUpdateFactory.newCameraPosition(
                                buildCameraPosition(cardEvents.get(position))));
                    }
                });
        // Second listener: while the user drags, it moves the camera along the route between
        // neighbouring cards.
        mBinding.viewPager.addOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
                    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

                    @Override
                    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                        // Reacts only during a drag; an offset of 0 means the pager rests exactly
                        // on a page.
                        if (mScrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                            return;
                        } else if (positionOffset == 0f) {
                            return;
                        }
                        // Map the scroll offset onto the first 90% of the range so the camera reaches the next event early
                        final float scrollDistance = position == mBinding.viewPager
                                .getCurrentItem() ? positionOffset / 0.9f : 1.0f - (1.0f - positionOffset) / 0.9f;
                        // Range `position` runs from card position to card position+1, so it fits
                        // either drag direction. Forward from page 2 at offset 0.45 gives 0.5
                        // along range 2, and offsets from 0.9 up clamp to 1. Backward from page 2,
                        // position is 1, and offset 0.55 gives 1-(0.45/0.9)=0.5 along range 1.
                        final PositionCalculator calculator = mEventRanges.get(position);
                        final LatLng position2d = calculator.calcPositionByPartOfLength(Math.max(0.0f, Math.min(scrollDistance, 1.0f)));
                        final CameraPosition cameraPosition = buildCameraPosition(position2d, null);
                        // The 5 ms duration makes the camera follow the finger almost at once.
                        map.easeCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 5);
                    }

                    @Override
                    public void onPageScrollStateChanged(final int state) {
                        mScrollState = state;
                        // On release, the camera goes to the target card, replacing the partial
                        // position along the path.
                        if (mScrollState == ViewPager.SCROLL_STATE_SETTLING) {
                            final CardEvent event = cardEvents
                                    .get(mBinding.viewPager.getCurrentItem());
                            final CameraPosition position = buildCameraPosition(event);
                            map.easeCamera(CameraUpdateFactory.newCameraPosition(position));
                        }
                    }
                }
        );
    }

    /**
     * Two cards match when their type and begin and end indices are all equal; if either is null,
     * the result is false.
     */
    private static boolean areSame(@Nullable final CardEvent ce1, @Nullable final CardEvent ce2) {
        boolean same = false;
        if ((ce1 != null) && (ce2 != null)) {
            same = (ce1.cardEventType == ce2.cardEventType)
                    && (ce1.beginIndex == ce2.beginIndex) && (ce1.endIndex == ce2.endIndex);
        }
        return same;
    }

    /**
     * Returns the first card whose type matches the intent's ordinal, defaulting to Start; an
     * out-of-range ordinal or no match gives page 0.
     */
    private int getPreferredEventPosition() {
        int position = 0;
        final int typeIndex = getIntent().getIntExtra(PreferredEventType,
                CardEventType.Start.ordinal());
        final CardEventType[] types = CardEventType.values();
        if ((typeIndex >= 0) && (typeIndex < types.length)) {
            final CardEventType type = types[typeIndex];
            final List<CardEvent> cardEvents = EventUtil.makeCardEvents(
                    eventsToEvents(mJourneyEvents));
            final int n = cardEvents.size();
            for (int i = 0; i != n; i++) {
                if (cardEvents.get(i).cardEventType == type) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Makes two passes, border width and colour first and then the narrower fill, each added as
     * one batch. Each pass draws one line through all events and a separate line for each run of
     * speeding events. A run starts at the event before it, so A B(s) C(s) D gives a speeding line
     * A-B-C that ends at C.
     */
    private void setupPolyline(final MapboxMap map) {
        final Resources resources = mMapView.getResources();
        final Context context = mMapView.getContext();
        final int[] pathWidths = new int[]{
                R.dimen.map_path_width_px,
                R.dimen.map_path_fill_width_px,
        };
        final int[] pathColors = new int[]{
                R.color.mapPathBorderColor,
                R.color.mapPathFillColor,
        };
        final int[] speedingPathColors = new int[]{
                R.color.mapPathSpeedingBorderColor,
                R.color.mapPathSpeedingColor,
        };
        for (int k = 0; k != pathWidths.length; k++) {
            final List<PolylineOptions> polylineOptions = new ArrayList<>();
            final PolylineOptions polyline = new PolylineOptions().width(
                    resources.getDimension(pathWidths[k])).color(
                    ContextCompat.getColor(context, pathColors[k]));
            polylineOptions.add(polyline);

            PolylineOptions speedingPolyline = null;
            Event prevEvent = null;
            for (final JourneyEvent event1 : mJourneyEvents) {
                // Passing the same event twice gives that event's own position.
                final LatLng position = latLng(event1.event, event1.event);
                polyline.add(position);
                if (EventUtil.hasSpeedingPenalty(event1.event)) {
                    if (speedingPolyline == null) {
                        speedingPolyline = new PolylineOptions().width(resources.getDimension(pathWidths[k])).color(ContextCompat.getColor(context, speedingPathColors[k]));
                        // When the journey begins with speeding there is no earlier point, so the
                        // run starts at its first event.
                        if (prevEvent != null) {
                            final LatLng begin = latLng(prevEvent);
                            speedingPolyline.add(begin);
                        }
                    }
                    speedingPolyline.add(position);
                } else if (speedingPolyline != null) {
                    polylineOptions.add(speedingPolyline);
                    speedingPolyline = null;
                }
                prevEvent = event1.event;
            }
            // A run still open at the last event is added here.
            if (speedingPolyline != null) {
                polylineOptions.add(speedingPolyline);
            }
            map.addPolylines(polylineOptions);
        }
    }

    private CameraPosition buildCameraPosition(final CardEvent event) {
        return buildCameraPosition(event, null);
    }

    /**
     * The camera target is the midpoint of the card's begin and end events, the same point its
     * marker uses.
     */
    private CameraPosition buildCameraPosition(final CardEvent event, final Integer zoom) {
        final Event e0 = mJourneyEvents[event.beginIndex].event;
        final Event e1 = mJourneyEvents[event.endIndex].event;
        return buildCameraPosition(latLng(e0, e1), zoom);
    }

    private void setupMapEvents(final MapboxMap map, final List<CardEvent> cardEvents) {
        // Icons are cached by type ordinal, so each type's drawable is turned into an icon once.
        final Icon[] eventIcons = new Icon[CardEventType.values().length];
        mMarkers = new ArrayList<>(cardEvents.size());
        for (final CardEvent cardEvent : cardEvents) {
            final CardEventType cardEventType = cardEvent.cardEventType;
            if (eventIcons[cardEventType.ordinal()] == null) {
                eventIcons[cardEventType.ordinal()] = createEventIcon(cardEventType);
            }
            final Event e0 = mJourneyEvents[cardEvent.beginIndex].event;
            final Event e1 = mJourneyEvents[cardEvent.endIndex].event;
            final Marker marker = map.addMarker(
                    new MarkerOptions().position(latLng(e0, e1)).icon(eventIcons[cardEventType.ordinal()]));
            mMarkers.add(marker);
        }
    }

    /**
     * Stores the card in the tag and sizes the view to the drawable's intrinsic size. A null
     * drawable gives a 0x0 view and a null background, and adjustSelectedMarkerPosition then hides
     * the view.
     */
    private void updateSelectionMarker(@NonNull final CardEvent selected) {
        mCurrentMarkerView.setTag(selected);
        final Drawable marker = selected.cardEventType.selectedEventDrawable.call(
                getApplicationContext());
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCurrentMarkerView.getLayoutParams();
        params.width = (marker == null) ? 0 : marker.getIntrinsicWidth();
        params.height = (marker == null) ? 0 : marker.getIntrinsicHeight();
        mCurrentMarkerView.requestLayout();
        mCurrentMarkerView.setBackground(marker);
        adjustSelectedMarkerPosition();
    }

    /**
     * Builds one range for each pair of neighbouring cards, between their begin indices, with both
     * ends included and shared by the next range. For example, begin indices 0, 4 and 9 give
     * ranges of events 0..4 and 4..9. Lengths are screen-pixel distances, measured with the map's
     * projection at the moment the lambda is called.
     */
    private void setupEventRanges(final MapboxMapView mapView, final List<CardEvent> cardEvents) {
        if (cardEvents.size() < 2) {
            throw new IllegalArgumentException("Events count should be >= 2");
        }
        final LengthCalculator calculator = (p0, p1) -> {
            final PointF sp0 = mapView.convertToScreenPosition(p0);
            final PointF sp1 = mapView.convertToScreenPosition(p1);
            final float dx = sp1.x - sp0.x;
            final float dy = sp1.y - sp0.y;
            final float d = (float) Math.sqrt(dx * dx + dy * dy);
            return d;
        };
        mEventRanges = new SparseArray<>(cardEvents.size() - 1);
        int indexB = cardEvents.get(0).beginIndex;
        final int size = cardEvents.size();

        for (int i = 1; i != size; i++) {
            final int indexE = cardEvents.get(i).beginIndex;
            // Begin indices must not decrease from card to card.
            if (indexE < indexB) {
                throw new IllegalArgumentException("Bad alertEvent index.");
            }
            final List<LatLng> location = new ArrayList<>(indexE - indexB + 1);
            while (indexB <= indexE) {
                location.add(latLng(mJourneyEvents[indexB].event));
                indexB++;
            }
            // The key is always i-1, which matches the page whose drag uses this range.
            mEventRanges.append(mEventRanges.size(),
                    new PositionCalculator(location, calculator));
            // The next range starts at the end point of this one
            indexB = indexE;
        }
    }

    private void setupViewPager(final List<CardEvent> cardEvents) {
        startGeocoder(cardEvents);
        final Resources res = mMapView.getResources();
        mBinding.viewPager.setPageMargin(res.getDimensionPixelSize(R.dimen.map_view_pager_margin));
        mBinding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The address is null before the geocoder answers, and an empty string for a card
                // whose lookup returned no data.
                final String address = mAddresses != null ?(mAddresses[position] != null ? mAddresses[position] : "") : null;
                final CardEvent cardEvent = cardEvents.get(position);
                // The current device is read from app storage each time a page is built.
                final Device currentDevice = TelematicaApplication.instance.getDataStorage().mCurrentDevice;
                return JourneyEventFragment.newInstance(cardEvent, address,
                        mJourneyEvents[cardEvent.endIndex],currentDevice.isOwner);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild every page, so the pages pick
                // up the addresses once they arrive.
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                return cardEvents.size();
            }
        });
    }


    private void showError(final Throwable throwable) {
        // The error is shown against the activity's content view.
        ErrorMessage.show(this, findViewById(android.R.id.content), throwable);
    }

    /**
     * Centres the overlay on the card's midpoint on screen; for example, a 48x48 icon at point
     * (300,500) is placed at (276,476).
     */
    private void adjustSelectedMarkerPosition() {
        final Drawable icon = mCurrentMarkerView.getBackground();
        final CardEvent currentEvent = (CardEvent) mCurrentMarkerView.getTag();
        if ((icon != null) && (currentEvent != null)) {
            mCurrentMarkerView.setVisibility(View.VISIBLE);
            final Event e0 = mJourneyEvents[currentEvent.beginIndex].event;
            final Event e1 = mJourneyEvents[currentEvent.endIndex].event;
            final PointF markerCenter = mMapView.convertToScreenPosition(
                    latLng(e0, e1));
            mCurrentMarkerView.setX(markerCenter.x - icon.getIntrinsicWidth() / 2);
            mCurrentMarkerView.setY(markerCenter.y - icon.getIntrinsicHeight() / 2);
        } else {
            mCurrentMarkerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one location per card, the same midpoint its marker uses, so result i belongs to page
     * i; any earlier request is cancelled first.
     */
    private void startGeocoder(final List<CardEvent> cardEvents) {
        final Geocoder.Location[] locations = new Geocoder.Location[cardEvents.size()];
        int i = 0;
        for (final CardEvent cardEvent : cardEvents) {
            final Event e0 = mJourneyEvents[cardEvent.beginIndex].event;
            final Event e1 = mJourneyEvents[cardEvent.endIndex].event;
            final LatLng position = latLng(e0, e1);
            locations[i] = new Geocoder.Location(position.getLatitude(), position.getLongitude());
            i++;
        }
        mGeocoderCall = Geocoder.cancel(mGeocoderCall);
        mGeocoderCall = mGeocoder.getAddressByLocation(locations,
                new Geocoder.Callback<Result<Address>[]>() {
                    @Override
                    public void onDone(@NonNull final Result<Address>[] result) {
                        // The request has finished, so there is nothing left for onDestroy to
                        // cancel.
                        mGeocoderCall = null;
                        mAddresses = new String[result.length];
                        for (int i = 0; i < result.length; i++) {
                            final Geocoder.Result<Geocoder.Address> address = result[i];
                            mAddresses[i] = (address.data == null) ? null : address.data.text;
                        }
                        // Only the first failed entry is reported, so a batch with many failures
                        // shows one message.
                        showIfError(result);
                        // Rebuilds the pages so they show the new addresses.
                        mBinding.viewPager.getAdapter().notifyDataSetChanged();
                    }

                    private void showIfError(@NonNull final Geocoder.Result<Address>[] result) {
                        for (final Geocoder.Result<Address> address : result) {
                            if (address.error != null) {
                                showError(address.error);
                                break;
                            }
                        }
                    }
                });
    }

}
