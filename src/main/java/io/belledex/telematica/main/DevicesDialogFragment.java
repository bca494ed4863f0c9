/*
 * Shows the user's devices in a draggable bottom-sheet dialog, lets a search box filter them, and
 * hands a chosen device id to MainActivity. newInstance packs the device array and selection into
 * the arguments bundle. onCreateView unpacks them, builds the adapter, starts one statistics call
 * per device, and zips the device-state and vehicle lookups into a single adapter update. The
 * sheet behaviour is set up only once the dialog is shown, in onCreateDialog's show listener.
 * Sheet state changes, slides, layout passes and search focus then resize, restyle or dismiss the
 * sheet, and onDestroyView cancels calls and subscriptions still pending.
 */
package io.belledex.telematica.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TimeZones;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.databinding.DialogDevicesBinding;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.DeviceStatesCollectionMessage;
import io.belledex.telematica.entities.Statistic;
import io.belledex.telematica.entities.Vehicle;
import io.belledex.telematica.restclient.ApiRequests;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.view.AnchorSheetBehavior;
import io.belledex.telematica.view.bottomsheet.AnchorBottomSheetDialog;
import io.belledex.telematica.view.bottomsheet.AnchorBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DevicesDialogFragment extends AnchorBottomSheetDialogFragment {

    /**
     * Keys for the arguments bundle written by newInstance; onCreateView reads the device array
     * and selection position back with the same keys.
     */
    private static final String ARG_DEVICE_IDS = "deviceIds";
    private static final String ARG_SELECTION_POS = "selectionPos";
    private static final String ARG_HEIGHT = "height";
    /**
     * Pixel threshold for onSlide: once the visible part of the sheet is shorter than this, the
     * dialog dismisses.
     */
    private static final float HIDDEN_HEIGHT = 20;

    DialogDevicesBinding mBinding;

    /**
     * Stays null until the show listener finds the design_bottom_sheet view, so every use outside
     * that listener checks for null first.
     */
    @Nullable
    AnchorSheetBehavior behaviour;

    /**
     * Each Rx subscription made by the fragment is kept here so onDestroyView can unsubscribe it.
     */
    private List<Subscription> subscribtions = new ArrayList<>();

    private List<Device> mDevices;

    /**
     * Non-null only while statistics requests are pending. Each callback removes its own call, and
     * the last one resets the field to null, which lets loadStatistics run again.
     */
    private List<Call<Statistic>> mLoadStatisticsCalls;
    /**
     * When non-null, loadDeviceStates skips the request and emits null; onDestroyView cancels it.
     */
    private Call<DeviceStatesCollectionMessage> mLoadDeviceStatesCall;

    /**
     * oldHeight is the container height saved by openSearch, and mLastState is the sheet state
     * saved before search forced it to expanded; closeSearch restores both.
     */
    private int oldHeight;
    private int mLastState;

    public DevicesDialogFragment() {
    }

    /**
     * Stores the devices as a Parcelable array along with the selection position and height, so
     * the values survive fragment recreation through the arguments bundle.
     */
    static DevicesDialogFragment newInstance(Device[] deviceIds, int selectionPos, int height) {
        DevicesDialogFragment fragment = new DevicesDialogFragment();
        Bundle args = new Bundle();

        float[] prices = new float[deviceIds.length];
        boolean canControl[] = new boolean[deviceIds.length];
        boolean canView[] = new boolean[deviceIds.length];

        int i = 0;
        for (Device deviceId : deviceIds) {
            prices[i] = deviceId.fuelTankCapacity / deviceId.fuelConsumption;
            canControl[i] = deviceId.provideFuelLevel;
            canView[i] = deviceId.canView;
            i++;
        }

        args.putInt(ARG_SELECTION_POS, selectionPos);
        args.putParcelableArray(ARG_DEVICE_IDS, deviceIds);
        args.putInt(ARG_HEIGHT, height);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before onCreateDialog runs, for the dialog to pick up
        // the theme.
        setStyle(STYLE_NORMAL, R.style.DeviceDialogTheme);
    }

    /**
     * Runs on every global layout and every sheet state change. The isAdded guard stops
     * getResources from being reached when the fragment is detached.
     */
    final void boundsUpdate() {
        if (!isAdded()) {
            return;
        }
        if(behaviour != null && isStateExpanded(behaviour.getState())) {
            // A sheet expanded to the top of the window gets a plain white background; in any
            // other position it gets the bottom_sheet_background drawable.
            mBinding.getRoot().setBackground(new ColorDrawable(Color.WHITE));
        }
        else {
            mBinding.getRoot().setBackground(getResources()
                    .getDrawable(R.drawable.bottom_sheet_background));
        }
    }

    @Override
    public void onDestroyView() {
        // Pending network work is stopped before the view goes away, so that no callback can
        // update an adapter whose binding has been torn down.
        CallUtil.cancel(mLoadDeviceStatesCall);
        CallUtil.cancel(mLoadStatisticsCalls);
        for (Subscription sub : subscribtions) {
            sub.unsubscribe();
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState
    ) {
        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_devices, container, false);
        mBinding.rvCarSelector.setLayoutManager(new LinearLayoutManager(getContext()));
        Parcelable[] parcelables = null;
        Bundle args = getArguments();
        if(args != null) {
            parcelables = args.getParcelableArray(ARG_DEVICE_IDS);
        }
        mDevices = new ArrayList<>();
        // The array is copied into a Device[] whatever its runtime class. Missing arguments
        // give an empty list. Copying into a new ArrayList keeps mDevices resizable.
        mDevices.addAll(Arrays.asList(parcelables != null
                ? Arrays.copyOf(parcelables, parcelables.length, Device[].class) : new Device[0]));

        // The selection position is passed to the adapter. In selectionChanged, pos is used as an
        // index into mDevices to get the id handed to MainActivity.changeDevice.
        int selectedItemPosition = args.getInt(ARG_SELECTION_POS);
        final DevicesAdapter adapter = new DevicesAdapter(mDevices, selectedItemPosition){
            @Override
            void selectionChanged(int pos) {
                MainActivity activity = (MainActivity) getActivity();
                if(activity != null) {
                    // The dialog dismisses only when the host activity is still present; otherwise
                    // the selection is dropped.
                    dismiss();
                    activity.changeDevice(DevicesDialogFragment.this.mDevices.get(pos).id);
                }
            }

            @Override
            void selectionNotChanged() {
                dismiss();
            }
        };
        mBinding.rvCarSelector.setAdapter(adapter);

        // Statistics requests are enqueued independently of the zip below, so their results never
        // hold up the states and vehicles update.
        loadStatistics();
        // zip emits once both sources have emitted. If any vehicle request fails, the whole pair
        // fails, and only a 401 gets handled, by refreshing the token.
        subscribtions.add(
                Observable.zip(
                        loadDeviceStates(),
                        loadVehicles(mDevices),
                        Pair::new
                ).subscribe(
                        pair -> {
                            // device states are absent when no device can be viewed
                            if (pair.first != null) {
                                getDevicesAdapter().setDeviceStates(pair.first.data);
                            }
                            // Vehicles are applied even when states are null, so devices with no
                            // viewable state still get their vehicle info.
                            getDevicesAdapter().setVehicle(pair.second);
                        },
                        error -> {
                            if (error instanceof HttpException &&
                                    ((HttpException) error).code() == 401) {
                                TokenRefresher.refreshToken();
                            }
                        }
                )
        );

        // The sheet's parent moves on every layout pass, so the expanded check inside boundsUpdate
        // is rerun each time.
        mBinding.getRoot().getViewTreeObserver()
                .addOnGlobalLayoutListener(this::boundsUpdate);

        // Keeps the query field permanently open and clears the text view's background.
        mBinding.searchView.setIconifiedByDefault(false);
        View tv = mBinding.searchView.findViewById(R.id.search_src_text);
        tv.setBackgroundColor(Color.TRANSPARENT);

        mBinding.searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is re-filtered on every keystroke, not on submit.
                adapter.setFilter(newText);
                return false;
            }
        });
        mBinding.searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                // Gaining focus grows the container to the display height and expands the sheet;
                // losing focus puts both back.
                openSearch();
            } else {
                closeSearch();
            }
        });
        mBinding.searchView.setQueryHint(getResources().getString(R.string.search_hint));
        return mBinding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(hidden) {
            // A hidden fragment is dismissed outright rather than kept in the back stack.
            dismiss();
        }
    }

    /**
     * STATE_EXPANDED and STATE_COLLAPSED count as expanded only when the sheet's parent sits at
     * the very top of the window.
     */
    private Boolean isStateExpanded(int state) {
        // For example, STATE_ANCHOR always yields false here, so the rounded drawable background
        // stays while the sheet rests at the anchor.
        return (state == AnchorSheetBehavior.STATE_EXPANDED
                || state == AnchorSheetBehavior.STATE_COLLAPSED)
                && ((View) mBinding.getRoot().getParent()).getTop() == 0;
    }

    private DevicesAdapter getDevicesAdapter() {
        // This cast relies on onCreateView having set a DevicesAdapter on the list.
        return (DevicesAdapter) mBinding.rvCarSelector.getAdapter();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The show listener below casts the dialog to AnchorBottomSheetDialog, so it relies on the
        // superclass creating that type.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AnchorBottomSheetDialog d = (AnchorBottomSheetDialog) dialog;
                // If the sheet view cannot be found, behaviour stays null and no sheet callbacks
                // are installed.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    behaviour = AnchorSheetBehavior.from(bottomSheet);
                    // A peek height of 0 with hideable set lets the sheet be dragged fully away.
                    // Reaching STATE_COLLAPSED dismisses the dialog.
                    behaviour.setPeekHeight(0);
                    behaviour.setHideable(true);
                    // More than six devices open at STATE_ANCHOR with the anchor offset taken from
                    // resources. Six or fewer open at STATE_EXPANDED.
                    if(mDevices.size() > 6) {
                        int offset = getResources()
                                .getDimensionPixelSize(R.dimen.devices_bottom_sheet_offset);
                        behaviour.setAnchorOffset(offset);
                        behaviour.setState(AnchorSheetBehavior.STATE_ANCHOR);
                    }
                    else {
                        behaviour.setState(AnchorSheetBehavior.STATE_EXPANDED);
                    }
                    behaviour.setAnchorSheetCallback(new AnchorSheetBehavior.AnchorSheetCallback() {
                        @Override
                        public void onStateChanged(@NonNull View bottomSheet, int newState) {
                            // Every state change refreshes the background, because the state
                            // decides between white and the drawable.
                            boundsUpdate();
                            if (newState == AnchorSheetBehavior.STATE_COLLAPSED) {
                                dismiss();
                            }
                        }

                        @Override
                        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                            //dismiss on swipe offscreen
                            float visibleHeight = (slideOffset + 1) * mBinding.getRoot().getHeight();
                            if (visibleHeight < HIDDEN_HEIGHT) {
                                dismiss();
                            }
                        }
                    });
                }
            }
        });
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the list and search field
        // stay above the keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    @Override
    public void onDialogClose() {
        // The listeners are detached before closing, so a late state change or slide cannot call
        // dismiss or boundsUpdate again.
        getDialog().setOnShowListener(null);
        if(behaviour != null) {
            behaviour.setAnchorSheetCallback(null);
        }
        super.onDialogClose();
    }

    private void openSearch() {
        ViewGroup.LayoutParams params = mBinding.container.getLayoutParams();
        // The previous height is saved so closeSearch can put it back; the container then takes
        // the full display height, for example 1920 px on a 1920 px tall screen.
        oldHeight = params.height;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        params.height = point.y;
        mBinding.container.setLayoutParams(params);
        if(behaviour != null) {
            // The current state is saved before forcing expanded, so closing the search returns
            // the sheet to where the user left it.
            mLastState = behaviour.getState();
            behaviour.setState(AnchorSheetBehavior.STATE_EXPANDED);
        }
    }

    private void closeSearch() {
        ViewGroup.LayoutParams params = mBinding.container.getLayoutParams();
        params.height = oldHeight;
        mBinding.container.setLayoutParams(params);
        if(behaviour != null) {
            // 0 is the field's initial value, meaning no state was saved. In that case the current
            // state is reapplied, which leaves the sheet where it is.
            if(mLastState == 0)
                mLastState = behaviour.getState();
            behaviour.setState(mLastState);
        }
    }

    private Observable<DeviceStatesCollectionMessage> loadDeviceStates() {
        if (mLoadDeviceStatesCall != null) {
            return Observable.just(null);
        }
        // Collects the positions of devices with canView set. For devices A(can view), B(cannot),
        // C(can view) this gives [0, 2], and the ids requested are A.id and C.id.
        ArrayList<Integer> indecies = new ArrayList<>(mDevices.size());
        for (int i = 0, size = mDevices.size(); i < size; i++) {
            if(mDevices.get(i).canView) indecies.add(i);
        }
        if (indecies.isEmpty()) {
            // When no device can be viewed, the adapter gets an all-null array the size of the
            // device list, and the stream emits null so the zip still fires.
            getDevicesAdapter().setDeviceStates(new DeviceState[mDevices.size()]);
            return Observable.just(null);
        }

        Action1<DeviceState[]> first = states -> {
            if (mDevices.size() != states.length) {
                DeviceState[] arr = new DeviceState[mDevices.size()];
                for (int i = 0, len = states.length; i < len; i++) {
                    arr[indecies.get(i)] = states[i];
                }
                states = arr;
            }
            getDevicesAdapter().setDeviceStates(states);
        };
        int[] ids = new int[indecies.size()];
        for (int i = 0, length = ids.length; i < length; i++) {
            ids[i] = mDevices.get(indecies.get(i)).id;
        }
        // The request runs on the shared io scheduler. Results are delivered on the main thread,
        // where the adapter is touched.
        Observable<DeviceStatesCollectionMessage> states = ApiRequests.instance
                .getDevicesStatesRx(ids, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return states;
    }

    /**
     * Issues one vehicle lookup per device. Each result becomes a pair of its first vehicle and
     * the device id, or null when the response holds no vehicles.
     */
    private Observable<List<Pair<Vehicle, Integer>>> loadVehicles(List<Device> deviceIds) {
        List<Observable<Pair<Vehicle, Integer>>> observables = new ArrayList<>();

        for (Device deviceId : deviceIds) {
            Observable<Pair<Vehicle, Integer>> vehicle = ApiRequests.instance
                    .getVehicleByDeviceIdRx(new ApiRequests.DeviceId(deviceId.id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(v -> v.vehicles == null || v.vehicles.length == 0 ?
                            null :
                            new Pair<>(v.vehicles[0],  deviceId.id)
                    )
                    .doOnError(e -> {
                        // The 401 check refreshes the token as a side effect; the error still
                        // travels on and fails the zip.
                        if(e instanceof HttpException && ((HttpException) e).code() == 401)
                            TokenRefresher.refreshToken();
                    });
            observables.add(vehicle);
        }

        // The zip waits for every lookup, then keeps the non-null pairs in device order; devices
        // without a vehicle drop out of the list.
        return Observable.zip(observables, (o) -> {
            List<Pair<Vehicle, Integer>> resp = new ArrayList<>();
            for (Object pair : Arrays.asList(o)) {
                if(pair != null) resp.add((Pair<Vehicle, Integer>) pair);
            }
            return resp;
        });
    }

    private void loadStatistics() {
        // Returns early while a previous batch is still pending, so calling it twice never
        // duplicates requests.
        if (mLoadStatisticsCalls != null) {
            return;
        }
        TimeZones now = new TimeZones();
        mLoadStatisticsCalls = new ArrayList<>(mDevices.size());
        for (int i = 0, length = mDevices.size(); i < length; i++) {
            int deviceId = mDevices.get(i).id;

            // One request per device, each enqueued asynchronously. Retrofit delivers the
            // callbacks on its callback executor.
            final Call<Statistic> call = ApiRequests.instance
                    .getStatisticsForDevice(deviceId,
                            false, false,
                            true);
            mLoadStatisticsCalls.add(call);
            call.enqueue(new Callback<Statistic>() {
                @Override
                public void onResponse(Call<Statistic> call1, Response<Statistic> response) {
                    // The call captured by this callback is removed, not call1, so list membership
                    // follows the object that was added.
                    mLoadStatisticsCalls.remove(call);
                    if (mLoadStatisticsCalls.isEmpty()) {
                        mLoadStatisticsCalls = null;
                    }
                    if (response.isSuccessful()) {
                        Statistic statistic = response.body();
                        if (statistic != null) {
                            float score = statistic.score;
                        }
                    } else if (response.code() == 401) {
                        // A 401 response triggers a token refresh; any other unsuccessful code is
                        // ignored.
                        TokenRefresher.refreshToken();
                    }
                }

                @Override
                public void onFailure(Call<Statistic> call1, Throwable t) {
                    // Failures clear the pending list the same way as responses, so the guard in
                    // loadStatistics does not stay set forever.
                    mLoadStatisticsCalls.remove(call);
                    if (mLoadStatisticsCalls.isEmpty()) {
                        mLoadStatisticsCalls = null;
                    }
                }
            });
        }
    }
}
