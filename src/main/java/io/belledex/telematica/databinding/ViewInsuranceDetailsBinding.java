/*
 * Declares the typed handle for the view_insurance_details layout, exposing its RecyclerView, and
 * offers static factories for it. The inflate overloads without a component fill in
 * DataBindingUtil's default component. All inflate overloads converge on DataBindingUtil.inflate
 * with R.layout.view_insurance_details, while bind wraps a view of that layout that is already
 * inflated. Each factory casts the library's result to this type.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;

public abstract class ViewInsuranceDetailsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    protected ViewInsuranceDetailsBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    @NonNull
    public static ViewInsuranceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component pass along the value of android.databinding.DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewInsuranceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The parent root supplies layout params even when attachToRoot is false; with true, the
        // inflated view is also added to root.
        return (ViewInsuranceDetailsBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_insurance_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewInsuranceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewInsuranceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the returned root view is not attached to anything.
        return (ViewInsuranceDetailsBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_insurance_details, null, false, bindingComponent);
    }
    public static ViewInsuranceDetailsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewInsuranceDetailsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Calls ViewDataBinding's static bind with this layout's id so the view is matched to this
        // layout's binding class.
        return (ViewInsuranceDetailsBinding)bind(bindingComponent, view, R.layout.view_insurance_details);
    }
}
