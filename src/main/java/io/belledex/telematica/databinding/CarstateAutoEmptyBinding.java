/*
 * Provides a binding for carstate_auto_empty that has no view fields, so callers get only the root
 * through the ViewDataBinding base. Every inflate overload forwards to DataBindingUtil.inflate
 * with R.layout.carstate_auto_empty, filling in a null parent, false or the default component when
 * the caller omits them. The bind overloads attach to a view already inflated from that layout.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;

public abstract class CarstateAutoEmptyBinding extends ViewDataBinding {

    /**
     * Takes no views beyond the root, because the layout exposes none. _localFieldCount is passed
     * straight to ViewDataBinding.
     */
    protected CarstateAutoEmptyBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static CarstateAutoEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When the caller gives root and true, the empty view is added to root as part of
        // inflation.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutoEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CarstateAutoEmptyBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.carstate_auto_empty, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CarstateAutoEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutoEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Null parent and false: the view comes back detached, and the layout root's layout_
        // parameters are not applied.
        return (CarstateAutoEmptyBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.carstate_auto_empty, null, false, bindingComponent);
    }
    public static CarstateAutoEmptyBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CarstateAutoEmptyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Finds the binding by carstate_auto_empty's layout id, so the view should come from that
        // layout.
        return (CarstateAutoEmptyBinding)bind(bindingComponent, view, R.layout.carstate_auto_empty);
    }
}
