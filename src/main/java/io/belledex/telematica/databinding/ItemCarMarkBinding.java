/*
 * Declares the binding for the item_car_mark layout. It holds a name string and a click listener
 * that subclasses apply to the views through the abstract setters. Static factories either inflate
 * the layout or wrap an existing view.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.belledex.telematica.R;

public abstract class ItemCarMarkBinding extends ViewDataBinding {
    // variables
    protected String mName;
    /**
     * The getters return these fields as the setters last stored them, which may not yet be
     * applied to the view.
     */
    protected android.view.View.OnClickListener mOnClickListener;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks.
     */
    protected ItemCarMarkBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setName(@Nullable String Name);
    @Nullable
    public String getName() {
        return mName;
    }
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);
    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    @NonNull
    public static ItemCarMarkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarMarkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemCarMarkBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_car_mark, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCarMarkBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCarMarkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent and attachToRoot false, so the caller adds the
        // view later.
        return (ItemCarMarkBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_car_mark, null, false, bindingComponent);
    }
    public static ItemCarMarkBinding bind(@NonNull android.view.View view) {
        // Wraps a view that was already inflated from item_car_mark instead of inflating a new
        // one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemCarMarkBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemCarMarkBinding)bind(bindingComponent, view, R.layout.item_car_mark);
    }
}
