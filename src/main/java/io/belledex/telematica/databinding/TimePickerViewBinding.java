/*
 * Declares the binding type for the time_picker_view layout, giving public final access to two
 * RecyclerViews, hours and minutes, and a TextView named symbol. It declares no variables, so the
 * caller sets any list content or text through these fields. Static inflate and bind overloads
 * supply the default binding component when none is passed. They hand off to DataBindingUtil with
 * this layout id and cast the result.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TimePickerViewBinding extends android.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView hours;
    @NonNull
    public final android.support.v7.widget.RecyclerView minutes;
    @NonNull
    public final android.widget.TextView symbol;

    protected TimePickerViewBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.RecyclerView hours, android.support.v7.widget.RecyclerView minutes, android.widget.TextView symbol) {
        super(bindingComponent, root, localFieldCount
        );
        // The views are supplied by the caller of this protected constructor and kept as final
        // references.
        this.hours = hours;
        this.minutes = minutes;
        this.symbol = symbol;
    }

    @NonNull
    public static TimePickerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the binding component from android.databinding.DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimePickerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true the new view is added to root before the binding is returned.
        return (TimePickerViewBinding) android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.time_picker_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TimePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimePickerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is unattached.
        return (TimePickerViewBinding) android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.time_picker_view, null, false, bindingComponent);
    }

    public static TimePickerViewBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TimePickerViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds to a view already inflated from this layout.
        return (TimePickerViewBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.time_picker_view);
    }
}
