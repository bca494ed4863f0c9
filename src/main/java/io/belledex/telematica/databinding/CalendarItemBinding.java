/*
 * Typed binding for the calendar item layout that exposes its single title TextView. The static
 * inflate and bind overloads all delegate to DataBindingUtil with R.layout.calendar_item and use
 * the default component when none is given.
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

public abstract class CalendarItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    /**
     * title is the only view this class exposes; localFieldCount is passed up to ViewDataBinding
     * unchanged.
     */
    protected CalendarItemBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.TextView title
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.title = title;
    }
    // inflate
    @NonNull
    public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the new view is added to root; the result is cast to this
        // binding type.
        return (CalendarItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.calendar_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is returned detached.
        return (CalendarItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.calendar_item, null, false, bindingComponent);
    }
    public static CalendarItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CalendarItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds an existing view of this layout instead of inflating a new one.
        return (CalendarItemBinding)bind(bindingComponent, view, R.layout.calendar_item);
    }
}
