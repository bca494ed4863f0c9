/*
 * Declares the binding type for the search_empty_item layout, which has no view fields and no
 * variables, so its use is to inflate the layout or attach to an existing view. Static inflate and
 * bind overloads supply the default binding component when none is passed. They then call
 * DataBindingUtil with this layout id and cast the result to this type.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SearchEmptyItemBinding extends android.databinding.ViewDataBinding {

    protected SearchEmptyItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount
        );
    }

    @NonNull
    public static SearchEmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with android.databinding.DataBindingUtil.getDefaultComponent() as the binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchEmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // root supplies layout parameters and, when attachToRoot is true, receives the new view.
        return (SearchEmptyItemBinding) android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.search_empty_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SearchEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchEmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent the view comes back unattached and without parent layout parameters.
        return (SearchEmptyItemBinding) android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.search_empty_item, null, false, bindingComponent);
    }

    public static SearchEmptyItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchEmptyItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Attaches a binding to a view already inflated from this layout.
        return (SearchEmptyItemBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.search_empty_item);
    }
}
