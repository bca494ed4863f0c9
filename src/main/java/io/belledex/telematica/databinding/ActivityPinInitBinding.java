/*
 * Holds typed references to the three text views of the activity_pin_init layout and offers static
 * factories that inflate the layout or wrap an existing view of it. No variable is bound, so after
 * construction it only exposes skip, text and turnOn for the caller to wire up. Each factory ends
 * in DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.activity_pin_init, using the
 * default component when none is given.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.belledex.telematica.R;

public abstract class ActivityPinInitBinding extends ViewDataBinding {
    @NonNull
    public final TextView skip;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView turnOn;

    /**
     * Views are taken by position, so a caller must pass skip, text and turnOn in this order;
     * ActivityPinInitBindingImpl supplies them from mapBindings slots 1, 3 and 2.
     */
    protected ActivityPinInitBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView skip
        , TextView text
        , TextView turnOn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.skip = skip;
        this.text = text;
        this.turnOn = turnOn;
    }

    @NonNull
    public static ActivityPinInitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, passing android.databinding.DataBindingUtil.getDefaultComponent() as the
        // component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPinInitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout params, as with LayoutInflater.
        return (ActivityPinInitBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_pin_init, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPinInitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPinInitBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return (ActivityPinInitBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_pin_init, null, false, component);
    }

    public static ActivityPinInitBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPinInitBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // Wraps a view already inflated from activity_pin_init; the unqualified bind is
        // ViewDataBinding's protected static bind.
        return (ActivityPinInitBinding)bind(component, view, R.layout.activity_pin_init);
    }
}
