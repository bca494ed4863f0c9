/*
 * Declares the typed view fields of the time-engine item layout and the static factories that
 * produce a binding for it. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.carstate_auto_time_engine_item, and each bind overload ends in the inherited bind with
 * the same layout id. Every factory casts its result to this type. The constructor only stores the
 * views it receives, so whoever calls it decides which view lands in which field.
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

public abstract class CarstateAutoTimeEngineItemBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once in the constructor, so a binding keeps the same views
     * for its whole lifetime.
     */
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

    protected CarstateAutoTimeEngineItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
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
    public static CarstateAutoTimeEngineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the component from DataBindingUtil.getDefaultComponent(). The four-argument form does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutoTimeEngineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot straight to DataBindingUtil.inflate. The cast to this type
        // assumes the layout id maps to this binding class.
        return (io.belledex.telematica.databinding.CarstateAutoTimeEngineItemBinding)DataBindingUtil.inflate(inflater, R.layout.carstate_auto_time_engine_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CarstateAutoTimeEngineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutoTimeEngineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Behaves like the four-argument form with root fixed to null and attachToRoot to false,
        // so the returned views have no parent yet.
        return (io.belledex.telematica.databinding.CarstateAutoTimeEngineItemBinding)DataBindingUtil.inflate(inflater, R.layout.carstate_auto_time_engine_item, null, false, bindingComponent);
    }
    public static CarstateAutoTimeEngineItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CarstateAutoTimeEngineItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (CarstateAutoTimeEngineItemBinding)bind(bindingComponent, view, R.layout.carstate_auto_time_engine_item);
    }
}
