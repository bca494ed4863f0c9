/*
 * Hosts the car-state screen: a car-position view over the background, a RecyclerView of cards
 * driven by CarStateAdapter, a controls strip tied to an anchored bottom sheet, and a toast area.
 * Device state arrives from the view model through updateDeviceState and is pushed into the
 * adapter. updateUI then passes it on to the grayscale overlay, toolbar icons, progress bar and
 * controls. Commands from CarStateDeviceController freeze string tags in mFreezedButtons. While
 * the untagged key is held, incoming states are dropped until one matches the displayed state on
 * seven flags, and a shared 3-minute DelayedAction clears all tags. Outstanding requests live in
 * static fields of CarStateRequestPerformer, which this fragment cancels and inspects.
 */
package io.belledex.telematica.carstate;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.BR;
import io.belledex.telematica.R;
import io.belledex.telematica.app.MvvmFragment;
import io.belledex.telematica.carstate.automation.BatteryBottomSheetFragment;
import io.belledex.telematica.carstate.automation.SelectBottonSheetFragment;
import io.belledex.telematica.carstate.automation.TemperatureBottomSheetFragment;
import io.belledex.telematica.carstate.automation.TimeBottomSheetEngineFragment;
import io.belledex.telematica.carstate.automation.TimeBottomSheetHeaterFragment;
import io.belledex.telematica.carstate.bottomsheet.CarStateAdapter;
import io.belledex.telematica.carstate.bottomsheet.CarStateCarControlsViewHolder;
import io.belledex.telematica.carstate.bottomsheet.CarStateCarPositionViewHolder;
import io.belledex.telematica.carstate.map.CarMapActivity;
import io.belledex.telematica.databinding.FragmentCarstateBinding;
import io.belledex.telematica.entities.Device;
import io.belledex.telematica.entities.DeviceState;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.events.CarColorChangeEvent;
import io.belledex.telematica.events.CurrentDeviceChangeEvent;
import io.belledex.telematica.main.MainActivityInterface;
import io.belledex.telematica.restclient.CallUtil;
import io.belledex.telematica.thirdparty.dagger.Injector;
import io.belledex.telematica.thirdparty.dagger.carstate.CarStateModule;
import io.belledex.telematica.utils.DelayedAction;
import io.belledex.telematica.utils.DisplayUtil;
import io.belledex.telematica.utils.ServiceModeException;
import io.belledex.telematica.view.AnchorSheetBehavior;
import io.belledex.telematica.view.GrayscaleSwitcher;
import io.belledex.telematica.view.bottomsheet.AnchorBottomSheetDialogFragment;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action0;

public class CarStateFragment extends MvvmFragment<FragmentCarstateBinding, CarStateViewModel> implements CarStateRequestPerformerGUIInterface, CarStateViewModel.EventsListener {
    /**
     * Tag for the freeze that blocks incoming state updates; CarStateDeviceController checks the
     * same literal.
     */
    private final static String FREEZE_WITHOUT_ID = "FREEZE_WITHOUT_ID";
    /**
     * 3 * 60 * 1000 = 180000 ms before the shared timer clears every freeze tag.
     */
    private final static long DEVICE_STATE_FREEZING_MILLISECONDS = 3 * 60 * 1000;
    private final static long TOAST_TIME = 2500l;
    /**
     * Display times handed to notificationLayout.show: 3600 ms when a toast's duration argument is
     * 1, and 2100 ms for any other value.
     */
    private final static Long TOAST_LONG_TIME = 3600l;
    private final static Long TOAST_SHORT_TIME = 2100l;
    /**
     * Used both as a time limit in ms and as a movement limit in pixels when deciding whether a
     * background touch is a tap.
     */
    private final static int CLICK_ACTION_DIFF = 200;
    /**
     * Set by showToast and read by CarStateDeviceController to throttle toasts; 0 means no toast
     * has been shown yet.
     */
    long mLastToastTime = 0;
    /**
     * Package-private so CarStateDeviceController can drive its animation directly.
     */
    CarStateCarPositionViewHolder mCarPositionViewHolder;
    /**
     * Freeze tags currently held. Because this is a HashSet, freezing the same tag twice leaves
     * one entry that a single unfreeze removes.
     */
    private Set<String> mFreezedButtons = new HashSet<>();
    private CarStateAdapter mAdapter;
    private DelayedAction mDelayedDeviceStateUnfreezing;
    /**
     * Guards the one-time initial placement of the controls inside the global layout listener.
     */
    private boolean mIsControlsInit = false;
    private int mControlsSlideHeight = 0;
    private GrayscaleSwitcher mGrayscale;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // All four are assigned before super.onCreate is called.
        mLayoutId = R.layout.fragment_carstate;
        mViewModelVariableId = BR.viewModel;
        viewModelClass = CarStateViewModel.class;
        viewModelFactory = Injector.getAppComponent().carStateSubcomponent(new CarStateModule()).provideCarStateViewModelFactory();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mControlsSlideHeight = getResources().getDimensionPixelSize((R.dimen.carstate_bottom_sheet_sliding));

        // Clears any tags left over from a previous view of this fragment.
        resetFreezeDeviceState();

        // Order matters: initRecycler creates mAdapter, which initCarPosition, initControls and
        // initBottomSheet read, and initCarPosition creates the holder that the bottom-sheet
        // listener uses.
        initDelayedAction();
        initSwitcher();
        initRecycler();
        initCarPosition(inflater);
        initControls();
        initBackground();
        initBottomSheet();

        // Bound after the adapter and all views are set up, because updateDeviceState and updateUI
        // use them.
        mViewModel.eventsDispatcher.bind(this, this);
        return mBinding.getRoot();
    }

    private void initDelayedAction() {
        mDelayedDeviceStateUnfreezing = new DelayedAction();
        mDelayedDeviceStateUnfreezing.setDelayMilliseconds(DEVICE_STATE_FREEZING_MILLISECONDS);
        // When the timer fires, every tag is cleared at once, not just the one that started it.
        mDelayedDeviceStateUnfreezing.set((Action0) () -> {
            resetFreezeDeviceState();
        });
    }

    private void initSwitcher() {
        mGrayscale = new GrayscaleSwitcher(mBinding.content);
        // Starts greyed out until updateUI sees a viewable device with a loaded state.
        mGrayscale.setOn(true);
    }

    private void initRecycler() {
        mAdapter = new CarStateAdapter(createDeviceStateFreeze(),
                createDeviceController(),
                () -> showNewAutomationFragment(),
                task -> showAutomationTask(task),
                this::onError);
        // Starts empty, with no device and no state, until the view model or a device change
        // supplies them.
        mAdapter.setDeviceState(null, null);

        // Every adapter change also rebinds the car-position view and may resize the first card;
        // see createCarViewHolderUpdater.
        mAdapter.registerAdapterDataObserver(createCarViewHolderUpdater());
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.addOnItemTouchListener(new RecyclerTouchEvent(new RecyclerTouchEvent.ClickListener() {
            @Override
            public void onOutsideClick(MotionEvent event) {
                // Touches outside the list's items are re-dispatched to the controls view so it
                // can still react to them.
                mBinding.controls.dispatchTouchEvent(event);
            }

            @Override
            public void onClick(View view) {
            }
        }));
    }

    private void initCarPosition(LayoutInflater inflater) {
        View carPositionItem = inflater.inflate(R.layout.carstate_car_position_item, mBinding.backgroundFrame, false);
        mBinding.backgroundFrame.addView(carPositionItem);
        mCarPositionViewHolder = new CarStateCarPositionViewHolder(carPositionItem, mAdapter);
    }

    private void initControls() {
        mBinding.controls.setCarStateAdapter(mAdapter);
        mBinding.controls.bind();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initBackground() {
        mBinding.backgroundFrame.setOnTouchListener(new View.OnTouchListener() {
            float startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The down position is kept in the listener's own fields for comparison on
                // ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap needs under 200 ms between down and up and no more than 200 px of
                    // movement on either axis. For example, down at (100,100) and up at (150,380)
                    // moves 280 px in Y and does not open the map.
                    if ((event.getEventTime() - event.getDownTime()) < CLICK_ACTION_DIFF
                            && isAClick(startX, event.getX(), startY, event.getY())) {
                        // The map opens only once both a device and its state are loaded.
                        if (mAdapter.device != null && mAdapter.deviceState != null) {
                            CarMapActivity.start(v.getContext(), mAdapter.device, mAdapter.deviceState);
                        }
                    }
                }
                // Consuming ACTION_DOWN is what lets this view receive the later ACTION_UP of the
                // same gesture; every other event is left unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }

            private boolean isAClick(float startX, float endX, float startY, float endY) {
                float differenceX = Math.abs(startX - endX);
                float differenceY = Math.abs(startY - endY);
                return !(differenceX > CLICK_ACTION_DIFF ||
                        differenceY > CLICK_ACTION_DIFF);
            }
        });
    }

    private void initBottomSheet() {
        AnchorSheetBehavior sheetBehavior = AnchorSheetBehavior.from(mBinding.bottomSheet);
        int bottomSheetPadding = getResources().getDimensionPixelSize((R.dimen.carstate_bottom_sheet_padding));
        // Runs on every layout pass, so the adapter height, anchor offset and marker offset follow
        // content size changes; only the controls' starting position is set once.
        mBinding.content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            mAdapter.setLayoutHeight(mBinding.content.getHeight());
            sheetBehavior.setAnchorOffset(mBinding.content.getHeight() - mControlsSlideHeight);
            mCarPositionViewHolder.setCarMarkerOffsetY(-mControlsSlideHeight);
            if (!mIsControlsInit) {
                // Places the controls just above the anchor line, overlapping it by the padding.
                // Example: content 1800, slide 300, controls 200 and padding 20 give Y = 1800 -
                // 300 - 200 + 20 = 1320.
                mBinding.controls.setY(mBinding.content.getHeight() - mControlsSlideHeight - mBinding.controls.getHeight() + bottomSheetPadding);
                mIsControlsInit = true;
            }
        });

        AnchorSheetBehavior.from(mBinding.bottomSheet)
                .setAnchorSheetCallback(new AnchorSheetBehavior.AnchorSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Taking the max keeps the controls at whichever is lower on screen, the
                        // sheet top or the anchor line. With a frame of 1800 and a slide of 300, a
                        // sheet at Y 1000 leaves them at the 1500 line, while a sheet at Y 1600
                        // pulls them down with it.
                        mBinding.controls.setY(Math.max(bottomSheet.getY(), mBinding.backgroundFrame.getHeight() - mControlsSlideHeight)
                                - mBinding.controls.getHeight() + bottomSheetPadding);
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // The controls follow the sheet only while its top is below the anchor
                        // line; above that line they stay where they are.
                        if ((mBinding.backgroundFrame.getHeight() - bottomSheet.getY()) < mControlsSlideHeight) {
                            mBinding.controls.setY(bottomSheet.getY() - mBinding.controls.getHeight() + bottomSheetPadding);
                        }
                    }
                });
        // The sheet opens at the anchor, where the layout listener placed the controls.
        sheetBehavior.setState(AnchorSheetBehavior.STATE_ANCHOR);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so bus events arrive only between onStart and onStop.
        EventBus.getDefault().register(this);
        // Each start drops all freezes and requests fresh notifications and device state.
        resetFreezeDeviceState();
        mViewModel.loadNotifications();
        mViewModel.loadDeviceState();
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarColorChanged(CarColorChangeEvent event) {
        mCarPositionViewHolder.updateCarMarkerViewColor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentDeviceChanged(CurrentDeviceChangeEvent event) {
        // Requests for the previous device are cancelled and its freezes dropped before its state
        // is cleared from the adapter.
        cancelAllCalls();
        resetFreezeDeviceState();

        Device device = getCurrentDevice(false);
        // With a null state, updateUI greys the screen and, for a viewable device, shows the
        // progress bar until loadDeviceState delivers the new car's state.
        mAdapter.setDeviceState(device, null);
        updateUI();

        mViewModel.loadDeviceState();

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        mViewModel.dismissNotifications();
        mViewModel.dismissDeviceState();
        // Stops the pending reset of freeze tags; onStart clears them anyway.
        mDelayedDeviceStateUnfreezing.cancel();
    }

    @Override
    public void onDestroyView() {
        // Outstanding requests are cancelled whenever the view goes away, as well as on a device
        // change.
        cancelAllCalls();
        super.onDestroyView();
    }

    private void cancelAllCalls() {
        // The call handles are static on CarStateRequestPerformer and shared by all instances.
        // Each one is replaced with what CallUtil.cancel returns, and updateProgressBar treats a
        // null handle as no request in flight.
        CarStateRequestPerformer.mRunCall = CallUtil.cancel(CarStateRequestPerformer.mRunCall);
        CarStateRequestPerformer.mHeatingCall = CallUtil.cancel(CarStateRequestPerformer.mHeatingCall);
        CarStateRequestPerformer.mLockDoorCall = CallUtil.cancel(CarStateRequestPerformer.mLockDoorCall);
        CarStateRequestPerformer.mLockTrunkCall = CallUtil.cancel(CarStateRequestPerformer.mLockTrunkCall);
        CarStateRequestPerformer.mServiceModeCall = CallUtil.cancel(CarStateRequestPerformer.mServiceModeCall);
        CarStateRequestPerformer.mGuardModeCall = CallUtil.cancel(CarStateRequestPerformer.mGuardModeCall);
        CarStateRequestPerformer.mBacklightCall = CallUtil.cancel(CarStateRequestPerformer.mBacklightCall);
    }


    /**
     * Package-private and final so CarStateDeviceController can query the same set.
     */
    final boolean isDeviceStateFrozen(String tag) {
        return mFreezedButtons.contains(tag);
    }

    /**
     * Adapter-facing view of the freeze set; it lets list items query a tag or release one without
     * seeing the fragment.
     */
    private DeviceStateFreeze createDeviceStateFreeze() {
        return new DeviceStateFreeze() {
            @Override
            public boolean isFrozen(String tag) {
                return CarStateFragment.this.isDeviceStateFrozen(tag);
            }

            @Override
            public void unfreeze(String tag) {
                CarStateFragment.this.unfreezeDeviceState(tag);
            }
        };
    }

    private DeviceController createDeviceController() {
        return new CarStateDeviceController(this);
    }

    /**
     * Adds the tag, mirrors it into the view model and calls the shared timer. Because that one
     * timer clears all tags when it fires, holds do not expire tag by tag.
     */
    final void freezeDeviceState(String tag) {
        mFreezedButtons.add(tag);
        mViewModel.freezeDeviceState(tag);
        mDelayedDeviceStateUnfreezing.call();
    }

    /**
     * Removes only this tag and cancels the one shared timer once no tag is left.
     */
    @Override
    public void unfreezeDeviceState(String tag) {
        mFreezedButtons.remove(tag);
        if (mFreezedButtons.isEmpty()) {
            mDelayedDeviceStateUnfreezing.cancel();
        }
    }

    private void resetFreezeDeviceState() {
        mFreezedButtons.clear();
    }

    private void tryUnfreezeDeviceState(DeviceState newDeviceState) {
        DeviceState currentDeviceState = mAdapter.deviceState;
        // With nothing displayed yet there is nothing to compare, so the untagged freeze stays
        // held.
        if (currentDeviceState == null) {
            return;
        }
        // Only these seven command flags are compared; other fields of the new state may differ
        // and the freeze still lifts.
        if (currentDeviceState.autoStartOn == newDeviceState.autoStartOn
                && currentDeviceState.webastoOn == newDeviceState.webastoOn
                && currentDeviceState.centralLockOn == newDeviceState.centralLockOn
                && currentDeviceState.unlockTrunk == newDeviceState.unlockTrunk
                && currentDeviceState.guardOn == newDeviceState.guardOn
                && currentDeviceState.serviceOn == newDeviceState.serviceOn
                && currentDeviceState.backlightTurnedOn == newDeviceState.backlightTurnedOn) {
            unfreezeDeviceState(FREEZE_WITHOUT_ID);
        }
    }

    /**
     * Every kind of adapter change triggers the same update, which keeps the car-position view in
     * step with the list.
     */
    private RecyclerView.AdapterDataObserver createCarViewHolderUpdater() {
        return new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                update();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                update();
            }

            private void update() {
                // Rebinding is skipped while the holder runs an animation, which leaves the
                // animated view untouched.
                if (!mCarPositionViewHolder.hasAnimation()) {
                    mCarPositionViewHolder.bind();
                }
                adjustHeight();
            }

            private void adjustHeight() {
                // Child 0 is the topmost attached item view; anything is resized only when it is
                // the controls card.
                View recyclerLastItemView = mBinding.recyclerView.getChildAt(0);
                if (recyclerLastItemView == null) {
                    return;
                }
                RecyclerView.ViewHolder recyclerLastItemViewHolder = mBinding.recyclerView.getChildViewHolder(recyclerLastItemView);
                if (recyclerLastItemViewHolder == null) {
                    return;
                }
                if (recyclerLastItemViewHolder.itemView == null) {
                    return;
                }
                if (recyclerLastItemViewHolder instanceof CarStateCarControlsViewHolder) {
                    final int displayHeight = DisplayUtil.getDisplayHeight(requireContext());
                    final int BACKGROUND_FRAME_OFFSET = getResources().getDimensionPixelSize(R.dimen.carstate_car_position_controls_offset);
                    Rect outRect = new Rect();
                    recyclerLastItemViewHolder.itemView.getGlobalVisibleRect(outRect);
                    // Example: display 1920, top 1200, height 800 and offset 100 give a bottom of
                    // 2100, which is over 1920. The card is then set to 1920 - 1200 - 100 = 620
                    // and the car-position view to 720.
                    final int currentBottom = outRect.top + outRect.height() + BACKGROUND_FRAME_OFFSET;
                    if (currentBottom > displayHeight) {
                        ViewGroup.LayoutParams recyclerLayoutParams = recyclerLastItemView.getLayoutParams();
                        recyclerLayoutParams.height = displayHeight - outRect.top - BACKGROUND_FRAME_OFFSET;
                        recyclerLastItemView.requestLayout();
                        // The car-position view is kept exactly the offset taller than the card.
                        mCarPositionViewHolder.itemView.getLayoutParams().height = recyclerLayoutParams.height + BACKGROUND_FRAME_OFFSET;
                        mCarPositionViewHolder.itemView.requestLayout();
                    }
                }
            }
        };
    }

    private void showNewAutomationFragment() {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Any existing fragment tagged "dialog" is removed in the same transaction that shows the
        // new sheet.
        Fragment prev = requireFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        // checkNull is true here, so a missing device throws IllegalStateException instead of
        // opening the sheet.
        Device device = getCurrentDevice(true);
        SelectBottonSheetFragment.newInstance(device.id, device.utcTimeOffsetInMinutes, device.canWebasto)
                .show(fragmentTransaction, "dialog");
    }

    private void showAutomationTask(AutomationTask task) {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment prev = requireActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }

        AnchorBottomSheetDialogFragment fragment = null;
        // Service codes without a case leave fragment null, and nothing is shown.
        switch (task.serviceCode) {
            case LOW_TEMPERATURE:
                fragment = TemperatureBottomSheetFragment.newInstance(task);
                break;
            case SCHEDULE_ENGINE:
                fragment = TimeBottomSheetEngineFragment.newInstance(task);
                break;

            case SCHEDULE_WEBASTO:
                fragment = TimeBottomSheetHeaterFragment.newInstance(task);
                break;
            case LOW_VOLTAGE:
                fragment = BatteryBottomSheetFragment.newInstance(task);
                break;
        }
        if (fragment != null) {
            fragment.show(fragmentTransaction, "dialog");
        }
    }

    public void onError(Throwable error) {
        // Only ServiceModeException messages reach the user as they are; any other error shows the
        // generic error string.
        if (error instanceof ServiceModeException) {
            showErrorToast(error.getMessage());
        } else {
            showErrorToast(R.string.error_message);
        }
    }

    @Override
    public DeviceState getCurrentDeviceState() {
        return mAdapter.deviceState;
    }

    @Override
    public void showProgressToast(int messageId) {
        String message = getResources().getString(messageId);
        // Progress toasts use duration 1, so they get the 3600 ms display and show the spinner.
        showToast(message, DeviceController.ToastType.Progress, 1);
    }


    /**
     * Returns null when the activity is not a MainActivityInterface or has no device. With
     * checkNull set, that null becomes an IllegalStateException.
     */
    @Override
    public Device getCurrentDevice(boolean checkNull) {
        FragmentActivity activity = getActivity();
        Device device = null;
        if (activity instanceof MainActivityInterface) {
            MainActivityInterface mainActivity = (MainActivityInterface) activity;
            device = mainActivity.getCurrentDevice();
        }
        if (checkNull && device == null) {
            throw new IllegalStateException("Device is null.");
        }
        return device;
    }


    @Override
    public void updateUI() {
        Device device = getCurrentDevice(false);
        DeviceState deviceState = mAdapter.deviceState;

        // The list is not refreshed while the car-position animation runs, but the rest of the UI
        // still is.
        if (!mAdapter.deviceController.isAnimationStarted()) {
            mAdapter.notifyDataSetChanged();
        }

        // Greyed out whenever there is no state, no device, or a device that cannot be viewed.
        mGrayscale.setOn(deviceState == null
                || device == null
                || !device.canView);

        updateToolbar(deviceState);
        updateProgressBar();
        mBinding.controls.bind();
    }

    private void updateToolbar(DeviceState deviceState) {
        FragmentActivity activity = requireActivity();
        if (activity instanceof MainActivityInterface) {
            MainActivityInterface mainActivity = (MainActivityInterface) activity;
            mainActivity.setToolbarDrawable(DeviceStateHelper.engineIcon(deviceState),
                    DeviceStateHelper.webastoIcon(deviceState),
                    DeviceStateHelper.doorsIcon(deviceState),
                    DeviceStateHelper.serviceIcon(deviceState),
                    DeviceStateHelper.modeSignalLevel(deviceState, true));
        }
    }

    private void updateProgressBar() {
        Device device = mAdapter.device;
        DeviceState deviceState = mAdapter.deviceState;
        // The bar hides only when no request handle is set, a device is present, and either its
        // state is loaded or it cannot be viewed anyway. For example, a viewable device still
        // waiting for its state keeps the bar showing.
        if ((CarStateRequestPerformer.mRunCall == null
                && CarStateRequestPerformer.mHeatingCall == null
                && CarStateRequestPerformer.mLockDoorCall == null
                && CarStateRequestPerformer.mLockTrunkCall == null
                && CarStateRequestPerformer.mBacklightCall == null
                && CarStateRequestPerformer.mServiceModeCall == null
                && CarStateRequestPerformer.mGuardModeCall == null)
                && device != null
                && (!device.canView || deviceState != null)) {
            mBinding.progressBar.hide();
        } else {
            mBinding.progressBar.show();
        }
    }

    @Override
    public void showErrorToast(int messageId) {
        String message = getResources().getString(messageId);
        showToast(message, DeviceController.ToastType.Error, 0);
    }

    @Override
    public void setStartingHeating(boolean startingHeating) {
        // Only sets the adapter flag; no refresh is triggered here.
        mAdapter.startingHeating = startingHeating;
    }

    private void showErrorToast(String message) {
        showToast(message, DeviceController.ToastType.Error, 0);
    }

    private void showSuccessToast(int messageId) {
        String message = getResources().getString(messageId);
        showToast(message, DeviceController.ToastType.Success, 1);
    }

    @Override
    public void showToast(String message, DeviceController.ToastType type, int duration) {
        // The timestamp is updated for every toast, whatever its type. CarStateDeviceController
        // throttles against it, but this method itself shows every message.
        mLastToastTime = System.currentTimeMillis();
        int toastColorRes;
        if (type == DeviceController.ToastType.Error) {
            toastColorRes = R.drawable.carcontrol_red_toast_bg;
        } else {
            toastColorRes = R.drawable.carcontrol_black_toast_bg;
        }
        mBinding.notificationLayout.setBackgroundResource(toastColorRes);

        mBinding.toast.text.setText(message);
        mBinding.toast.progressBar.setVisibility(type == DeviceController.ToastType.Progress
                ? View.VISIBLE
                : View.GONE);

        // Any duration other than 1, such as the 0 used for errors, gets the 2100 ms display.
        mBinding.notificationLayout.show(duration == 1
                ? TOAST_LONG_TIME
                : TOAST_SHORT_TIME);
    }

    @Override
    public void updateDeviceState(DeviceState newDeviceState) {
        Device device = getCurrentDevice(false);
        // While the untagged freeze is held, an incoming state can release it only by matching the
        // displayed one; with no device the freeze stays.
        if (isDeviceStateFrozen(FREEZE_WITHOUT_ID) && device != null) {
            tryUnfreezeDeviceState(newDeviceState);
        }
        // Re-checked after the attempt above, so a matching state is applied in the same call,
        // while a non-matching one is dropped and nothing changes on screen.
        if (!isDeviceStateFrozen(FREEZE_WITHOUT_ID)) {
            mAdapter.setDeviceState(device, newDeviceState);
            updateUI();
        }
    }

}
