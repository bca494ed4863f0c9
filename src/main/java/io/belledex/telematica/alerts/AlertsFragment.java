package io.belledex.telematica.alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.alerts.infoevents.ReadStorage;
import io.belledex.telematica.alerts.infoevents.UnreadInfoEvent;
import io.belledex.telematica.alerts.notifevents.NotifEventsStorage;
import io.belledex.telematica.alerts.notifevents.NotificationEvent;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.data.managers.NotificationManager;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.InfoEvent;
import io.belledex.telematica.entities.InfoEventsCollection;
import io.belledex.telematica.events.CurrentDeviceChangeEvent;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.main.MainActivityInterface;
import io.belledex.telematica.promos.DefaultPromosLoader;
import io.belledex.telematica.promos.PromosLoader;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.restclient.DetachableCall;
import io.belledex.telematica.restclient.SoundsRequest;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.utils.DateUtil;
import io.belledex.telematica.utils.DelayedAction;
import io.belledex.telematica.utils.ErrorMessage;
import io.belledex.telematica.utils.PackageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

public class AlertsFragment extends Fragment {

    boolean useRealLogicWithAlertsReaded = true;

    public void setOnUpdateUnreadListener(@NonNull OnUpdateUnreadListener listener) {
        mOnUpdateUnreadListener = listener;
    }

    public interface OnUpdateUnreadListener {
        void updateOverlays();
    }

    private static final String STATE_CURRENT_ALERTS_FILTER = "STATE_CURRENT_ALERTS_FILTER";

    private TimeZone mDeviceTimeZone;
    private AlertsAdapter mAlertsAdapter;
    private AlertsFilter mAlertsFilter;
    private int mFirstInstallationTimeSecs;
    private ReadStorage mInfoEventReadStorage;
    private UnreadInfoEvent mUnreadInfoEvent;

    @Nullable
    private OnUpdateUnreadListener mOnUpdateUnreadListener;
    private Map<AlertsFilter.Mode, PerPageLoader> mAlertsLoaders;
    private PromosLoader.Cancellable mLoadPromosCall;
    private View mLogoView;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The mode is saved by ordinal and restored through values(), so reordering the Mode
        // constants changes which mode is restored.
        outState.putInt(STATE_CURRENT_ALERTS_FILTER, mAlertsFilter.getCurrentMode().ordinal());
    }

    @Override
    public void onDestroy() {
        if (mInfoEventReadStorage != null) {
            mInfoEventReadStorage.close();
            mInfoEventReadStorage = null;
        }
        super.onDestroy();
    }

    NotificationManager mNotificationsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // mNotificationsManager is not assigned anywhere else in this class, so the loaders depend
        // on this injection.
        Injector.getAppComponent().inject(this);

        super.onCreate(savedInstanceState);
        // Milliseconds are converted to seconds to match the created and receiveTime fields.
        // Example: 1,500,000,000,000 ms becomes 1,500,000,000 s.
        mFirstInstallationTimeSecs = (int) (PackageUtil.getFirstInstallationTimeMillis(getActivity().getApplicationContext()) / 1000L);
        mInfoEventReadStorage = new ReadStorage(getActivity().getApplicationContext());
        mUnreadInfoEvent = new UnreadInfoEvent();
        mAlertsLoaders = new HashMap<>();
        // One loader per filter mode, each asking for its groups; lookups by current mode expect
        // to find one.
        mAlertsLoaders.put(AlertsFilter.Mode.PassAll, new PerPageLoader(AlertsFilter.Mode.PassAll, new int[]{
                InfoEvent.InfoEventGroup.Alarm.ordinal(),
                InfoEvent.InfoEventGroup.Technical.ordinal(),
                InfoEvent.InfoEventGroup.Information.ordinal()
        }));
        mAlertsLoaders.put(AlertsFilter.Mode.PassWarning, new PerPageLoader(AlertsFilter.Mode.PassWarning, new int[]{
                InfoEvent.InfoEventGroup.Alarm.ordinal()
        }));
        mAlertsLoaders.put(AlertsFilter.Mode.PassTech, new PerPageLoader(AlertsFilter.Mode.PassTech, new int[]{
                InfoEvent.InfoEventGroup.Technical.ordinal()
        }));
        mAlertsLoaders.put(AlertsFilter.Mode.PassInfo, new PerPageLoader(AlertsFilter.Mode.PassInfo, new int[]{
                InfoEvent.InfoEventGroup.Information.ordinal()
        }));
        mAlertsFilter = new AlertsFilter();
        if (savedInstanceState != null) {
            int fallbackMode = mAlertsFilter.getCurrentMode().ordinal();
            // If the key is missing, the current default mode is kept.
            mAlertsFilter.setCurrentMode(AlertsFilter.Mode.values()[savedInstanceState.getInt(STATE_CURRENT_ALERTS_FILTER, fallbackMode)]);
        }

        AlertsAdapter.Params params = new AlertsAdapter.Params();
        params.alertsFilter = mAlertsFilter;
        params.alertsLoader = createAlertsLoader();
        mAlertsAdapter = new AlertsAdapter(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alerts, container, false);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        mLogoView = view.findViewById(R.id.alertsLogo);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAlertsAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        mAlertsFilter.setOnChangedListener(mAlertsFilterListener);
        mUnreadInfoEvent.start();
        getActivity().registerReceiver(mNewNotificationEventReceiver, new IntentFilter(NotifEventsStorage.BROADCAST_NEW_NOTIFICATION_EVENT));
        handleCurrentDeviceId();
        loadPromos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentDeviceChanged(CurrentDeviceChangeEvent event) {
        handleCurrentDeviceId();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Any pending filter callback is cancelled before the listener is detached, so it cannot
        // run after stop.
        mAlertsFilterListener.cancel();
        mAlertsFilter.setOnChangedListener(null);
        mUnreadInfoEvent.stop();
        cancelPromosLoading();
        getActivity().unregisterReceiver(mNewNotificationEventReceiver);
        for (PerPageLoader loader : mAlertsLoaders.values()) {
            loader.cancel();
        }
    }

    private void loadPromos() {
        // Only one promo load runs at a time.
        cancelPromosLoading();
        final Action2<Throwable, List<PromosLoader.PromoItem>> onDone = new Action2<Throwable, List<PromosLoader.PromoItem>>() {
            @Override
            public void call(Throwable error, List<PromosLoader.PromoItem> promos) {
                // The handle is cleared first so that a later cancelPromosLoading() does not
                // cancel a finished call. On error, promos is null.
                mLoadPromosCall = null;
                if (error != null) {
                    ErrorMessage.show(getActivity(), getView(), error);
                }
                mAlertsAdapter.setPromos(promos);
            }
        };
        Action1<List<PromosLoader.PromoItem>> onSuccess = new Action1<List<PromosLoader.PromoItem>>() {
            @Override
            public void call(List<PromosLoader.PromoItem> promos) {
                onDone.call(null, promos);
            }
        };
        Action1<Throwable> onError = new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                onDone.call(error, null);
            }
        };
        mLoadPromosCall = new DefaultPromosLoader(getActivity().getApplicationContext()).load(onSuccess, onError);
    }

    private void cancelPromosLoading() {
        if (mLoadPromosCall != null) {
            mLoadPromosCall.cancel();
            mLoadPromosCall = null;
        }
    }

    /**
     * The time zone is updated before the loaders reset, so rows built afterwards use the new
     * device's zone.
     */
    private void handleCurrentDeviceId() {
        int deviceId = getCurrentDeviceId();
        mDeviceTimeZone = new TimeZones().getDeviceTimeZone(deviceId);
        for (PerPageLoader loader : mAlertsLoaders.values()) {
            // The error is cleared first so that a stale failure cannot block the new loads.
            loader.resetError();
            loader.resetDevice(deviceId);
        }
        updateUnreadEvent();
    }

    DelayedAction mAlertsFilterListener = new DelayedAction(new DelayedAction(new Action0() {
        @Override
        public void call() {
            onAlertsFilterChanged();
        }
    }));

    private void onAlertsFilterChanged() {
        for (PerPageLoader loader : mAlertsLoaders.values()) {
            // The error is cleared so that paging in the new mode is not blocked, then every head
            // is refreshed.
            loader.resetError();
            loader.tryUpdateAll();
        }
        loadHeadAlerts(true);
    }

    final BroadcastReceiver mNewNotificationEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationEvent event = NotifEventsStorage.read(intent);
            if (event != null) {
                onNewNotificationEvent(event);
            }
        }
    };

    private void onNewNotificationEvent(@NonNull NotificationEvent event) {
        int deviceId = getCurrentDeviceId();
        // Events for other devices are ignored. With no current device the id is 0, which no event
        // is expected to match.
        if (event.deviceId == deviceId) {
            loadHeadAlerts(true);
        }
    }

    private int getCurrentDeviceId() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivityInterface) {
            Device device = ((MainActivityInterface) activity).getCurrentDevice();
            // 0 stands for "no device", and the loaders skip loading for it.
            return device != null ? device.id : 0;
        }
        return 0;
    }

    private void loadHeadAlerts(boolean loadAll) {
        if (loadAll) {
            for (PerPageLoader loader : mAlertsLoaders.values()) {
                loader.loadHead();
            }
        } else {
            PerPageLoader loader = mAlertsLoaders.get(mAlertsFilter.getCurrentMode());
            loader.loadHead();
        }
    }

    public void refreshData() {
        if (mAlertsAdapter != null) {
            mAlertsAdapter.updateLocalStorage();
        }
    }

    private AlertsAdapter.AlertsLoader createAlertsLoader() {
        return new AlertsAdapter.AlertsLoader() {
            @NonNull
            private PerPageLoader getLoader() {
                return mAlertsLoaders.get(mAlertsFilter.getCurrentMode());
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public int getLoadedDataCount() {
                return getLoader().getLoadedDataCount();
            }

            @Override
            public void loadMore(boolean force) {
                // loadMore maps onto a tail (older page) load.
                getLoader().loadTie(force);
            }

            @Override
            public Throwable getError() {
                return getLoader().getError();
            }

            @Nullable
            @Override
            public AlertsAdapter.AlertData getAlertData(int position) {
                InfoEvent infoEvent = getLoader().getInfoEvent(position);
                if (infoEvent != null) {
                    AlertsAdapter.AlertData data = new AlertsAdapter.AlertData();
                    data.infoEvent = infoEvent;
                    data.isRead = isReadForGui(infoEvent);
                    data.deviceTimeZone = mDeviceTimeZone;
                    return data;
                }
                return null;
            }

            @Override
            public void showAlertDetails(int position) {
                InfoEvent infoEvent = getLoader().getInfoEvent(position);
                if (infoEvent != null) {
                    Context context = getActivity().getApplicationContext();
                    AlertViews.showAlertViewDetails(context, infoEvent);
                }
            }

            @Override
            public void localUpdate() {
                getLoader().dataUpdate();
            }
        };
    }

    /**
     * Unread priority is Alarm, then Technical, then Information. The result is null when
     * everything is read or no data is loaded. Listeners are notified every time.
     */
    private void updateUnreadEvent() {
        InfoEvent.InfoEventGroup unreadEventGroupAlarm = null;
        InfoEvent.InfoEventGroup unreadEventGroupTech = null;
        InfoEvent.InfoEventGroup unreadEventGroupInfo = null;

        loop:
        for (PerPageLoader loader : mAlertsLoaders.values()) {
            for (InfoEvent infoEvent : loader.mData) {
                if (infoEvent == null) {
                    continue;
                }
                InfoEvent.InfoEventGroup eventGroup = infoEvent.group;
                if (eventGroup == InfoEvent.InfoEventGroup.Alarm) {
                    // alarm is top priority, so break if found unread alarm
                    if (unreadEventGroupAlarm == null && !isReadForGui(infoEvent)) {
                        unreadEventGroupAlarm = InfoEvent.InfoEventGroup.Alarm;
                        break loop;
                    }
                } else if (eventGroup == InfoEvent.InfoEventGroup.Technical) {
                    // try find unread technical, but continue finding unread alarm
                    if (unreadEventGroupTech == null && !isReadForGui(infoEvent)) {
                        unreadEventGroupTech = InfoEvent.InfoEventGroup.Technical;
                    }
                } else if (eventGroup == InfoEvent.InfoEventGroup.Information) {
                    // try find unread information, but continue finding unread alarm
                    if (unreadEventGroupInfo == null && !isReadForGui(infoEvent)) {
                        unreadEventGroupInfo = InfoEvent.InfoEventGroup.Information;
                    }
                }
            }
        }
        InfoEvent.InfoEventGroup unreadInfoEventGroup = unreadEventGroupAlarm != null ? unreadEventGroupAlarm : unreadEventGroupTech;
        unreadInfoEventGroup = unreadInfoEventGroup != null ? unreadInfoEventGroup : unreadEventGroupInfo;
        mUnreadInfoEvent.setUnreadEventGroup(unreadInfoEventGroup);
        if (mOnUpdateUnreadListener != null) {
            mOnUpdateUnreadListener.updateOverlays();
        }
    }

    /**
     * With useRealLogicWithAlertsReaded set, an event counts as read only if its id or its
     * notification id is stored. Otherwise, anything created or received before the app was
     * installed also counts as read.
     */
    private boolean isReadForGui(@NonNull InfoEvent infoEvent) {
        if (useRealLogicWithAlertsReaded) {
            boolean isRead = false;
            isRead = isRead || mInfoEventReadStorage.containsInfoEvent(infoEvent.id);
            isRead = isRead || (infoEvent.event != null) && mInfoEventReadStorage.containsNotifications(infoEvent.event.iD);
            return isRead;
        } else {
            return mFirstInstallationTimeSecs > infoEvent.created
                    || (infoEvent.event != null) && mFirstInstallationTimeSecs > infoEvent.event.receiveTime
                    || mInfoEventReadStorage.containsInfoEvent(infoEvent.id)
                    || (infoEvent.event != null) && mInfoEventReadStorage.containsNotifications(infoEvent.event.iD);
        }
    }

    public void onReadAllButton() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AlertDialog);

        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        performReadAllButton();
                    }
                });

        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setMessage(getString(R.string.do_you_want_select_all_as_readed));
        builder.create().show();
    }


    /**
     * Only loaded events are marked, by eventId. Pages not yet fetched stay unread.
     */
    public void performReadAllButton() {
        Context context = getContext();
        // There is no context after the fragment is detached.
        if (context == null) {
            return;
        }
        for (PerPageLoader loader : mAlertsLoaders.values()) {
            for (InfoEvent event : loader.mData) {
                ReadStorage.addNotification(getContext(), event.eventId);
            }
        }
        mAlertsAdapter.notifyDataSetChanged();
        updateUnreadEvent();
    }

    public boolean haveUnreadAlerts() {
        // This returns false after detaching or before onCreate has built the loaders.
        if (isDetached() || mAlertsLoaders == null) {
            return false;
        }

        for (PerPageLoader loader : mAlertsLoaders.values()) {
            for (InfoEvent event : loader.mData) {
                if (!isReadForGui(event)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * There is one loader per filter mode. Items are sorted newest first ("-Created"). The head
     * call fetches the newest page and merges it in front; tie calls append older pages between
     * the first backend date and mToDate.
     */
    private class PerPageLoader {
        private static final int DATA_PER_PAGE = 25;
        private final AlertsFilter.Mode mFilterMode;
        private final int[] mGroups;
        private final int mDataCountPerPage;
        private final ArrayList<InfoEvent> mData;
        private int mDeviceId;
        private Date mFromDate;
        private Date mToDate;
        /**
         * null until the first successful page, and it also serves as the "first page loaded"
         * flag.
         */
        private Integer mTotalDataCount;
        private DetachableCall<InfoEventsCollection> mTieCall;
        private Throwable mTieCallError;
        private DetachableCall<InfoEventsCollection> mHeadCall;
        private Subscription mNoteSubscription;

        // number of days requested from the new notification system
        private int loadedData = 1;

        /**
         * Handler() binds to the thread that constructs it, which here is the main thread in
         * onCreate.
         */
        private final Handler mHandler = new Handler();

        public PerPageLoader(AlertsFilter.Mode filterMode, @NonNull int[] groups) {
            mFilterMode = filterMode;
            mGroups = groups;
            mDataCountPerPage = DATA_PER_PAGE;
            mData = new ArrayList<>(DATA_PER_PAGE);
            mFromDate = DateUtil.getFirstBackendDate();
        }

        public void resetDevice(int deviceId) {
            // A different device discards all data and forces a first-page load. The same device
            // only refreshes the head. Only the loader for the current mode fetches anything.
            if (mDeviceId != deviceId) {
                cancel();
                mDeviceId = deviceId;
                mToDate = null;
                mData.clear();
                // The new-system window goes back to one day.
                loadedData = 1;
                mTotalDataCount = null;
                tryUpdateAll();
                if (isCurrent()) {
                    loadTie(true);
                }
            } else {
                tryUpdateAll();
                if (isCurrent()) {
                    loadHead();
                }
            }
        }

        public void resetError() {
            mTieCallError = null;
        }

        public Throwable getError() {
            return mTieCallError;
        }

        @Nullable
        public InfoEvent getInfoEvent(int position) {
            int dataCount = mData.size();
            // An out-of-range position gives null instead of throwing.
            return position >= 0 && position < dataCount ? mData.get(position) : null;
        }

        public void cancel() {
            resetTieCall(CallUtil.cancel(mTieCall));
            mHeadCall = CallUtil.cancel(mHeadCall);
            if (mNoteSubscription != null) {
                mNoteSubscription.unsubscribe();
                mNoteSubscription = null;
            }
            // This drops every adapter update this loader has posted but not yet run.
            mHandler.removeCallbacksAndMessages(null);
        }

        public boolean isLoading() {
            return mTieCall != null;
        }

        public int getLoadedDataCount() {
            return mData.size();
        }

        public void loadHead() {
            // Device 0 means there is no current device. Head and tail requests never run
            // together, so they cannot both edit mData.
            if (mDeviceId == 0 || mTieCall != null || mHeadCall != null || mNoteSubscription != null) {
                return;
            }
            // With no first page yet, a forced tail load fetches the first page instead.
            if (mTotalDataCount == null || mToDate == null) {
                loadTie(true);
                return;
            }
            final Date today = GregorianCalendar.getInstance().getTime();
            String fromDate = DateUtil.stringFromDate(today);
            // The variable names are swapped against loadTie, but getInfoEvents below takes toDate
            // before fromDate, so the request still spans the first backend date up to now, in the
            // same order loadTie uses.
            String toDate = DateUtil.stringFromDate(mFromDate);
            if (AppConfig.newNotificationSystem) {
                // loadedData is a number of days and the request takes seconds. Example: 1 day is
                // 86400 and 3 days is 259200. Each success adds one day, so the next request
                // reaches further back.
                int i = loadedData * 60 * 60 * 24;
                mNoteSubscription = SoundsRequest.instance.getAllNotes(0, mDeviceId, i).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(note -> {
                            mNoteSubscription = null;
                            // This branch never sets mTieCall, so isLoading() stays false while
                            // the request runs. Clearing it here only refreshes the loading
                            // indicator and the logo.
                            resetTieCall(null);
                            loadedData++;
                            mNotificationsManager.saveNotifications(mDeviceId, note);
                            List<InfoEvent> events = mNotificationsManager.getEvents(mDeviceId);
                            mToDate = today;
                            mTotalDataCount = events.size();
                            // The whole list is replaced with every stored event for the device.
                            // mTotalDataCount becomes that same size, so loadTie will not page
                            // further until the device is reset.
                            mData.clear();
                            mData.addAll(events);
                            tryUpdateAppended(events.size());
                        }, (e) -> {
                            mNoteSubscription = null;
                            resetTieCall(null);
                            onTieCallError(e);
                        });

            } else {
                mHeadCall = new DetachableCall<>(ApiRequests.instance.getInfoEvents(
                        mDeviceId,
                        toDate,
                        fromDate,
                        mGroups,
                        0,
                        mDataCountPerPage,
                        "-Created"));
                mHeadCall.enqueue(new Callback<InfoEventsCollection>() {
                    @Override
                    public void onResponse(Call<InfoEventsCollection> call, Response<InfoEventsCollection> response) {
                        mHeadCall = null;
                        if (!response.isSuccessful()) {
                            onCallError(null);
                            // A 401 starts a token refresh after the error is reported. The
                            // request itself is not repeated here.
                            if (response.code() == 401) TokenRefresher.refreshToken();
                            return;
                        }
                        InfoEventsCollection collection = response.body();
                        if (collection == null || collection.data == null) {
                            onCallError(null);
                            return;
                        }
                        mToDate = today;
                        // A missing pagingInfo counts as zero items, which also shows the
                        // empty-list logo.
                        mTotalDataCount = collection.pagingInfo != null ? collection.pagingInfo.totalCount : 0;
                        if (collection.data.length == 0) {
                            return;
                        }
                        int appendIndex = -1;
                        if (!mData.isEmpty()) {
                            InfoEvent firstHeadInfoEvent = mData.get(0);
                            // The scan runs from the end of the new page back to its start,
                            // looking for the current first item. appendIndex then counts the new
                            // items in front of it. Example: head id 42 and page ids [50, 49, 42,
                            // ...] give appendIndex 2, so two items are prepended.
                            for (int i = collection.data.length - 1; i >= 0; i--) {
                                if (firstHeadInfoEvent.id == collection.data[i].id) {
                                    appendIndex = i;
                                    break;
                                }
                            }
                        }
                        // The newest item on the server is already at the head, so nothing is new.
                        if (appendIndex == 0) {
                            return;
                        }
                        // Either the list is empty or the old head is not on this page (a full
                        // page or more of new events arrived). The page replaces the whole list,
                        // and older items come back through paging at the new offsets.
                        if (appendIndex == -1) {
                            mData.clear();
                            mData.addAll(0, Arrays.asList(collection.data));
                            tryUpdateAll();
                            return;
                        }
                        mData.addAll(0, Arrays.asList(collection.data).subList(0, appendIndex));
                        tryUpdateFrontInserted(appendIndex);
                    }

                    @Override
                    public void onFailure(Call<InfoEventsCollection> call, Throwable t) {
                        mHeadCall = null;
                        onCallError(t);
                    }
                });
            }
        }

        public void loadTie(boolean force) {
            tryUpdateLogoVisibility();
            int dataCount = getLoadedDataCount();
            if (mDeviceId == 0
                    || (!force && mTieCallError != null)
                    || isLoading()
                    || mNoteSubscription != null
                    || (mTotalDataCount != null && dataCount == mTotalDataCount)) {
                return;
            }
            // Once set, mToDate fixes the upper bound at the time of the first successful page.
            // Offsets then stay stable while new events arrive, and newer items come only through
            // loadHead.
            Date today = mToDate != null ? mToDate : GregorianCalendar.getInstance().getTime();
            String fromDate = DateUtil.stringFromDate(mFromDate);
            String toDate = DateUtil.stringFromDate(today);
            if (AppConfig.newNotificationSystem) {
                //FixMe нужно контролировать появление новых событий и по запрашивать новые недостающие
                int i = loadedData * 60 * 60 * 24;
                mNoteSubscription = SoundsRequest.instance.getAllNotes(0, mDeviceId, i).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(note -> {
                            mNoteSubscription = null;
                            resetTieCall(null);
                            loadedData++;
                            mNotificationsManager.saveNotifications(mDeviceId, note);
                            List<InfoEvent> events = mNotificationsManager.getEvents(mDeviceId);
                            mToDate = today;
                            mTotalDataCount = events.size();
                            mData.clear();
                            mData.addAll(events);
                            tryUpdateAppended(events.size());
                        }, (e) -> {
                            mNoteSubscription = null;
                            resetTieCall(null);
                            onTieCallError(e);
                        });
            } else {
                resetTieCall(new DetachableCall<>(ApiRequests.instance.getInfoEvents(
                        mDeviceId,
                        fromDate,
                        toDate,
                        mGroups,
                        dataCount,
                        mDataCountPerPage,
                        "-Created")));
                resetError();
                mTieCall.enqueue(new Callback<InfoEventsCollection>() {
                    @Override
                    public void onResponse(Call<InfoEventsCollection> call, Response<InfoEventsCollection> response) {
                        resetTieCall(null);
                        if (!response.isSuccessful()) {
                            onTieCallError(null);
                            if (response.code() == 401) TokenRefresher.refreshToken();
                            return;
                        }
                        InfoEventsCollection collection = response.body();
                        if (collection == null || collection.data == null) {
                            onTieCallError(null);
                            return;
                        }
                        mToDate = today;
                        mTotalDataCount = collection.pagingInfo != null ? collection.pagingInfo.totalCount : 0;
                        mData.addAll(mData.size(), Arrays.asList(collection.data));
                        tryUpdateAppended(collection.data.length);
                    }

                    @Override
                    public void onFailure(Call<InfoEventsCollection> call, Throwable t) {
                        resetTieCall(null);
                        onTieCallError(t);
                    }
                });
            }
        }

        private DetachableCall<InfoEventsCollection> resetTieCall(DetachableCall<InfoEventsCollection> call) {
            mTieCall = call;
            tryUpdateLoading();
            return mTieCall;
        }

        private void tryUpdateLoading() {
            tryUpdateLogoVisibility();
            if (isCurrent()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAlertsAdapter.updateLoading();
                    }
                });
            }
        }

        private void tryUpdateAll() {
            updateUnreadEvent();
            tryUpdateLogoVisibility();
            if (isCurrent()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The filter mode may change between posting and running, so the check is
                        // repeated.
                        if (isCurrent()) {
                            mAlertsAdapter.updateAll();
                        }
                    }
                });
            }
        }

        private void tryUpdateAppended(final int insertedItemCount) {
            updateUnreadEvent();
            tryUpdateLogoVisibility();
            if (isCurrent()) {
                // The size is captured before posting. If mData changes size before the post runs,
                // a partial notification would not match the data, so a full refresh is used
                // instead.
                final int beforeItemCount = getLoadedDataCount();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent()) {
                            int afterItemCount = getLoadedDataCount();
                            if (beforeItemCount == afterItemCount) {
                                mAlertsAdapter.updateAppended(insertedItemCount);
                            } else {
                                mAlertsAdapter.updateAll();
                            }
                        }
                    }
                });
            }
        }

        private void tryUpdateFrontInserted(final int insertedItemCount) {
            updateUnreadEvent();
            tryUpdateLogoVisibility();
            if (isCurrent()) {
                final int beforeItemCount = getLoadedDataCount();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent()) {
                            int afterItemCount = getLoadedDataCount();
                            if (beforeItemCount == afterItemCount) {
                                mAlertsAdapter.updateFrontInserted(insertedItemCount);
                            } else {
                                mAlertsAdapter.updateAll();
                            }
                        }
                    }
                });
            }
        }

        private void tryUpdateLogoVisibility() {
            if (isCurrent()) {
                // The logo shows only when nothing is loading and the item count is unknown or
                // zero.
                boolean visible = (!isLoading() && (mTotalDataCount == null || mTotalDataCount == 0));
                if (visible) {
                    mLogoView.animate().setDuration(250).alpha(1);
                } else {
                    mLogoView.animate().cancel();
                    mLogoView.clearAnimation();
                    mLogoView.setAlpha(0);
                }
            }
        }

        /**
         * This reloads from stored events for the current device without notifying the adapter.
         */
        private void dataUpdate() {
            mData.clear();
            mData.addAll(mNotificationsManager.getEvents(getCurrentDeviceId()));
        }

        private void onTieCallError(@Nullable Throwable error) {
            // A null error is replaced so that getError() still reports the failure. The message
            // shown still uses the original value.
            mTieCallError = error != null ? error : new RuntimeException("Unknown call error.");
            onCallError(error);
        }

        private void onCallError(@Nullable Throwable error) {
            // Only the loader for the visible mode shows errors.
            if (isCurrent()) {
                ErrorMessage.show(getActivity(), getView(), error);
            }
        }

        private boolean isCurrent() {
            return mAlertsFilter.getCurrentMode() == mFilterMode;
        }
    }
}
