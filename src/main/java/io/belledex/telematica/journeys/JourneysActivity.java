/*
 * Shows a device's journeys for a chosen date range, loading them page by page from the server
 * into a JourneysAdapter. The range lives in mStartDate and mFinishDate, in the device's time
 * zone. It starts as the current month and is replaced by the range picked in the bottom-sheet
 * calendar. loadJourneys sends one request at a time for from..to. After each page it moves
 * mFinishDate back to just before the oldest journey received, so the next call, triggered as the
 * user nears the end of the list, fetches the following page. Changing the range cancels the
 * pending call and clears the adapter before loading again.
 */
package io.belledex.telematica.journeys;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import io.belledex.telematica.R;
import io.belledex.telematica.alerts.infoevents.ReadStorage;
import io.belledex.telematica.app.BaseActivity;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.databinding.ActivityJourneysBinding;
import io.belledex.telematica.entities.JourneyCollectionMessage;
import io.belledex.telematica.entities.JourneyMessage;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.utils.AnalyticManager;
import io.belledex.telematica.utils.DateUtil;
import io.belledex.telematica.utils.ErrorMessage;
import io.belledex.telematica.utils.TransitionUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JourneysActivity extends BaseActivity {

    private final static String TAG = "JourneysActivity";
    /**
     * Request code passed to startActivityForResult when a row opens JourneyOverviewActivity.
     */
    public static final int RESULT_CODE_JOURNEY = 100;


    /**
     * DeviceId is read from the launching intent; LastJourneyBytes and ResetLastJourney are read
     * from the saved state.
     */
    public final static String DeviceId = "DeviceId";
    public final static String DeviceName = "DeviceName";
    public final static String LastJourneyBytes = "LastJourneyBytes";
    private final static String ResetLastJourney = "ResetLastJourney";


    /**
     * Holds the in-flight page request, or null. loadJourneys starts nothing while it is set, and
     * the callbacks ignore any call that is no longer this one.
     */
    private Call<JourneyCollectionMessage> mLoadJourneysCall;

    private ActivityJourneysBinding mBinding;
    private int mDeviceId;
    /**
     * Whether the list was seeded with a restored last journey. It is cleared when the adapter
     * drops that seed for a newer journey.
     */
    private boolean mHasLastJourney;

    
    private Calendar mThisMonth;
    /**
     * Bounds of the requested range. mFinishDate also serves as the paging cursor and moves
     * earlier after each page.
     */
    private Calendar mStartDate;
    private Calendar mFinishDate;


    private final DateFormat mMonthFormat = new SimpleDateFormat("LLLL y", Locale.getDefault());
    private TimeZone mTimeZone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransitionUtil.requestTranstionsFeature(this);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_journeys);
        setSupportActionBar(mBinding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null)
            supportActionBar.setDisplayHomeAsUpEnabled(true);


        Intent intent = getIntent();
        mDeviceId = intent.getIntExtra(DeviceId, 0);
        // Device time zone used for the range bounds and for the from and to strings, so day
        // limits follow the device's clock rather than the phone's default zone.
        mTimeZone = new TimeZones().getDeviceTimeZone(mDeviceId);


        TimeZone tz = new TimeZones().getDeviceTimeZone(mDeviceId);
        mMonthFormat.setTimeZone(tz);
        
        setTitle(getString(R.string.all_journeys_title));
        
        mThisMonth = GregorianCalendar.getInstance(tz);
        DateUtil.setBeginOfMonth(mThisMonth);

        // The saved flag is true when the previous instance had no last journey (see
        // onSaveInstanceState). Only then is a collection read back from LastJourneyBytes, and its
        // first undeleted journey seeds the adapter.
        boolean isResetLastJourneyFirst = savedInstanceState != null && savedInstanceState.getBoolean(ResetLastJourney);

        JourneyMessage lastJourney = null;
        if(!isResetLastJourneyFirst) {
            mHasLastJourney = false;
        }
        else {
            final JourneyCollectionMessage lastJourneys = (JourneyCollectionMessage) savedInstanceState.getSerializable(LastJourneyBytes);
            mHasLastJourney = lastJourneys != null;
            if (mHasLastJourney) {
                lastJourney = getLastJourney(lastJourneys);
            }
        }

        final BottomSheetBehavior behavior = BottomSheetBehavior.from(mBinding.bottomSheet);

        //setup RecyclerView
        mBinding.rvJourneys.setLayoutManager(new LinearLayoutManager(this));
        // The empty-row button expands the date sheet. onNearEndBound fires from many binds near
        // the end of the list. loadJourneys ignores calls while a request is pending, and
        // canHaveMore stops requests once a short page has arrived.
        mBinding.rvJourneys.setAdapter(new JourneysAdapter(lastJourney, JourneysActivity.this, () -> behavior.setState(BottomSheetBehavior.STATE_EXPANDED)) {
            @Override
            void onNearEndBound() {
                JourneysAdapter adapter = (JourneysAdapter) mBinding.rvJourneys.getAdapter();
                if (adapter.canHaveMore()) {
                    loadJourneys(() -> {});
                }
            }
        });

        // The dates must be set, as whole days, before loadJourneys, which reads mStartDate and
        // mFinishDate.
        initDates();
        formatDate();
        loadJourneys(() -> {});

        mBinding.dateIcon.setOnClickListener(view -> {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // Applying the range collapses the sheet and reloads the list from the calendar's
        // selection.
        mBinding.dateButton.setOnClickListener(view -> {
            AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.JOURNEYS_BY_DATE);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            changeJourneysList();
        });
        mBinding.clickAbleArea.setOnClickListener(view -> {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });
        // Cancel resets the range to the whole current month, reselects it and pages the calendar
        // forward to the last month it allows. The list itself is not reloaded.
        mBinding.cancelButton.setOnClickListener(view -> {
            initDates();
            formatDate();
            mBinding.calendarView.selectRange(CalendarDay.from(mStartDate), CalendarDay.from(mFinishDate));
            while (mBinding.calendarView.canGoForward()) {
                mBinding.calendarView.goToNext();
            }
        });

        Calendar toDay = Calendar.getInstance();

        final List<Calendar> dates = new ArrayList<>();
        final Calendar cal = Calendar.getInstance();
        cal.setTime(mStartDate.getTime());
        while (cal.getTime().before(mFinishDate.getTime())) {
            final Calendar newDay = Calendar.getInstance();
            newDay.setTime(cal.getTime());
            dates.add(newDay);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Days after today can't be picked.
        mBinding.calendarView.state().edit().setMaximumDate(toDay.getTime()).commit();
        // range selection mode
        mBinding.calendarView.setSelectionMode(3);
        mBinding.calendarView.selectRange(CalendarDay.from(mStartDate), CalendarDay.from(mFinishDate));

        mBinding.calendarView.setSelectionColor(Color.WHITE);
        mBinding.calendarView.setShowOtherDates(2);

        // Every day gets the same selection drawable and black text.
        mBinding.calendarView.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                int dayDay = day.getCalendar().get(Calendar.DAY_OF_MONTH);
                return true;
            }

            @Override
            public void decorate(DayViewFacade facade) {
                facade.setSelectionDrawable(getResources().getDrawable(R.drawable.data_selector_midle));
                facade.addSpan(new ForegroundColorSpan(Color.BLACK));
            }
        });
        AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.JOURNEYS_LIST);
    }

    /**
     * Sets the range to the first and last day of the current month in the device time zone and
     * keeps the current time of day; formatDate then fixes the hours. In a 30-day month,
     * mFinishDate lands on the 30th.
     */
    public void initDates() {
        mStartDate = Calendar.getInstance();
        mFinishDate = Calendar.getInstance();
        mStartDate.setTimeZone(mTimeZone);
        mFinishDate.setTimeZone(mTimeZone);
        mStartDate.set(Calendar.DAY_OF_MONTH, 1);
        mFinishDate.set(Calendar.DAY_OF_MONTH, mFinishDate.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Turns the range into whole days, from 00:00 on the start date to 23:59 on the finish date.
     * Seconds and milliseconds keep whatever values they already held.
     */
    private void formatDate() {
        mStartDate.set(Calendar.HOUR_OF_DAY, 0);
        mStartDate.set(Calendar.MINUTE, 0);
        mFinishDate.set(Calendar.HOUR_OF_DAY, 23);
        mFinishDate.set(Calendar.MINUTE, 59);
    }

    /**
     * The selection isn't assumed to be sorted, so the loop finds the earliest day (kept in last)
     * and the latest (kept in first). Selecting days 3 to 7 in any order gives a start of 3 and a
     * finish of 7.
     */
    private void changeJourneysList() {
        List<CalendarDay> dates;
        dates = mBinding.calendarView.getSelectedDates();
        if (dates == null || dates.isEmpty()) return;
        CalendarDay last = dates.get(0);
        CalendarDay first = dates.get(dates.size() - 1);
        for (CalendarDay itDate : dates) {
            if (itDate.isAfter(first)) {
                first = itDate;
            }
            if (last.isAfter(itDate)) {
                last = itDate;
            }
        }

        Calendar newFinish = first.getCalendar();
        Calendar newStart = last.getCalendar();

        // Only day, month and year are copied, into fresh calendars in the device time zone, so
        // the bounds name the same calendar days there; formatDate then sets the hours.
        mFinishDate = Calendar.getInstance(mTimeZone);
        mStartDate = Calendar.getInstance(mTimeZone);
        mFinishDate.set(Calendar.DAY_OF_MONTH, newFinish.get(Calendar.DAY_OF_MONTH));
        mFinishDate.set(Calendar.MONTH, newFinish.get(Calendar.MONTH));
        mFinishDate.set(Calendar.YEAR, newFinish.get(Calendar.YEAR));
        mStartDate.set(Calendar.DAY_OF_MONTH, newStart.get(Calendar.DAY_OF_MONTH));
        mStartDate.set(Calendar.MONTH, newStart.get(Calendar.MONTH));
        mStartDate.set(Calendar.YEAR, newStart.get(Calendar.YEAR));
        formatDate();

        // The pending call is cancelled and forgotten so that loadJourneys doesn't skip this load,
        // and any late response to it fails the identity check in the callbacks. clear also resets
        // canHaveMore.
        mLoadJourneysCall = CallUtil.cancel(mLoadJourneysCall);
        getAdapter().clear();
        loadJourneys(() -> {
        });
    }

    private JourneysAdapter getAdapter()
    {
        return (JourneysAdapter) mBinding.rvJourneys.getAdapter();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (TransitionUtil.onOptionsItemSelected(this, item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onStop() {
        super.onStop();

        CallUtil.cancel(mLoadJourneysCall);

        Log.d(TAG, "MainActivity: onStop()");

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stored inverted: true means no last journey was shown.
        outState.putBoolean(ResetLastJourney, !mHasLastJourney);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds the list without the journeys marked deleted in ReadStorage while the screen
        // was away.
        getAdapter().checkDeletedJourneys();
    }


    /**
     * Returns the first journey in the collection not marked deleted, or null if all of them are.
     */
    private JourneyMessage getLastJourney(JourneyCollectionMessage journeysBytes) {
        for (JourneyMessage journey : journeysBytes.data) {
            if (!ReadStorage.containsDeletedJourney(JourneysActivity.this, journey.journeyId)) {
                return journey;
            }
        }

        return null;
    }


    private void loadJourneys(final Runnable completion)
    {
        // Only one page request runs at a time. A second caller gets its completion run at once,
        // and nothing is sent.
        if(mLoadJourneysCall != null) {
            completion.run();
            return;
        }

        Calendar startDate = mStartDate;
        Calendar finishDate = mFinishDate;

        // from and to are formatted from the dates as they stand. The finish date keeps its exact
        // time, so a failed page is requested again with the same range.
        String from = DateUtil.stringFromDate(startDate.getTime(), mTimeZone);
        String to = DateUtil.stringFromDate(finishDate.getTime(), mTimeZone);
        // The offset is always 0, because paging comes from the moving finish date. Each request
        // asks for PAGE_SIZE journeys and passes "-startTime" as the sort argument.
        mLoadJourneysCall = ApiRequests.instance.getJourneysForDevice(mDeviceId, from, to, false, false, 0, JourneysAdapter.PAGE_SIZE, "-startTime");
        mLoadJourneysCall.enqueue(new Callback<JourneyCollectionMessage>() {
            @Override
            public void onResponse(Call<JourneyCollectionMessage> call, Response<JourneyCollectionMessage> response) {
                // A response for a cancelled or replaced call is dropped, so it can't add journeys
                // to a list cleared for a new range.
                if (call != mLoadJourneysCall) {
                    return;
                }
                // The field is cleared before completion runs, so the next load can start.
                mLoadJourneysCall = null;
                completion.run();

                if(!response.isSuccessful()) {
                    showError(null);
                    // Every error is shown. A 401 also asks TokenRefresher for a new token, and
                    // nothing is retried here.
                    if (response.code() == 401) {
                        TokenRefresher.refreshToken();
                    }
                } else try {
                    JourneyCollectionMessage journeysBytes = response.body();
                    if (journeysBytes != null) {
                        JourneyMessage[] journeys = journeysBytes.data;
                        if (journeys != null) {
                            JourneysAdapter adapter = (JourneysAdapter)mBinding.rvJourneys.getAdapter();
                            // add reports whether the restored last journey was dropped for a
                            // newer one.
                            boolean lastJourneyRemoved = adapter.add(journeys);
                            if (lastJourneyRemoved) {
                                mHasLastJourney = false;
                            }

                            // The next page ends one second before the start of this page's last
                            // journey, which assumes the server returns the newest first.
                            // startTime is in seconds: 5000 becomes 5,000,000 ms, and the finish
                            // moves to 4,999,000 ms. An empty page leaves the finish date
                            // unchanged.
                            if (journeys.length > 0) {
                                long startTimestamp = journeys[journeys.length - 1].journey.stat.startTime;
                                startTimestamp *= 1000;
                                mFinishDate.setTimeInMillis(startTimestamp);
                                mFinishDate.add(Calendar.SECOND, -1);
                            }
                        }
                    }

                } catch (Throwable ex) {
                    // Exceptions while handling the body, such as a journey without stat, are
                    // shown like request errors.
                    showError(ex);
                }
            }

            @Override
            public void onFailure(Call<JourneyCollectionMessage> call, Throwable t) {
                if (call != mLoadJourneysCall) {
                    return;
                }
                mLoadJourneysCall = null;
                completion.run();

                showError(t);
            }
        });

    }


    private void showError(Throwable error)
    {
        ErrorMessage.show(this, error);
    }


    @Override
    public void onBackPressed() {
        // Back first collapses the date sheet when it is open or moving. Only a hidden or
        // collapsed sheet lets the default back handling run.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(mBinding.bottomSheet);
        if (behavior.getState() != BottomSheetBehavior.STATE_HIDDEN
                && behavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }
}
