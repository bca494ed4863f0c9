/*
 * Declares the public view fields of the device_item layout: a signal level icon, a name, a
 * package, an identifier row and number, a distance, a placeholder view and a selection image. The
 * constructor stores the eight references. The static inflate and bind overloads end in
 * DataBindingUtil.inflate or ViewDataBinding.bind with the device_item layout, and cast the result
 * to this type.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class DeviceItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout devId;

    @NonNull
    public final TextView devIdNumber;

    @NonNull
    public final TextView devPackage;

    /**
     * Typed as a plain View, so only View members are available on it.
     */
    @NonNull
    public final View placeholder;

    @NonNull
    public final ImageView selectView;

    @NonNull
    public final ImageView signalLevelIcon;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvName;

    /**
     * Arguments come in field order, which differs from slot order. The concrete binding passes
     * slots 4, 5, 3, 7, 8, 1, 6, 2 in that order.
     */
    protected DeviceItemBinding(android.databinding.DataBindingComponent 
            bindingComponent, View root, int localFieldCount
            , LinearLayout devId
            , TextView devIdNumber
            , TextView devPackage
            , View placeholder
            , ImageView selectView
            , ImageView signalLevelIcon
            , TextView tvDistance
            , TextView tvName
            ) {
        super(bindingComponent, root, localFieldCount);
        this.devId = devId;
        this.devIdNumber = devIdNumber;
        this.devPackage = devPackage;
        this.placeholder = placeholder;
        this.selectView = selectView;
        this.signalLevelIcon = signalLevelIcon;
        this.tvDistance = tvDistance;
        this.tvName = tvName;
    }

    /**
     * root may be null. The inflated tree is added to it only when attachToRoot is true.
     */
    @NonNull
public static DeviceItemBinding
 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
    // The overloads without a component pass android.databinding.DataBindingUtil.getDefaultComponent() and otherwise behave like
    // the overload that takes one.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
}
    @NonNull
public static DeviceItemBinding
 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id selects the binding, and the result is cast to this abstract type.
        return (DeviceItemBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.device_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Same as inflating with no parent and attachToRoot false, so the caller attaches the returned
     * view.
     */
    @NonNull
public static DeviceItemBinding
 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
}
    @NonNull
public static DeviceItemBinding
 inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DeviceItemBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.device_item, null, false, bindingComponent);
    }

    /**
     * Binds an existing view using the default component.
     */
    public static DeviceItemBinding
 bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
}
    public static DeviceItemBinding
 bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast expects a view inflated from device_item.
        return (DeviceItemBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.device_item);
    }
}
