/*
 * Holds the changePinLayout view of the activity_pin_settings layout together with a
 * PinSettingsViewModel, and offers static factories that inflate that layout or wrap a view
 * already inflated from it. setViewModel is abstract, so a subclass decides how a new view model
 * reaches the layout. This class only keeps the view model in mViewModel and hands it back from
 * getViewModel. Every factory ends in DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.activity_pin_settings, using the default component when none is passed.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.settings.pin.PinSettingsViewModel;

public abstract class ActivityPinSettingsBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout changePinLayout;
    /**
     * Protected so a subclass can assign it in setViewModel; it is null until a view model is set.
     */
    protected PinSettingsViewModel mViewModel;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding; changePinLayout must already be located
     * in the inflated hierarchy.
     */
    protected ActivityPinSettingsBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout changePinLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changePinLayout = changePinLayout;
    }

    /**
     * Left abstract so the subclass stores the view model and schedules its own rebind.
     */
    public abstract void setViewModel(@Nullable PinSettingsViewModel viewModel);

    @Nullable
    public PinSettingsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityPinSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, passing android.databinding.DataBindingUtil.getDefaultComponent() as the
        // component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPinSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout params, as with LayoutInflater.
        return (ActivityPinSettingsBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_pin_settings, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPinSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPinSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return (ActivityPinSettingsBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_pin_settings, null, false, component);
    }

    public static ActivityPinSettingsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPinSettingsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // Wraps a view already inflated from activity_pin_settings; the unqualified bind is
        // ViewDataBinding's protected static bind.
        return (ActivityPinSettingsBinding)bind(component, view, R.layout.activity_pin_settings);
    }
}
