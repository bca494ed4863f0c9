/*
 * Base type for the time-heater automation layout: it exposes six views from that layout as public
 * final fields and offers static factories that either inflate the layout or bind a view that is
 * already inflated. Every factory ends in DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.fragment_automation_time_heater and casts the result to this type. The concrete
 * subclass fills the fields through the protected constructor. Overloads without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent() in its place.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.view.CustomSwitchView;
import io.belledex.telematica.view.CustomTimerView;

public abstract class FragmentAutomationTimeHeaterBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cardMenu;
    @NonNull
    public final View designBottomSheet;
    @NonNull
    public final CustomSwitchView switchView;
    @NonNull
    public final CustomTimerView time;
    @NonNull
    public final TextView title;
    @NonNull
    public final RecyclerView weak;

    /**
     * localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; the
     * view references are set once here and never reassigned.
     */
    protected FragmentAutomationTimeHeaterBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView cardMenu
        , View designBottomSheet
        , CustomSwitchView switchView
        , CustomTimerView time
        , TextView title
        , RecyclerView weak
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.cardMenu = cardMenu;
        this.designBottomSheet = designBottomSheet;
        this.switchView = switchView;
        this.time = time;
        this.title = title;
        this.weak = weak;
    }

    @NonNull
    public static FragmentAutomationTimeHeaterBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortest form: no parent and the default component, delegating to the two-argument
        // overload.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAutomationTimeHeaterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the returned root is detached and
        // gets no layout params from a parent.
        return (FragmentAutomationTimeHeaterBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_automation_time_heater, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentAutomationTimeHeaterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAutomationTimeHeaterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated views are added to root; the cast throws
        // ClassCastException if the binding built for the layout is not this type.
        return (FragmentAutomationTimeHeaterBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_automation_time_heater, root, attachToRoot, bindingComponent);
    }

    public static FragmentAutomationTimeHeaterBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAutomationTimeHeaterBinding bind(@NonNull View view,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must come from fragment_automation_time_heater, since that layout id decides
        // which binding class is built for it.
        return (FragmentAutomationTimeHeaterBinding)bind(bindingComponent, view, R.layout.fragment_automation_time_heater);
    }

}
