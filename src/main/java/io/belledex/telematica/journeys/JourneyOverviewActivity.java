package io.belledex.telematica.journeys;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.alerts.infoevents.ReadStorage;
import io.belledex.telematica.app.BaseActivity;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.dashboard.statistics.charts.SpeedChartView;
import io.belledex.telematica.databinding.ActivityJourneyOverviewBinding;
import io.belledex.telematica.entities.Event;
import io.belledex.telematica.entities.JourneyMessage;
import io.belledex.telematica.entities.JourneyStat;
import io.belledex.telematica.entities.PenaltyTypeTotal;
import io.belledex.telematica.entities.Scoring;
import io.belledex.telematica.geocoder.Geocoder;
import io.belledex.telematica.geocoder.GeocoderFactory;
import io.belledex.telematica.journeys.CardEvent.CardEventType;
import io.belledex.telematica.utils.DateUtil;
import io.belledex.telematica.utils.TransitionUtil;
import io.belledex.telematica.view.DrivingReportGridView;
import io.belledex.telematica.view.IncidentsReportView;
import io.belledex.telematica.view.map.JourneyMapLayer;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Details of one journey, opened from a journey row with the journey in the extras under
 * "JourneyExtra": the path on a map, start and finish, score, incidents, speed chart and the
 * driving report. The map and each incident open the journey map, the latter at the first event
 * of that kind. The hide button hides the journey from the lists for good (ReadStorage) and
 * returns RESULT_OK.
 */
public class JourneyOverviewActivity extends BaseActivity {

    private ActivityJourneyOverviewBinding mBinding;
    private JourneyMessage mJourney;
    private TimeZone mTimeZone;
    private Geocoder mGeocoder;
    private Geocoder.Task mGeocoderCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransitionUtil.requestTranstionsFeature(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_journey_overview);

        mJourney = (JourneyMessage) getIntent().getSerializableExtra(JourneyMapActivity.JourneyExtra);
        final JourneyStat stat = mJourney.journey.stat;
        mTimeZone = new TimeZones().getDeviceTimeZone(mJourney.journey.deviceID);

        mBinding.toolbar.setTitle(DateUtil.relativeDayTimeString(getApplicationContext(), mTimeZone, stat.startTime));
        setSupportActionBar(mBinding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setupMap();
        setupPlaces(stat);
        setupScore();
        setupIncidents();
        setupSpeed(stat);
        setupDrivingReport(stat);

        mBinding.journeyOverviewBtnHide.setOnClickListener(v -> {
            ReadStorage.addDeletedJourney(getApplicationContext(), mJourney.journeyId);
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        mGeocoderCall = Geocoder.cancel(mGeocoderCall);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (TransitionUtil.onOptionsItemSelected(this, item)) return true;
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    private Event[] getEvents() {
        return mJourney.journey.events;
    }

    private boolean hasEvents() {
        return getEvents() != null && getEvents().length > 0;
    }

    private void setupMap() {
        final JourneyMapLayer mapLayer = new JourneyMapLayer(mBinding.mapView, true);
        mBinding.mapView.setMapLayer(mapLayer);
        if (hasEvents()) {
            mapLayer.setEvents(getEvents());
        }
        // The empty view is the see-through top of the scroll view over the map.
        mBinding.mapView.setOnClickListener(v -> openJourneyMap(null));
        mBinding.emptyView.setOnClickListener(v -> openJourneyMap(null));
    }

    /**
     * Opens the journey map, at the first card of the given type, or at the start for null. The
     * map needs the journey's events, so without them nothing opens.
     */
    private void openJourneyMap(@Nullable CardEventType preferredType) {
        if (!hasEvents()) {
            return;
        }
        Intent intent = new Intent(this, JourneyMapActivity.class);
        intent.putExtra(JourneyMapActivity.JourneyExtra, mJourney);
        if (preferredType != null) {
            intent.putExtra(JourneyMapActivity.PreferredEventType, preferredType.ordinal());
        }
        startActivity(intent);
    }

    /**
     * Start and finish show their times on the car's clock at once, and their addresses once the
     * geocoder has them, as "time, address". The progress bar shows meanwhile.
     */
    private void setupPlaces(@NonNull JourneyStat stat) {
        final String startTime = formatTime(stat.startTime);
        final String finishTime = formatTime(stat.finishTime);
        mBinding.tvStart.setText(startTime);
        mBinding.tvFinish.setText(finishTime);

        mGeocoder = GeocoderFactory.create(getApplicationContext());
        mBinding.progressBar.show();
        // Coordinates are degrees times 1e7.
        mGeocoderCall = mGeocoder.getAddressByLocation(new Geocoder.Location[]{
                new Geocoder.Location(stat.startLat / 1e7, stat.startLon / 1e7),
                new Geocoder.Location(stat.finishLat / 1e7, stat.finishLon / 1e7),
        }, results -> {
            mGeocoderCall = null;
            mBinding.progressBar.hide();
            setPlace(mBinding.tvStart, startTime, results[0]);
            setPlace(mBinding.tvFinish, finishTime, results[1]);
        });
    }

    private static void setPlace(@NonNull TextView view, @NonNull String time,
                                 @NonNull Geocoder.Result<Geocoder.Address> result) {
        // A failed lookup, or one without text, leaves the time alone.
        if (result.data != null && !TextUtils.isEmpty(result.data.text)) {
            view.setText(TextUtils.join(", ", new String[]{time, result.data.text}));
        }
    }

    @NonNull
    private String formatTime(int timeSecs) {
        final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        timeFormat.setTimeZone(mTimeZone);
        return timeFormat.format(new Date(timeSecs * 1000L));
    }

    private void setupScore() {
        // As on the journey row: no scoring shows 0, a NaN score 100, any other score is truncated
        // and clamped to 0..100.
        int score = mJourney.scoring == null ? 0 : Float.isNaN(mJourney.scoring.score) ? 100 : (int) mJourney.scoring.score;
        score = Math.max(0, score);
        score = Math.min(100, score);
        mBinding.score.setScore(score);
    }

    private void setupIncidents() {
        final Scoring scoring = mJourney.scoring;
        final IncidentsReportView.ReportData data = new IncidentsReportView.ReportData();
        if (scoring != null) {
            data.speeding = eventsCount(scoring.speedings);
            data.cornering = eventsCount(scoring.cornerings);
            data.accelerating = eventsCount(scoring.accelerations);
            data.braking = eventsCount(scoring.brakings);
        }
        mBinding.incidentsReport.setReportData(data);
        // "No incidents" heads the list only for a journey without any, as on the journey row.
        mBinding.incidentsReport.hideIdealJourneyItem(scoring != null
                && data.speeding + data.cornering + data.accelerating + data.braking > 0);
        mBinding.incidentsReport.setOnSpeedingClickListener(v -> openJourneyMap(CardEventType.Speeding));
        mBinding.incidentsReport.setOnCorneringClickListener(v -> openJourneyMap(CardEventType.Cornering));
        mBinding.incidentsReport.setOnAcceleratingClickListener(v -> openJourneyMap(CardEventType.Acceleration));
        mBinding.incidentsReport.setOnBrakingClickListener(v -> openJourneyMap(CardEventType.Braking));
    }

    /**
     * A missing kind counts as none.
     */
    private static Integer eventsCount(@Nullable PenaltyTypeTotal total) {
        return total == null ? 0 : total.eventsCount;
    }

    private void setupSpeed(@NonNull JourneyStat stat) {
        mBinding.avarageSpeedValue.setText(String.format(getString(R.string.journey_speeding_fmt), stat.avgSpeed));
        // The chart needs at least one event; without any it stays empty.
        if (hasEvents()) {
            mBinding.speedChartView.setData(SpeedChartView.getSpeedFromEvents(getEvents()));
        }
    }

    private void setupDrivingReport(@NonNull JourneyStat stat) {
        final DrivingReportGridView.ReportData data = new DrivingReportGridView.ReportData();
        // Distance is in metres and duration in seconds. Cost and fuel are hundredths, as for the
        // cost on the journey row.
        data.mileage = (double) stat.distance;
        data.drivingDuration = (double) stat.duration;
        data.fuelCost = stat.fuelCost / 100.0;
        data.fuelUsage = stat.fuelConsumption / 100.0;
        mBinding.drivingReport.setReportData(data);
    }
}
