package io.belledex.telematica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Typed views for fragment_automation_select: one clickable card per automation service.
 */
public abstract class FragmentAutomationSelectBinding extends ViewDataBinding {
    @NonNull
    public final View battery;
    @NonNull
    public final View temperature;
    @NonNull
    public final View timeEngine;
    @NonNull
    public final View timeHeather;

    /**
     * The view arguments come in field-name order and must line up with the casts in the subclass
     * constructor.
     */
    protected FragmentAutomationSelectBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , View battery
        , View temperature
        , View timeEngine
        , View timeHeather
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.battery = battery;
        this.temperature = temperature;
        this.timeEngine = timeEngine;
        this.timeHeather = timeHeather;
    }
}
