/*
 * Base type for the car-state layout: it holds eight final references, seven views plus the
 * binding of the included carcontrol_toast layout, and static factories that inflate
 * fragment_carstate or bind an existing view through DataBindingUtil. The protected constructor
 * stores the references and then links the toast binding to this one as a contained binding, so
 * the subclass can track and rebind it together with the parent. Factory overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent().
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
import io.belledex.telematica.view.AnimatedLayout;
import io.belledex.telematica.view.CarStateCarControlsView;

public abstract class FragmentCarstateBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout backgroundFrame;
    @NonNull
    public final FrameLayout bottomSheet;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final CarStateCarControlsView controls;
    @NonNull
    public final AnimatedLayout notificationLayout;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * A binding object for the included toast layout rather than a view; its own views are reached
     * through its fields.
     */
    @NonNull
    public final CarcontrolToastBinding toast;

    protected FragmentCarstateBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , FrameLayout backgroundFrame
        , FrameLayout bottomSheet
        , FrameLayout content
        , CarStateCarControlsView controls
        , AnimatedLayout notificationLayout
        , ContentLoadingProgressBar progressBar
        , RecyclerView recyclerView
        , CarcontrolToastBinding toast
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.backgroundFrame = backgroundFrame;
        this.bottomSheet = bottomSheet;
        this.content = content;
        this.controls = controls;
        this.notificationLayout = notificationLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toast = toast;
        // Must follow the assignment of toast: it registers the toast as a child binding, so its
        // rebind requests go through this parent.
        setContainedBinding(this.toast);
    }

    @NonNull
    public static FragmentCarstateBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCarstateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the root detached and without layout
        // params from a parent.
        return (FragmentCarstateBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_carstate, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentCarstateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component filled in.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCarstateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if the binding built for fragment_carstate is not
        // this type.
        return (FragmentCarstateBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_carstate, root, attachToRoot, bindingComponent);
    }

    public static FragmentCarstateBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCarstateBinding bind(@NonNull View view,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must have been inflated from fragment_carstate, because that layout id selects
        // the binding class.
        return (FragmentCarstateBinding)bind(bindingComponent, view, R.layout.fragment_carstate);
    }

}
