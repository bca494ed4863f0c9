/*
 * Shows a vehicle dashboard for the device that the hosting activity reports as current. It fires
 * seven independent loads (REST calls plus a promo loader) on view creation, on resume when
 * nothing is pending, and on each CurrentDeviceChangeEvent received between onStart and onStop,
 * and feeds each result into a DashboardAdapter card. Each load keeps its pending call in a field,
 * cancels the previous one before starting, and clears the field in its callback, so a non-null
 * field means that load is in flight. A shared countdown runs one completion after all seven
 * report back. Device power comes from a DeviceStateObserver subscription held between resume and
 * pause.
 */
package io.belledex.telematica.dashboard;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.alerts.infoevents.ReadStorage;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.carstate.DeviceStateObserver;
import io.belledex.telematica.dashboard.callbacks.OnInsuranceDetailsClickListener;
import io.belledex.telematica.databinding.FragmentDashboardBinding;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.Insurance;
import io.belledex.telematica.entities.InsuranceResponse;
import io.belledex.telematica.entities.JourneyCollectionMessage;
import io.belledex.telematica.entities.JourneyMessage;
import io.belledex.telematica.entities.Order;
import io.belledex.telematica.entities.OrdersCollectionMessage;
import io.belledex.telematica.entities.Report;
import io.belledex.telematica.entities.ReportsMessage;
import io.belledex.telematica.events.CurrentDeviceChangeEvent;
import io.belledex.telematica.main.MainActivityInterface;
import io.belledex.telematica.payments.PaymentUtils;
import io.belledex.telematica.promos.DashboardPromosLoader;
import io.belledex.telematica.promos.PromosLoader;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.utils.DateUtil;
import io.belledex.telematica.utils.ErrorMessage;
import io.belledex.telematica.view.AnchorSheetBehavior;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;

public class DashboardFragment
        extends Fragment
        implements OnInsuranceDetailsClickListener {
    /**
     * Compared with each insurance's kind after lowercasing, so a kind of "Insurance" or
     * "INSURANCE" also matches.
     */
    private static final String TYPE_INSURANCE = "insurance";

    private FragmentDashboardBinding mBinding;
    private AnchorSheetBehavior mInsuranceBottomBehavior;
    private InsuranceAdapter mInsuranceAdapter;
    private Device mCurrentDevice;
    /**
     * Each pending-call field is non-null only from the start of its load until its callback runs
     * or cancelAll clears it; isRunning reads these fields as the in-flight flags.
     */
    private DetachableCall<Integer> mLoadScoreCall;
    private DetachableCall<InsuranceResponse> mLoadInsuranceCall;
    private DetachableCall<ReportsMessage> mLoadReportsCall;
    private DetachableCall<ReportsMessage> mLoadDayReportsCall;
    private DetachableCall<JourneyCollectionMessage> mLoadJourneyCall;
    private DetachableCall<OrdersCollectionMessage> mLoadOrdersCall;
    private PromosLoader.Cancellable mLoadPromosCall;
    /**
     * Handle from DeviceStateObserver.subscribe; null while not subscribed, set in
     * updateDeviceStateSubscription and cleared in unsubscribeFromDeviceState.
     */
    private Subscription mSubscription;

    /**
     * Must equal the number of loads loadDashboard starts (score, insurance, orders, reports, day
     * reports, journey, promos), because each of their callbacks counts down once; a mismatch
     * would run the caller's completion too early or never.
     */
    private static final int CallsCount = 7;

    @NonNull
    private static TimeZone getDeviceTimeZone(@NonNull Device device) {
        // Builds a new TimeZones per call and looks the zone up by device id, so report days and
        // the month range follow the vehicle's zone rather than the phone's.
        return new TimeZones().getDeviceTimeZone(device.id);
    }

    @NonNull
    private static Calendar getDeviceCalendar(@NonNull Device device) {
        return GregorianCalendar.getInstance(getDeviceTimeZone(device));
    }

    private static int getDeviceTimeOffset(@NonNull Device device) {
        // Offset from UTC in minutes as stored on the device; sent with both report requests
        // alongside the day strings.
        return device.utcTimeOffsetInMinutes;
    }

    @Nullable
    private static PromosLoader.Cancellable cancel(@Nullable PromosLoader.Cancellable cancellable) {
        if (cancellable != null) {
            cancellable.cancel();
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false);

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is passed in as the OnInsuranceDetailsClickListener, which is how a tap on
        // the insurance card reaches showInsuranceDetails.
        mBinding.recyclerView.setAdapter(new DashboardAdapter(getActivity(), this));

        mInsuranceBottomBehavior = AnchorSheetBehavior.from(mBinding.insuranceBottomSheet);
        mInsuranceBottomBehavior.setAnchorSheetCallback(new AnchorSheetBehavior.AnchorSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The sheet's slide offset becomes the overlay's alpha, so the background darkens
                // as the sheet is pulled up.
                mBinding.blackoutLayout.setAlpha(slideOffset);
            }
        });

        mInsuranceAdapter = new InsuranceAdapter();
        mBinding.insuranceDetails.recyclerView.setAdapter(mInsuranceAdapter);
        mBinding.insuranceDetails.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // Loads start here, before onResume; by then the call fields are already set, so isRunning
        // stops onResume from starting a second round.
        loadDashboard(() -> mBinding.progressBar.hide());

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are only received from onStart to onStop; a device change made while stopped is
        // picked up by the next onResume reload only if no load is pending.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentDeviceChanged(CurrentDeviceChangeEvent event) {
        mBinding.progressBar.show();
        loadDashboard(() -> mBinding.progressBar.hide());
        updateDeviceStateSubscription();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Pending loads are cancelled before the view goes away, because every callback reaches
        // mBinding through getAdapter.
        cancelAll();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the reload while any load is still pending; with a null completion the countdown
        // ends without touching the progress bar.
        if (!isRunning()) {
            loadDashboard(null);
        }

        // The state subscription lives only while resumed; onPause drops it.
        updateDeviceStateSubscription();
    }

    @Override
    public void onPause() {
        unsubscribeFromDeviceState();
        // Pending loads are cancelled only once a last journey is set; otherwise they keep running
        // while paused and isRunning keeps onResume from restarting them, whereas after cancelAll
        // every field is null and the next onResume reloads everything.
        if (getAdapter().lastJourney != null) {
            cancelAll();
            mBinding.progressBar.hide();
        }
        super.onPause();
    }

    /**
     * completion may be null; it runs once all seven loads have reported back, or straight away
     * when there is no device to load for.
     */
    private void loadDashboard(Runnable completion) {
        FragmentActivity activity = getActivity();

        // Assigns mCurrentDevice as a side effect whenever the host implements
        // MainActivityInterface, even when the result is null; updateDeviceStateSubscription later
        // relies on this field.
        if ((activity instanceof MainActivityInterface)
                && (mCurrentDevice = ((MainActivityInterface) activity).getCurrentDevice()) != null) {
            // create completion block
            Runnable completionBlock = new Runnable() {
                // One counter shared by all seven callbacks: after six callbacks it is 1, and the
                // seventh brings it to 0 and runs completion.
                private int count = CallsCount;

                @Override
                public void run() {
                    if (--count == 0 && completion != null) {
                        completion.run();
                    }
                }
            };

            // building stuff
            Calendar calendar = getDeviceCalendar(mCurrentDevice);

            // now is taken before the calendar is moved in place; from is one month before the
            // point DateUtil.setBeginOfMonth sets, computed in the device's zone.
            Date now = calendar.getTime();
            DateUtil.setBeginOfMonth(calendar);
            calendar.add(Calendar.MONTH, -1);
            Date from = calendar.getTime();

            // calls
            loadScore(completionBlock);
            loadInsurance(completionBlock);
            loadOrders(completionBlock);
            loadReports(from, now, completionBlock);
            loadDayReports(from, now, completionBlock);
            loadJourney(from, now, completionBlock);
            loadPromos(completionBlock);

            // Clears the power indicator until the device-state subscription delivers a state for
            // the current device.
            getAdapter().setDevicePower(null);
            return;
        }

        // No host interface or no current device: the completion still runs so the caller's
        // progress bar is hidden.
        if (completion != null) {
            completion.run();
        }
    }

    private void loadPromos(Runnable completion) {
        mLoadPromosCall = cancel(mLoadPromosCall);

        final Action2<Throwable, List<PromosLoader.PromoItem>> onDone = new Action2<Throwable, List<PromosLoader.PromoItem>>() {
            @Override
            public void call(Throwable throwable, List<PromosLoader.PromoItem> promoItems) {
                // The field is cleared first so isRunning sees the load as finished, and the
                // completion is counted on success and failure alike; on failure promoItems is
                // null, so setPromos receives null along with the error.
                mLoadPromosCall = null;
                completion.run();

                if (throwable != null) {
                    showError(throwable);
                }

                getAdapter().setPromos(promoItems);
            }
        };

        final Action1<List<PromosLoader.PromoItem>> doneBlock = new Action1<List<PromosLoader.PromoItem>>() {
            @Override
            public void call(List<PromosLoader.PromoItem> promoItems) {
                onDone.call(null, promoItems);
            }
        };

        final Action1<Throwable> failedBlock = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onDone.call(throwable, null);
            }
        };

        // The returned handle is kept so cancelAll and the next loadPromos can cancel this load.
        mLoadPromosCall = new DashboardPromosLoader(getActivity().getApplicationContext())
                .load(doneBlock, failedBlock);
    }

    // reset

    private void cancelAll() {
        // Each cancel returns null, so after this every field is cleared and isRunning is false.
        mLoadScoreCall = CallUtil.cancel(mLoadScoreCall);
        mLoadInsuranceCall = CallUtil.cancel(mLoadInsuranceCall);
        mLoadReportsCall = CallUtil.cancel(mLoadReportsCall);
        mLoadDayReportsCall = CallUtil.cancel(mLoadDayReportsCall);
        mLoadJourneyCall = CallUtil.cancel(mLoadJourneyCall);
        mLoadOrdersCall = CallUtil.cancel(mLoadOrdersCall);
        mLoadPromosCall = cancel(mLoadPromosCall);
    }

    // common properties

    DashboardAdapter getAdapter() {
        // Only valid after onCreateView has installed the DashboardAdapter.
        return (DashboardAdapter) mBinding.recyclerView.getAdapter();
    }

    private boolean isRunning() {
        // True while any of the seven loads is pending.
        return mLoadScoreCall != null
                || mLoadInsuranceCall != null
                || mLoadReportsCall != null
                || mLoadDayReportsCall != null
                || mLoadJourneyCall != null
                || mLoadOrdersCall != null
                || mLoadPromosCall != null
                ;
    }

    private void showError(Throwable error) {
        // Callers pass null for non-2xx responses and the Throwable for transport failures;
        // ErrorMessage decides what to show in each case.
        ErrorMessage.show(getActivity(), getView(), error);
    }

    private void unsubscribeFromDeviceState() {
        if (mSubscription != null) {
            // The handle is nulled so a second call does nothing.
            DeviceStateObserver.instance.unsubscribe(mSubscription);
            mSubscription = null;
        }
    }

    // scoring card

    private void loadScore(Runnable completion) {
        // cancel call
        mLoadScoreCall = CallUtil.cancel(mLoadScoreCall);

        // load new
        mLoadScoreCall = new DetachableCall<>(ApiRequests.instance.getScoring(mCurrentDevice.id));

        // enqueue
        mLoadScoreCall.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // The field is cleared and the completion counted before the result is handled, so
                // the countdown advances even on the early-return error path.
                mLoadScoreCall = null;
                completion.run();

                DashboardAdapter adapter = getAdapter();

                if (!response.isSuccessful()) {
                    // A non-2xx response shows a generic error and resets the score to 0, and a
                    // 401 also asks TokenRefresher for a new token; the score is not retried here.
                    showError(null);
                    adapter.setScore(0);

                    if (response.code() == 401) {
                        TokenRefresher.refreshToken();
                    }
                    return;
                }

                adapter.setScore(response.body());
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                mLoadScoreCall = null;
                completion.run();

                showError(t);
                getAdapter().setScore(0);
            }
        });
    }

    // insurance card

    private void loadInsurance(Runnable completion) {
        // The sheet is reset on every reload. showInsuranceDetails moves it to STATE_ANCHOR.
        mInsuranceBottomBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);

        // cancel call
        mLoadInsuranceCall = CallUtil.cancel(mLoadInsuranceCall);

        // load new
        mLoadInsuranceCall = new DetachableCall<>(ApiRequests.instance.getInsurance(mCurrentDevice.id));

        // enqueue
        mLoadInsuranceCall.enqueue(new Callback<InsuranceResponse>() {
            @Override
            public void onResponse(Call<InsuranceResponse> call, Response<InsuranceResponse> response) {
                mLoadInsuranceCall = null;
                completion.run();

                // Starts from no insurance so a reload for another device does not keep the old
                // card; only a matching entry below sets it back to true.
                getAdapter().setHasInsurance(false);

                if (!response.isSuccessful()) {
                    showError(null);

                    if (response.code() == 401) {
                        TokenRefresher.refreshToken();
                    }
                    return;
                }

                InsuranceResponse result = response.body();

                // check inputs
                if (result == null || result.data.isEmpty()) {
                    return;
                }

                // The first entry whose kind lowercases to "insurance" wins and goes to the
                // sheet's adapter; for example, kinds "Assistance", "INSURANCE" and "insurance"
                // select the second entry.
                for (Insurance insurance : result.data) {
                    if (TYPE_INSURANCE.equals(insurance.kind.toLowerCase())) {
                        mInsuranceAdapter.setInsurance(insurance);
                        getAdapter().setHasInsurance(true);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<InsuranceResponse> call, Throwable t) {
                mLoadInsuranceCall = null;
                completion.run();

                showError(t);
                getAdapter().setHasInsurance(false);
            }
        });
    }

    @Override
    public void showInsuranceDetails() {
        // Reached from the adapter's card through OnInsuranceDetailsClickListener; loadInsurance
        // hides the sheet again on the next reload.
        mInsuranceBottomBehavior.setState(AnchorSheetBehavior.STATE_ANCHOR);
    }

    /**
     * Requests month-granularity Distance, FuelConsumption and Scoring reports for the range, with
     * the device's UTC offset, and regroups the result by report type for the adapter.
     */
    private void loadReports(Date from, Date to, Runnable completion) {
        // Both ends are formatted as day strings in the device's zone, so the server sees the
        // vehicle's calendar days.
        TimeZone timeZone = getDeviceTimeZone(mCurrentDevice);

        String dateFrom = DateUtil.formatToDayDate(from, timeZone);
        String dateTo = DateUtil.formatToDayDate(to, timeZone);

        // cancel call
        mLoadReportsCall = CallUtil.cancel(mLoadReportsCall);

        // load new
        mLoadReportsCall = new DetachableCall<>(ApiRequests.instance.getReportForDevice(
                new int[]{mCurrentDevice.id},
                dateFrom,
                dateTo,
                "Month",
                new String[]{"Distance", "FuelConsumption", "Scoring"},
                getDeviceTimeOffset(mCurrentDevice)
        ));

        // enqueue
        mLoadReportsCall.enqueue(new Callback<ReportsMessage>() {
            @Override
            public void onResponse(Call<ReportsMessage> call, Response<ReportsMessage> response) {
                mLoadReportsCall = null;
                completion.run();

                DashboardAdapter adapter = getAdapter();

                if (!response.isSuccessful()) {
                    showError(null);
                    adapter.setReportsData(null);

                    if (response.code() == 401) {
                        TokenRefresher.refreshToken();
                    }
                    return;
                }

                // Build input data
                Report[] reports = response.body().reports;
                // A null reports array passes null to the adapter, just as an error does;
                // otherwise now and from record the requested range next to the values.
                ReportsData data = null;

                // define reports
                if (reports != null) {
                    data = new ReportsData();
                    data.deviceId = mCurrentDevice.id;
                    data.now = to;
                    data.from = from;

                    for (Report report : reports) {
                        // Each report's values go to the slot at its type's ordinal; a type the
                        // switch does not list leaves its slot as ReportsData created it, and a
                        // repeated type overwrites the earlier values.
                        switch (report.type) {
                            case Distance:
                                data.values[Report.ReportTypeEnum.Distance.ordinal()] = report.values;
                                break;
                            case FuelCost:
                                data.values[Report.ReportTypeEnum.FuelCost.ordinal()] = report.values;
                                break;
                            case FuelConsumption:
                                data.values[Report.ReportTypeEnum.FuelConsumption.ordinal()] = report.values;
                                break;
                            case Duration:
                                data.values[Report.ReportTypeEnum.Duration.ordinal()] = report.values;
                                break;
                            case ByScoring:
                                data.values[Report.ReportTypeEnum.ByScoring.ordinal()] = report.values;
                                break;
                        }
                    }
                }

                adapter.setReportsData(data);
            }

            @Override
            public void onFailure(Call<ReportsMessage> call, Throwable t) {
                mLoadReportsCall = null;
                completion.run();

                showError(t);
                getAdapter().setReportsData(null);
            }
        });
    }

    /**
     * Same flow as loadReports, but with per-day granularity for Distance, Duration,
     * FuelConsumption and FuelCost; the result goes to setDayReportsData.
     */
    private void loadDayReports(Date from, Date to, Runnable completion) {
        TimeZone timeZone = getDeviceTimeZone(mCurrentDevice);

        String dateFrom = DateUtil.formatToDayDate(from, timeZone);
        String dateTo = DateUtil.formatToDayDate(to, timeZone);

        // cancel call
        mLoadDayReportsCall = CallUtil.cancel(mLoadDayReportsCall);

        // load new
        mLoadDayReportsCall = new DetachableCall<>(ApiRequests.instance.getReportForDevice(
                new int[]{mCurrentDevice.id},
                dateFrom,
                dateTo,
                "Day",
                new String[]{"Distance", "Duration", "FuelConsumption", "FuelCost"},
                getDeviceTimeOffset(mCurrentDevice)
        ));

        // enqueue
        mLoadDayReportsCall.enqueue(new Callback<ReportsMessage>() {
            @Override
            public void onResponse(Call<ReportsMessage> call, Response<ReportsMessage> response) {
                mLoadDayReportsCall = null;
                completion.run();

                DashboardAdapter adapter = getAdapter();

                if (!response.isSuccessful()) {
                    showError(null);
                    adapter.setDayReportsData(null);

                    if (response.code() == 401) {
                        TokenRefresher.refreshToken();
                    }
                    return;
                }

                // Build input data
                Report[] reports = response.body().reports;
                ReportsData data = null;

                // define reports
                if (reports != null) {
                    data = new ReportsData();
                    data.deviceId = mCurrentDevice.id;
                    data.now = to;
                    data.from = from;

                    for (Report report : reports) {
                        // There is no ByScoring case here, so a scoring report in this response is
                        // ignored.
                        switch (report.type) {
                            case Distance:
                                data.values[Report.ReportTypeEnum.Distance.ordinal()] = report.values;
                                break;
                            case FuelCost:
                                data.values[Report.ReportTypeEnum.FuelCost.ordinal()] = report.values;
                                break;
                            case FuelConsumption:
                                data.values[Report.ReportTypeEnum.FuelConsumption.ordinal()] = report.values;
                                break;
                            case Duration:
                                data.values[Report.ReportTypeEnum.Duration.ordinal()] = report.values;
                                break;
                        }
                    }
                }

                adapter.setDayReportsData(data);
            }

            @Override
            public void onFailure(Call<ReportsMessage> call, Throwable t) {
                mLoadDayReportsCall = null;
                completion.run();

                showError(t);
                getAdapter().setDayReportsData(null);
            }
        });
    }

    // order card

    private void loadOrders(Runnable completion) {
        // cancel call
        mLoadOrdersCall = CallUtil.cancel(mLoadOrdersCall);

        // load new
        mLoadOrdersCall = new DetachableCall<>(ApiRequests.instance.getOrders(mCurrentDevice.id));

        // enqueue
        mLoadOrdersCall.enqueue(new Callback<OrdersCollectionMessage>() {
            @Override
            public void onResponse(Call<OrdersCollectionMessage> call, Response<OrdersCollectionMessage> response) {
                mLoadOrdersCall = null;
                completion.run();

                DashboardAdapter adapter = getAdapter();

                if (!response.isSuccessful()) {
                    showError(null);
                    adapter.setOrders(null);

                    if (response.code() == 401) {
                        TokenRefresher.refreshToken();
                    }
                    return;
                }

                // check for correct data
                OrdersCollectionMessage result = response.body();
                // No body, a null array or an empty array clears the order card.
                if (result == null || result.data == null || result.data.length <= 0) {
                    adapter.setOrders(null);
                } else {
                    // check for paid orders
                    ArrayList<Order> orders = new ArrayList<>(result.data.length);

                    // Keeps only orders that PaymentUtils does not report as paid: three orders
                    // with two paid give a one-element array, and all paid gives null, so the card
                    // shows only while something is due.
                    for (Order order : result.data) {
                        if (!PaymentUtils.isPaid(order)) {
                            orders.add(order);
                        }
                    }

                    // set data
                    adapter.setOrders(
                            orders.isEmpty()
                                    ? null
                                    : orders.toArray(new Order[orders.size()])
                    );
                }
            }

            @Override
            public void onFailure(Call<OrdersCollectionMessage> call, Throwable t) {
                mLoadOrdersCall = null;
                completion.run();

                showError(t);
                getAdapter().setOrders(null);
            }
        });
    }

    // device state card

    private void updateDeviceStateSubscription() {
        // Any earlier subscription is dropped first, so at most one is held; nothing is subscribed
        // until loadDashboard has found a current device.
        unsubscribeFromDeviceState();

        if (mCurrentDevice != null) {
            mSubscription = DeviceStateObserver.instance.subscribe(new Action1<DeviceState>() {
                @Override
                public void call(DeviceState deviceState) {
                    onDeviceStateChanged(deviceState);
                }
            });
        }
    }

    // journey card

    private void loadJourney(Date from, Date to, Runnable completion) {
        // Unlike the report loads, these strings come from DateUtil.stringFromDate without the
        // device's zone; the request asks for page 0 of 20 journeys with the sort string
        // "-startTime".
        String dateFrom = DateUtil.stringFromDate(from);
        String dateTo = DateUtil.stringFromDate(to);

        // cancel call
        mLoadJourneyCall = CallUtil.cancel(mLoadJourneyCall);

        // load new
        mLoadJourneyCall = new DetachableCall<>(ApiRequests.instance.getJourneysForDevice(
                mCurrentDevice.id,
                dateFrom,
                dateTo,
                false,
                false,
                0,
                20,
                "-startTime"
        ));

        // enqueue
        mLoadJourneyCall.enqueue(new Callback<JourneyCollectionMessage>() {
            @Override
            public void onResponse(Call<JourneyCollectionMessage> call, Response<JourneyCollectionMessage> response) {
                mLoadJourneyCall = null;
                completion.run();

                // A 401 refreshes the token and returns after this load's field is cleared and its
                // completion counted.
                if (response.code() == 401) {
                    TokenRefresher.refreshToken();
                    return;
                }

                DashboardAdapter adapter = getAdapter();

                JourneyMessage journey = null;
                // Retrofit's body is null for non-2xx responses, so error codes other than 401
                // reach setLastJourney with two nulls and clear the card.
                JourneyCollectionMessage collection = response.body();

                if (collection != null) {
                    JourneyMessage[] journeys = collection.data;
                    if (journeys != null && journeys.length > 0) {
                        // check for deleted
                        for (JourneyMessage availableJourney : journeys) {
                            // Takes the first journey that ReadStorage has not recorded as
                            // deleted; if all returned journeys are deleted, journey stays null
                            // while the collection is still passed on.
                            if (!ReadStorage.containsDeletedJourney(getContext(), availableJourney.journeyId)) {
                                journey = availableJourney;
                                break;
                            }
                        }
                    } else {
                        // An empty or missing list clears both values, so the card gets neither a
                        // journey nor the collection.
                        journey = null;
                        collection = null;
                    }
                }

                // The lastJourney set through this call is what onPause checks before cancelling
                // the pending loads.
                adapter.setLastJourney(journey, collection);
            }

            @Override
            public void onFailure(Call<JourneyCollectionMessage> call, Throwable t) {
                mLoadJourneyCall = null;
                completion.run();

                showError(t);
                getAdapter().setLastJourney(null, null);
            }
        });
    }

    private void onDeviceStateChanged(@Nullable DeviceState deviceState) {
        // A null state sends null power, the same unknown value that loadDashboard sets before a
        // state arrives.
        getAdapter().setDevicePower(deviceState == null ? null : deviceState.powerOn);
    }
}
