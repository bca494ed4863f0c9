/*
 * Holds the five views of the time-heater item layout as public fields and offers static factories
 * that inflate that layout or bind an existing view to it. The one-argument and three-argument
 * inflate overloads add DataBindingUtil.getDefaultComponent() and forward. The two- and
 * four-argument forms call DataBindingUtil.inflate with R.layout.carstate_auto_time_heater_item,
 * the two-argument form with no parent and no attach. bind(View) forwards in the same way to
 * bind(View, DataBindingComponent).
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.view.CustomSwitchView;

public abstract class CarstateAutoTimeHeaterItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cardMenu;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final CustomSwitchView switchView;
    @NonNull
    public final TextView title;

    protected CarstateAutoTimeHeaterItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView cardMenu
        , ConstraintLayout container
        , ImageView icon
        , CustomSwitchView switchView
        , TextView title
    ) {
        // The superclass receives the component, root and local field count before the views are
        // stored. Callers pass views that are already cast to the parameter types.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardMenu = cardMenu;
        this.container = container;
        this.icon = icon;
        this.switchView = switchView;
        this.title = title;
    }

    @NonNull
    public static CarstateAutoTimeHeaterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the component from DataBindingUtil.getDefaultComponent() to the overload that inflates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutoTimeHeaterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (io.belledex.telematica.databinding.CarstateAutoTimeHeaterItemBinding)DataBindingUtil.inflate(inflater, R.layout.carstate_auto_time_heater_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CarstateAutoTimeHeaterItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument overload, which inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutoTimeHeaterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (io.belledex.telematica.databinding.CarstateAutoTimeHeaterItemBinding)DataBindingUtil.inflate(inflater, R.layout.carstate_auto_time_heater_item, null, false, bindingComponent);
    }
    public static CarstateAutoTimeHeaterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CarstateAutoTimeHeaterItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Looks up the binding for an already inflated view against this layout id. The cast
        // assumes the view came from carstate_auto_time_heater_item.
        return (CarstateAutoTimeHeaterItemBinding)bind(bindingComponent, view, R.layout.carstate_auto_time_heater_item);
    }
}
