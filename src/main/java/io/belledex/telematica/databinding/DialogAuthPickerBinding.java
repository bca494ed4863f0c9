/*
 * Gives typed access to the auth picker dialog's views: two text buttons, a list and a title. It
 * also offers static factories that inflate the dialog_auth_picker layout or wrap a view already
 * built from it. Overloads without a binding component fetch DataBindingUtil's default and
 * delegate, so every path ends in one DataBindingUtil or ViewDataBinding call whose result is cast
 * to this type.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class DialogAuthPickerBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once in the constructor, so the references stay fixed for
     * the life of the binding.
     */
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView pickButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView title;
    /**
     * Passes the component, root and observed-field count up to ViewDataBinding first, then keeps
     * the views the subclass already found in the layout.
     */
    protected DialogAuthPickerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView cancelButton
        , TextView pickButton
        , RecyclerView recyclerView
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.pickButton = pickButton;
        this.recyclerView = recyclerView;
        this.title = title;
    }
    @NonNull
    public static DialogAuthPickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards the default binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the new layout is added to root. With a null root, the top view gets
     * no layout parameters from a parent.
     */
    @NonNull
    public static DialogAuthPickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogAuthPickerBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.dialog_auth_picker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogAuthPickerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attaching, so the caller must add the returned root view to a
     * hierarchy.
     */
    @NonNull
    public static DialogAuthPickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogAuthPickerBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.dialog_auth_picker, null, false, bindingComponent);
    }
    public static DialogAuthPickerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands the layout id to ViewDataBinding.bind for a view already inflated from
     * dialog_auth_picker; the cast assumes the binding found is for that layout.
     */
    public static DialogAuthPickerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogAuthPickerBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.dialog_auth_picker);
    }
}
