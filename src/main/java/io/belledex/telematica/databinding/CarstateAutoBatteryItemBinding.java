/*
 * Gives typed access to the card menu, container, icon, CustomSwitchView and title of the
 * carstate_auto_battery_item layout, and creates such bindings. The four inflate overloads differ
 * only in whether the caller supplies a parent, an attach flag and a component. The missing pieces
 * are filled with null, false or DataBindingUtil.getDefaultComponent(), and the call always ends
 * in DataBindingUtil.inflate with this layout. The bind overloads wrap an existing view. The
 * concrete subclass passes the resolved views into the constructor.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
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

public abstract class CarstateAutoBatteryItemBinding extends ViewDataBinding {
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

    /**
     * The parameters are in alphabetical field order, which differs from the order in which the
     * views are numbered, so a subclass must map each argument by name, not by slot.
     */
    protected CarstateAutoBatteryItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView cardMenu
        , ConstraintLayout container
        , ImageView icon
        , CustomSwitchView switchView
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardMenu = cardMenu;
        this.container = container;
        this.icon = icon;
        this.switchView = switchView;
        this.title = title;
    }

    @NonNull
    public static CarstateAutoBatteryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutoBatteryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds because this layout's binding class is registered for
        // R.layout.carstate_auto_battery_item. A different layout id here would fail with
        // ClassCastException at runtime.
        return (CarstateAutoBatteryItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.carstate_auto_battery_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CarstateAutoBatteryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutoBatteryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, so the root's layout_ parameters are
        // dropped until the caller adds the view to a container.
        return (CarstateAutoBatteryItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.carstate_auto_battery_item, null, false, bindingComponent);
    }
    public static CarstateAutoBatteryItemBinding bind(@NonNull View view) {
        // Uses the default component, so any binding adapters supplied through a
        // DataBindingComponent apply only when the two-argument overload is called with one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CarstateAutoBatteryItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CarstateAutoBatteryItemBinding)bind(bindingComponent, view, R.layout.carstate_auto_battery_item);
    }
}
