/*
 * Base type for the dashboard layout: it exposes four views and the binding of the included
 * view_insurance_details layout as public final fields, plus static factories that inflate
 * fragment_dashboard or bind an inflated view. The protected constructor registers the
 * insurance-details binding as a contained binding right after storing it, so the subclass can
 * rebind it as part of this one. Each factory casts the result of DataBindingUtil or
 * ViewDataBinding.bind to this type, and overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.belledex.telematica.R;

public abstract class FragmentDashboardBinding extends ViewDataBinding {
    @NonNull
    public final View blackoutLayout;
    @NonNull
    public final FrameLayout insuranceBottomSheet;
    /**
     * Binding of the included insurance-details layout, not a view; its views are reached through
     * its own fields.
     */
    @NonNull
    public final ViewInsuranceDetailsBinding insuranceDetails;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentDashboardBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , View blackoutLayout
        , FrameLayout insuranceBottomSheet
        , ViewInsuranceDetailsBinding insuranceDetails
        , ContentLoadingProgressBar progressBar
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.blackoutLayout = blackoutLayout;
        this.insuranceBottomSheet = insuranceBottomSheet;
        this.insuranceDetails = insuranceDetails;
        // Must come after insuranceDetails is assigned, since it links that exact object as a
        // child whose rebinds go through this parent.
        setContainedBinding(this.insuranceDetails);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false leave the root detached, with no layout params from
        // a parent.
        return (FragmentDashboardBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if the binding built for fragment_dashboard is not
        // this type.
        return (FragmentDashboardBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, root, attachToRoot, bindingComponent);
    }

    public static FragmentDashboardBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDashboardBinding bind(@NonNull View view,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from fragment_dashboard fits here, as its layout id chooses the
        // binding class that bind builds.
        return (FragmentDashboardBinding)bind(bindingComponent, view, R.layout.fragment_dashboard);
    }

}
