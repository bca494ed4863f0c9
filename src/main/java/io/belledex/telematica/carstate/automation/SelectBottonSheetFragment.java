/*
 * Shows a bottom sheet with four automation cards (temperature, engine schedule, heater schedule,
 * battery) for one device. On view creation it loads the available services. Tapping a card builds
 * a disabled default SetTaskRequest; createTask looks up the matching service id, sends the task
 * and, on success, opens the card's editor sheet with the returned task. Both subscriptions are
 * released in onDestroyView. The dialog opens expanded with no peek height and dismisses itself
 * when collapsed, slid nearly out of sight, hidden, or when the service load fails.
 */
package io.belledex.telematica.carstate.automation;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.TokenRefresher;
import io.belledex.telematica.databinding.FragmentAutomationSelectBinding;
import io.belledex.telematica.entities.automation.AutomationServiceResponce;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.entities.automation.SetTaskRequest;
import io.belledex.telematica.main.AppConfig;
import io.belledex.telematica.restclient.AutomationRequest;
import io.belledex.telematica.utils.AnalyticManager;
import io.belledex.telematica.view.bottomsheet.AnchorBottomSheetDialogFragment;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectBottonSheetFragment extends BottomSheetDialogFragment {
    /**
     * Argument keys that onCreateView reads back.
     */
    private static final String DEVICE_ID_TAG = "DEVICE_ID_TAG";
    private static final String TIME_ZONE_OFFSET_TAG = "TIME_ZONE_OFFSET_TAG";
    private static final String CAN_HEATER_TAG = "CAN_HEATER_TAG";

    /**
     * Pixel height below which a sliding sheet is dismissed; onSlide compares it with a value
     * scaled from the root view's height.
     */
    private static final float HIDDEN_HEIGHT = 20f;

    BottomSheetBehavior behaviour;
    private int timeZoneOffset;
    private int deviceId;
    /**
     * Marks that no service matched the requested code.
     */
    private static final int INVALID_ID = -1;

    FragmentAutomationSelectBinding mBinding;
    Subscription taskSubscribtion;
    Subscription serviceSubscribtion;

    private List<AutomationServiceResponce> services;

    /**
     * The values reach the fragment only through these arguments, which onCreateView reads.
     */
    public static SelectBottonSheetFragment newInstance(int deviceId, int timeZoneOffset, boolean canHeater) {
        SelectBottonSheetFragment fragment = new SelectBottonSheetFragment();
        Bundle args = new Bundle();
        args.putInt(DEVICE_ID_TAG, deviceId);
        args.putInt(TIME_ZONE_OFFSET_TAG, timeZoneOffset);
        args.putBoolean(CAN_HEATER_TAG, canHeater);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before onCreateDialog builds the dialog, which is when
        // DialogFragment applies it.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing keeps pending results from reaching a torn-down view; taskSubscribtion
        // holds only the most recent task call.
        if (taskSubscribtion != null) {
            taskSubscribtion.unsubscribe();
        }
        if (serviceSubscribtion != null) {
            serviceSubscribtion.unsubscribe();
        }
        super.onDestroyView();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_automation_select, container, false);

        final Bundle args = getArguments();

        // The fetch is asynchronous, so services stays null until the response arrives, and card
        // taps do nothing until then.
        getServices();

        // The click lambdas read these fields at tap time.
        this.deviceId = args.getInt(DEVICE_ID_TAG);
        this.timeZoneOffset = args.getInt(TIME_ZONE_OFFSET_TAG);

        // Each card prefills a disabled request with its own defaults (a 120-minute cooldown plus
        // a threshold, or a weekday and time string) and the caller's UTC offset in minutes.
        mBinding.temperature.setOnClickListener(view -> {
            SetTaskRequest request = new SetTaskRequest();
            request.isEnabled = false;
            request.cooldownTimeInMinutes = 120;
            request.temperatureThreshold = 0f;
            request.utcOffSetInMinutes = timeZoneOffset;
            AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.AUTOMATION_CARD_TEMP);
            createTask(task -> openFragment(TemperatureBottomSheetFragment.newInstance(task)), request, AutomationServiceResponce.ServiceCode.LOW_TEMPERATURE);
        });

        mBinding.timeEngine.setOnClickListener(view -> {
            SetTaskRequest request = new SetTaskRequest();
            request.isEnabled = false;
            request.weekDays = "0";
            request.scheduleTime = "0:0";
            request.utcOffSetInMinutes = timeZoneOffset;

            AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.AUTOMATION_CARD_ENGINE);

            createTask(task -> openFragment(TimeBottomSheetEngineFragment.newInstance(task)), request, AutomationServiceResponce.ServiceCode.SCHEDULE_ENGINE);
        });


        mBinding.timeHeather.setOnClickListener(view -> {
            SetTaskRequest request = new SetTaskRequest();
            request.isEnabled = false;
            request.weekDays = "0";
            request.scheduleTime = "0:0";
            request.utcOffSetInMinutes = timeZoneOffset;

            AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.AUTOMATION_CARD_HEATER);

            createTask(task -> openFragment(TimeBottomSheetHeaterFragment.newInstance(task)), request, AutomationServiceResponce.ServiceCode.SCHEDULE_WEBASTO);
        });


        mBinding.battery.setOnClickListener(view -> {
            SetTaskRequest request = new SetTaskRequest();
            request.isEnabled = false;
            request.cooldownTimeInMinutes = 120;
            request.abVoltageThreshold = 12f;
            request.utcOffSetInMinutes = timeZoneOffset;

            AnalyticManager.sendEvent(AnalyticManager.AnalyticsEvent.AUTOMATION_CARD_BATTERY);

            createTask(task -> openFragment(BatteryBottomSheetFragment.newInstance(task)), request, AutomationServiceResponce.ServiceCode.LOW_VOLTAGE);
        });

        // The heater card appears only when both the argument and the app-wide flag allow it; a
        // missing argument counts as false.
        int timeHeatherVisibility = args.getBoolean(CAN_HEATER_TAG, false) && AppConfig.heatingEnable ? View.VISIBLE : View.GONE;
        mBinding.timeHeather.setVisibility(timeHeatherVisibility);

        return  mBinding.getRoot();
    }

    /**
     * Sends nothing until services has loaded, and nothing when no service has the code. The id is
     * written into the request either way, as -1 when nothing matches.
     */
    public void createTask(Action1<AutomationTask> callback, SetTaskRequest request, AutomationServiceResponce.ServiceCode serviceCode) {
        if (services != null) {
            int serviceId = INVALID_ID;

            // The loop has no break, so if several services share the code, the last one wins.
            for (AutomationServiceResponce response : services) {
                if (response.serviceCode == serviceCode) {
                    serviceId = response.serviceId;
                }
            }

            request.serviceId = serviceId;

            if (serviceId != INVALID_ID) {

                // Each call runs on the shared io scheduler, and results are delivered on the
                // main thread.
                taskSubscribtion = AutomationRequest.instance.setTask(deviceId, request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(callback,
                                e->{ if (getContext() != null) { this.dismiss();}

                                    // Dismissal is skipped once the fragment has lost its context;
                                    // a 401 starts a token refresh.
                                    if(e instanceof HttpException){
                                        if ( ((HttpException) e).code() == 401) {
                                            TokenRefresher.refreshToken();
                                        }
                                    }
                                });
            }
        }
    }

    /**
     * Removes any fragment tagged "dialog" in the same transaction that shows the new one under
     * that tag, so at most one editor sheet holds the tag.
     */
    private void openFragment(AnchorBottomSheetDialogFragment fragment) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment prev = fm.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        fragment.show(ft,"dialog");
    }


    /**
     * On success the list replaces services. On failure the error is logged, the sheet is
     * dismissed, and a 401 starts a token refresh.
     */
    private void getServices(){

        serviceSubscribtion = AutomationRequest.instance.getServices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response-> { services = response; },
                        e->{
                            Log.e("error", e.toString());
                            this.dismiss();
                            if(e instanceof HttpException){
                                if ( (((HttpException) e).code() == 401)) {
                                    TokenRefresher.refreshToken();
                                }
                            }

                        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment closes the dialog instead of keeping it around hidden.
        if (hidden) {
            dismiss();
        }
    }

    /**
     * True when the sheet is expanded or collapsed and its container sits at the top of its
     * parent.
     */
    private Boolean isStateExpanded(int state) {
        return (state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED)
                && ((View) mBinding.getRoot().getParent()).getTop() == 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

            // design_bottom_sheet is the support library's container for the sheet content, and
            // the behaviour is attached to it.
            FrameLayout bottomSheet = d.findViewById(android.support.design.R.id.design_bottom_sheet);
            if (bottomSheet != null) {

                behaviour = BottomSheetBehavior.from(bottomSheet);
                // Opening expanded shows the whole sheet at once.
                behaviour.setPeekHeight(0);
                behaviour.setHideable(true);
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                behaviour.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {


                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // peek height is 0, so collapsed means the sheet is out of sight
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            SelectBottonSheetFragment.this.dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // (slideOffset + 1) scales the root's height. With a 600-pixel root the
                        // sheet is dismissed once slideOffset falls below about -0.967, since
                        // 0.033 * 600 is under 20.
                        if ((slideOffset + 1) * mBinding.getRoot().getHeight() < HIDDEN_HEIGHT) {
                            SelectBottonSheetFragment.this.dismiss();
                        }
                    }
                });


            }
        });


        // No dimming and a transparent window background leave only the sheet's own layout
        // visible; the window animation comes from a style.
        dialog.getWindow().setDimAmount(0f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        return dialog;
    }


}
