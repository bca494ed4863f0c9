/*
 * Declares the binding type for the status_icons layout and exposes eight views as public final
 * fields. Three are TextView pills named for guard, service and SOS modes, and five are
 * ImageViews. No variables are bound, so callers set the views' content themselves through these
 * fields. Static inflate and bind overloads add the default binding component when it is absent
 * and delegate to DataBindingUtil with this layout id, casting the result.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class StatusIconsBinding extends android.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView guardModePill;
    @NonNull
    public final android.widget.TextView serviceModePill;
    @NonNull
    public final android.widget.TextView sosModePill;
    @NonNull
    public final android.widget.ImageView tvDoors;
    @NonNull
    public final android.widget.ImageView tvEngineIcon;
    @NonNull
    public final android.widget.ImageView tvService;
    @NonNull
    public final android.widget.ImageView tvToolbarIcon;
    @NonNull
    public final android.widget.ImageView tvWebasto;

    protected StatusIconsBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView guardModePill, android.widget.TextView serviceModePill, android.widget.TextView sosModePill, android.widget.ImageView tvDoors, android.widget.ImageView tvEngineIcon, android.widget.ImageView tvService, android.widget.ImageView tvToolbarIcon, android.widget.ImageView tvWebasto) {
        // The subclass picks each view out of the mapped array and passes them in this parameter
        // order.
        super(bindingComponent, root, localFieldCount
        );
        // Stored once; the fields are final, so the view references cannot be swapped after
        // construction.
        this.guardModePill = guardModePill;
        this.serviceModePill = serviceModePill;
        this.sosModePill = sosModePill;
        this.tvDoors = tvDoors;
        this.tvEngineIcon = tvEngineIcon;
        this.tvService = tvService;
        this.tvToolbarIcon = tvToolbarIcon;
        this.tvWebasto = tvWebasto;
    }

    @NonNull
    public static StatusIconsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the binding component from android.databinding.DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatusIconsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // root gives layout parameters and, if attachToRoot is true, receives the inflated view.
        return (StatusIconsBinding) android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.status_icons, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static StatusIconsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component and no parent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatusIconsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent: the view is returned detached for the caller to add.
        return (StatusIconsBinding) android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.status_icons, null, false, bindingComponent);
    }

    public static StatusIconsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static StatusIconsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout.
        return (StatusIconsBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.status_icons);
    }
}
