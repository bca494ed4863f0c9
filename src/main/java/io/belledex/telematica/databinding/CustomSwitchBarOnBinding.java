/*
 * Declares the public view fields of the custom_switch_bar_on layout: a container, a centre text
 * with left and right texts, and a button made of a frame, an image and a text. The constructor
 * only stores the seven references it is given. The static inflate and bind overloads end in
 * DataBindingUtil.inflate or ViewDataBinding.bind with that layout, and cast the result to this
 * type.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class CustomSwitchBarOnBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout button;

    @NonNull
    public final ImageView buttonImage;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView textLeft;

    @NonNull
    public final TextView textRight;

    /**
     * localFieldCount goes straight to the base class; the concrete binding supplies 0.
     */
    protected CustomSwitchBarOnBinding(android.databinding.DataBindingComponent 
            bindingComponent, View root, int localFieldCount
            , FrameLayout button
            , ImageView buttonImage
            , TextView buttonText
            , ConstraintLayout container
            , TextView text
            , TextView textLeft
            , TextView textRight
            ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.buttonImage = buttonImage;
        this.buttonText = buttonText;
        this.container = container;
        this.text = text;
        this.textLeft = textLeft;
        this.textRight = textRight;
    }

    /**
     * root may be null. The inflated tree is added to it only when attachToRoot is true.
     */
    @NonNull
public static CustomSwitchBarOnBinding
 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
    // The overloads without a component pass android.databinding.DataBindingUtil.getDefaultComponent() and otherwise behave like
    // the overload that takes one.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
}
    @NonNull
public static CustomSwitchBarOnBinding
 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id selects the binding, and the result is cast to this abstract type.
        return (CustomSwitchBarOnBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.custom_switch_bar_on, root, attachToRoot, bindingComponent);
    }
    /**
     * Same as inflating with no parent and attachToRoot false, so the caller attaches the returned
     * root view.
     */
    @NonNull
public static CustomSwitchBarOnBinding
 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
}
    @NonNull
public static CustomSwitchBarOnBinding
 inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CustomSwitchBarOnBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.custom_switch_bar_on, null, false, bindingComponent);
    }

    /**
     * Binds an existing view using the default component.
     */
    public static CustomSwitchBarOnBinding
 bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
}
    public static CustomSwitchBarOnBinding
 bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast expects a view inflated from custom_switch_bar_on.
        return (CustomSwitchBarOnBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.custom_switch_bar_on);
    }
}
