/*
 * Declares the binding type for the item_pin_number layout, which holds a nullable number string
 * and a nullable background drawable. It leaves their setters to a subclass and offers static
 * inflate and bind overloads. The shorter overloads fill in the default binding component and
 * forward to the longer ones. Those call DataBindingUtil with this layout id and cast the result
 * to this type.
 */
package io.belledex.telematica.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemPinNumberBinding extends android.databinding.ViewDataBinding {

    // variables
    protected Drawable mBackground;
    /**
     * Protected so the implementing subclass can store values here before it schedules a rebind.
     */
    protected String mNumber;

    protected ItemPinNumberBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount
        );
    }
    /**
     * Returns the last value handed to setNumber, or null if none was set.
     */
    @Nullable
    public java.lang.String getNumber() {
        return this.mNumber;
    }
    @Nullable
    public android.graphics.drawable.Drawable getBackground() {
        return this.mBackground;
    }
    // setters
    public abstract void setNumber(@Nullable String number);

    public abstract void setBackground(@Nullable Drawable background);

    @NonNull
    public static ItemPinNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload, with the binding component taken from
        // android.databinding.DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPinNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated view is added to root; root also supplies its
        // layout parameters.
        return (ItemPinNumberBinding) android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.item_pin_number, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemPinNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPinNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the inflated view is not attached anywhere and the
        // caller must add it.
        return (ItemPinNumberBinding) android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.item_pin_number, null, false, bindingComponent);
    }

    public static ItemPinNumberBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPinNumberBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses the protected ViewDataBinding.bind with this layout id, for a view that was already
        // inflated.
        return (ItemPinNumberBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.item_pin_number);
    }
}
