package io.belledex.telematica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import io.belledex.telematica.view.CustomSwitchView;

/**
 * Typed views for fragment_automation_temperature. The wheels and the card menu are looked up by
 * the sheet itself.
 */
public abstract class FragmentAutomationTemperatureBinding extends ViewDataBinding {
    @NonNull
    public final CustomSwitchView switchView;

    protected FragmentAutomationTemperatureBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CustomSwitchView switchView
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.switchView = switchView;
    }
}
