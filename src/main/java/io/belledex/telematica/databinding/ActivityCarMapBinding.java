/*
 * Gives typed access to the activity_car_map layout. It exposes fourteen views as final fields,
 * holds the CarMapViewModel shown on that screen, and offers static factories to inflate or bind
 * the layout. Each inflate form ends in DataBindingUtil.inflate and each bind form ends in
 * ViewDataBinding.bind, both with the same layout id. The shorter overloads pass DataBindingUtil's
 * default component. The concrete subclass passes the views in through the protected constructor
 * and implements setViewModel, which stores the model in mViewModel for getViewModel to return.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import io.belledex.telematica.carstate.map.CarMapViewModel;

public abstract class ActivityCarMapBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final Button broadcastCopy;
    @NonNull
    public final TextView broadcastDescription;
    @NonNull
    public final ImageView broadcastIcon;
    @NonNull
    public final ImageView broadcastLinkIcon;
    @NonNull
    public final Switch broadcastLocation;
    /**
     * broadcastLocation above is the Switch, while this broadcastLocation1 is a LinearLayout.
     * Don't confuse the two when wiring views by name.
     */
    @NonNull
    public final LinearLayout broadcastLocation1;
    @NonNull
    public final TextView broadcastTime;
    @NonNull
    public final TextView broadcastTitle;
    @NonNull
    public final TextView broadcastUrl;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final FloatingActionButton locationButton;
    @NonNull
    public final FloatingActionButton shareLocationButton;
    @NonNull
    public final Toolbar toolbar;
    /**
     * This field is null until setViewModel runs. getViewModel returns whatever was stored last,
     * including null.
     */
    protected CarMapViewModel mViewModel;

    /**
     * Arguments follow the field order and are stored as given. localFieldCount goes straight to
     * ViewDataBinding and sizes its set of observed fields, which is 4 in the Impl.
     */
    protected ActivityCarMapBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBarLayout
        , Button broadcastCopy
        , TextView broadcastDescription
        , ImageView broadcastIcon
        , ImageView broadcastLinkIcon
        , Switch broadcastLocation
        , LinearLayout broadcastLocation1
        , TextView broadcastTime
        , TextView broadcastTitle
        , TextView broadcastUrl
        , CoordinatorLayout coordinatorLayout
        , FloatingActionButton locationButton
        , FloatingActionButton shareLocationButton
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.broadcastCopy = broadcastCopy;
        this.broadcastDescription = broadcastDescription;
        this.broadcastIcon = broadcastIcon;
        this.broadcastLinkIcon = broadcastLinkIcon;
        this.broadcastLocation = broadcastLocation;
        this.broadcastLocation1 = broadcastLocation1;
        this.broadcastTime = broadcastTime;
        this.broadcastTitle = broadcastTitle;
        this.broadcastUrl = broadcastUrl;
        this.coordinatorLayout = coordinatorLayout;
        this.locationButton = locationButton;
        this.shareLocationButton = shareLocationButton;
        this.toolbar = toolbar;
    }
    /**
     * In the Impl, a null model makes the bound texts null and the booleans false on the next
     * binding pass, instead of throwing.
     */
    public abstract void setViewModel(@Nullable CarMapViewModel viewModel);
    @Nullable
    public CarMapViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityCarMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCarMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only while activity_car_map is the layout this binding type belongs to.
        return (ActivityCarMapBinding)DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.activity_car_map, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCarMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCarMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCarMapBinding)DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.activity_car_map, null, false, bindingComponent);
    }
    /**
     * view must be the root of a tree already inflated from activity_car_map. Otherwise the cast
     * in the overload below fails.
     */
    public static ActivityCarMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCarMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCarMapBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.activity_car_map);
    }
}
