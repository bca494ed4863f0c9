package io.belledex.telematica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.belledex.telematica.view.CustomSwitchView;

/**
 * Typed views for fragment_automation_battery: the enable switch, the voltage/percent switch and
 * the value and cooldown wheels.
 */
public abstract class FragmentAutomationBatteryBinding extends ViewDataBinding {
    @NonNull
    public final CustomSwitchView switchView;
    @NonNull
    public final CustomSwitchView switchVoltageView;
    @NonNull
    public final RecyclerView tempScroll;
    @NonNull
    public final RecyclerView timeScroll;

    /**
     * The view arguments come in field-name order and must line up with the casts in the subclass
     * constructor.
     */
    protected FragmentAutomationBatteryBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CustomSwitchView switchView
        , CustomSwitchView switchVoltageView
        , RecyclerView tempScroll
        , RecyclerView timeScroll
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.switchView = switchView;
        this.switchVoltageView = switchVoltageView;
        this.tempScroll = tempScroll;
        this.timeScroll = timeScroll;
    }
}
