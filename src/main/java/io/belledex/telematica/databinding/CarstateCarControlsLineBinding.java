/*
 * Declares the public view fields for the car controls line layout: a button row, four nested
 * button bindings, a weather text and its progress bar. The constructor stores each reference and
 * registers each nested button binding with setContainedBinding. The static inflate and bind
 * overloads all end in DataBindingUtil.inflate or ViewDataBinding.bind with the
 * carstate_car_controls_line layout, and return the result cast to this type.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class CarstateCarControlsLineBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout buttonsLine;

    /**
     * The four button fields hold bindings of included layouts, not views, so each one exposes its
     * own views and setters.
     */
    @NonNull
    public final CarstateCarControlsButtonBinding doorsButtonRoot;

    @NonNull
    public final CarstateCarControlsButtonBinding lightsButtonRoot;

    @NonNull
    public final CarstateCarControlsButtonBinding startButtonRoot;

    @NonNull
    public final CarstateCarControlsButtonBinding trunkButtonRoot;

    @NonNull
    public final TextView weather;

    @NonNull
    public final ProgressBar weatherProgressBar;

    protected CarstateCarControlsLineBinding(android.databinding.DataBindingComponent 
            bindingComponent, View root, int localFieldCount
            , LinearLayout buttonsLine
            , CarstateCarControlsButtonBinding doorsButtonRoot
            , CarstateCarControlsButtonBinding lightsButtonRoot
            , CarstateCarControlsButtonBinding startButtonRoot
            , CarstateCarControlsButtonBinding trunkButtonRoot
            , TextView weather
            , ProgressBar weatherProgressBar
            ) {
        super(bindingComponent, root, localFieldCount);
        this.buttonsLine = buttonsLine;
        this.doorsButtonRoot = doorsButtonRoot;
        // Each nested binding is registered right after it is stored, so the parent knows all
        // four.
        setContainedBinding(this.doorsButtonRoot);
        this.lightsButtonRoot = lightsButtonRoot;
        setContainedBinding(this.lightsButtonRoot);
        this.startButtonRoot = startButtonRoot;
        setContainedBinding(this.startButtonRoot);
        this.trunkButtonRoot = trunkButtonRoot;
        setContainedBinding(this.trunkButtonRoot);
        this.weather = weather;
        this.weatherProgressBar = weatherProgressBar;
    }

    /**
     * root may be null. The inflated tree is added to root only when attachToRoot is true.
     */
    @NonNull
public static CarstateCarControlsLineBinding
 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
    // The overloads without a component pass android.databinding.DataBindingUtil.getDefaultComponent() and otherwise behave like
    // the overload that takes one.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
}
    @NonNull
public static CarstateCarControlsLineBinding
 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id and the component go to DataBindingUtil, and the result is cast to this
        // abstract type.
        return (CarstateCarControlsLineBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.carstate_car_controls_line, root, attachToRoot, bindingComponent);
    }
    /**
     * Goes through the two-argument overload, which inflates with no parent and attachToRoot
     * false, so the caller must attach the returned root view itself.
     */
    @NonNull
public static CarstateCarControlsLineBinding
 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
}
    @NonNull
public static CarstateCarControlsLineBinding
 inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CarstateCarControlsLineBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.carstate_car_controls_line, null, false, bindingComponent);
    }

    /**
     * Binds a view that is already inflated, using the default component.
     */
    public static CarstateCarControlsLineBinding
 bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
}
    public static CarstateCarControlsLineBinding
 bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast expects a view inflated from the carstate_car_controls_line layout.
        return (CarstateCarControlsLineBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.carstate_car_controls_line);
    }
}
