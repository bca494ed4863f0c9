/*
 * Gives typed access to the progress bar and text view of the carcontrol_toast layout, and creates
 * bindings for it. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.carcontrol_toast. The bind overloads attach to a view that is already inflated. The
 * variants without a component argument fill in DataBindingUtil.getDefaultComponent(). A concrete
 * subclass looks up the views and hands them to the constructor.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.belledex.telematica.R;

public abstract class CarcontrolToastBinding extends ViewDataBinding {
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final TextView text;

    /**
     * The views arrive already resolved, so each field is final and assigned exactly once here.
     * _localFieldCount goes straight to ViewDataBinding.
     */
    protected CarcontrolToastBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ContentLoadingProgressBar progressBar
        , TextView text
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.text = text;
    }

    @NonNull
    public static CarcontrolToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarcontrolToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CarcontrolToastBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.carcontrol_toast, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CarcontrolToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarcontrolToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the view comes back detached. With no parent,
        // LayoutInflater drops the layout root's layout_ parameters, so a caller adding the view
        // to a container must supply its own.
        return (CarcontrolToastBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.carcontrol_toast, null, false, bindingComponent);
    }
    public static CarcontrolToastBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CarcontrolToastBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Works on a view inflated elsewhere. ViewDataBinding.bind resolves the binding by this
        // layout id, so the view should come from carcontrol_toast.
        return (CarcontrolToastBinding)bind(bindingComponent, view, R.layout.carcontrol_toast);
    }
}
