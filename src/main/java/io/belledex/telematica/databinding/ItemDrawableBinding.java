/*
 * Declares the binding for the item_drawable layout. It exposes the layout's ImageView and holds a
 * drawable and a click listener that subclasses apply through the abstract setters. Static
 * factories either inflate the layout or wrap an existing view.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import io.belledex.telematica.R;

public abstract class ItemDrawableBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView imageView;
    // variables
    protected Drawable mDrawable;
    /**
     * The getters return these fields as the setters last stored them, which may not yet be
     * applied to the view.
     */
    protected android.view.View.OnClickListener mOnClickListener;

    /**
     * The subclass passes in the ImageView taken from its mapped views, and it stays fixed for the
     * binding's life.
     */
    protected ItemDrawableBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , ImageView imageView
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
    public abstract void setDrawable(@Nullable Drawable Drawable);
    @Nullable
    public Drawable getDrawable() {
        return mDrawable;
    }
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);
    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    @NonNull
    public static ItemDrawableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDrawableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemDrawableBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_drawable, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDrawableBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDrawableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent and attachToRoot false, so the caller adds the
        // view later.
        return (ItemDrawableBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_drawable, null, false, bindingComponent);
    }
    public static ItemDrawableBinding bind(@NonNull android.view.View view) {
        // Wraps a view that was already inflated from item_drawable instead of inflating a new
        // one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemDrawableBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemDrawableBinding)bind(bindingComponent, view, R.layout.item_drawable);
    }
}
