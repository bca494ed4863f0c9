/*
 * Declares the binding type for the scroll_selector_view layout and exposes its FrameLayout
 * container and TextView title as public final fields for callers to use directly. No variables
 * are declared, so the binding only maps views. Static inflate and bind overloads add the default
 * binding component where none is given. They then hand off to DataBindingUtil with this layout id
 * and cast the result.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ScrollSelectorViewBinding extends android.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final android.widget.TextView title;

    protected ScrollSelectorViewBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout container, android.widget.TextView title) {
        super(bindingComponent, root, localFieldCount
        );
        // Both views come from the subclass, which reads them out of the mapped view array.
        this.container = container;
        this.title = title;
    }

    @NonNull
    public static ScrollSelectorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the binding component from android.databinding.DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScrollSelectorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true the view is added to root; the result is cast to this type.
        return (ScrollSelectorViewBinding) android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.scroll_selector_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ScrollSelectorViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScrollSelectorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Null parent and false: the view comes back detached, for the caller to place.
        return (ScrollSelectorViewBinding) android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.scroll_selector_view, null, false, bindingComponent);
    }

    public static ScrollSelectorViewBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ScrollSelectorViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // For a view already inflated from this layout.
        return (ScrollSelectorViewBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.scroll_selector_view);
    }
}
