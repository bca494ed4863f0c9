/*
 * Gives typed access to the card menu, container, icon, CustomSwitchView and title of the
 * carstate_auto_temp_item layout, and creates such bindings. The inflate overloads end in
 * DataBindingUtil.inflate with R.layout.carstate_auto_temp_item. Arguments the caller leaves out
 * become a null parent, false or DataBindingUtil.getDefaultComponent(). The bind overloads wrap a
 * view already inflated from that layout. The fields are filled once, by a subclass passing
 * resolved views into the protected constructor.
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

public abstract class CarstateAutoTempItemBinding extends ViewDataBinding {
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
     * The parameters are in alphabetical field order. The two ImageView parameters, cardMenu and
     * icon, share a type, so swapping them would compile but show the wrong views.
     */
    protected CarstateAutoTempItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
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
    public static CarstateAutoTempItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and true, the item is added to root during inflation. Otherwise
        // root only supplies layout parameters, or nothing when it is null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutoTempItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CarstateAutoTempItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.carstate_auto_temp_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CarstateAutoTempItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutoTempItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the view is returned unattached and its root layout_
        // parameters are not applied.
        return (CarstateAutoTempItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.carstate_auto_temp_item, null, false, bindingComponent);
    }
    public static CarstateAutoTempItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CarstateAutoTempItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Resolves the binding by carstate_auto_temp_item's layout id, so the view passed in
        // should have been inflated from that layout.
        return (CarstateAutoTempItemBinding)bind(bindingComponent, view, R.layout.carstate_auto_temp_item);
    }
}
