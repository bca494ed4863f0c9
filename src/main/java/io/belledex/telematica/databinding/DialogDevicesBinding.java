/*
 * Gives typed access to the device dialog's views: the root linear layout, a search view and a
 * list. It also offers static factories that inflate the dialog_devices layout or wrap a view
 * already built from it. Overloads without a binding component use DataBindingUtil's default and
 * delegate, and each result is cast to this type.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class DialogDevicesBinding extends ViewDataBinding {
    /**
     * The container field is the layout's root view itself, not a child, so it is also what
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView rvCarSelector;
    @NonNull
    public final SearchView searchView;
    /**
     * Calls the ViewDataBinding constructor before storing the three views, which stay final for
     * the binding's lifetime.
     */
    protected DialogDevicesBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , RecyclerView rvCarSelector
        , SearchView searchView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.rvCarSelector = rvCarSelector;
        this.searchView = searchView;
    }
    @NonNull
    public static DialogDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards the default binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the layout is added to root. With a null root, the top view takes no
     * layout parameters from a parent.
     */
    @NonNull
    public static DialogDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogDevicesBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.dialog_devices, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the returned root view is detached and the caller must
     * place it.
     */
    @NonNull
    public static DialogDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogDevicesBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.dialog_devices, null, false, bindingComponent);
    }
    public static DialogDevicesBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Resolves the binding for a view already inflated from dialog_devices by passing that layout
     * id to ViewDataBinding.bind.
     */
    public static DialogDevicesBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogDevicesBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.dialog_devices);
    }
}
