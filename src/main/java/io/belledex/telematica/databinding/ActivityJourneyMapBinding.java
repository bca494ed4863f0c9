/*
 * Gives typed access to the activity_journey_map layout. It exposes three views, a
 * CoordinatorLayout, a Toolbar and a ViewPager, and has no bound variables. Each static inflate
 * form resolves to DataBindingUtil.inflate and each bind form to ViewDataBinding.bind, with the
 * same layout id. The overloads without a DataBindingComponent use the default one, and the
 * subclass supplies the views through the protected constructor.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityJourneyMapBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewPager;

    /**
     * The Impl passes 0 for localFieldCount because nothing in this layout is observed.
     */
    protected ActivityJourneyMapBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CoordinatorLayout coordinatorLayout
        , Toolbar toolbar
        , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
    @NonNull
    public static ActivityJourneyMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityJourneyMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only while activity_journey_map belongs to this binding type. When
        // attachToRoot is true, root must be non-null for attaching.
        return (ActivityJourneyMapBinding)DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.activity_journey_map, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityJourneyMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityJourneyMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and false, so the returned root is not attached to anything.
        return (ActivityJourneyMapBinding)DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.activity_journey_map, null, false, bindingComponent);
    }
    public static ActivityJourneyMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * view must be the root of a tree inflated from activity_journey_map, or the cast fails.
     */
    public static ActivityJourneyMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityJourneyMapBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.activity_journey_map);
    }
}
