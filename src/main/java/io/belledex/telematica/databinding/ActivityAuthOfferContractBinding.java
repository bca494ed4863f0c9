/*
 * Binds the activity_auth_offer_contract layout. It exposes that layout's Button and SDLTextView
 * as final fields and holds a ViewModel presenter whose setter a subclass provides. The inflate
 * overloads create the tree through DataBindingUtil.inflate for this layout id, and the bind
 * overloads wrap an existing view. Every result is cast to this type, so a binding that does not
 * extend it causes ClassCastException.
 */
package io.belledex.telematica.databinding;

import android.arch.lifecycle.ViewModel;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import io.belledex.telematica.view.SDLTextView;

/**
 * Abstract so that a subclass supplies setPresenter and finds the views passed to the constructor.
 */
public abstract class ActivityAuthOfferContractBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAction;
    @NonNull
    public final SDLTextView textView;

    /**
     * Set only through the subclass's setPresenter; it is null until then.
     */
    protected ViewModel mPresenter;

    /**
     * The views arrive in the order btnAction, textView, and a subclass must keep that order.
     */
    protected ActivityAuthOfferContractBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button btnAction, SDLTextView textView) {
        super(bindingComponent, root_, localFieldCount);
        this.btnAction = btnAction;
        this.textView = textView;
    }

    public abstract void setPresenter(@Nullable ViewModel presenter);

    @Nullable
    public ViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityAuthOfferContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the binding component from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true, the inflated view is added to root, as LayoutInflater does.
     */
    @NonNull
    public static ActivityAuthOfferContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAuthOfferContractBinding)DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.activity_auth_offer_contract, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAuthOfferContractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached with no parent; the caller attaches getRoot() itself.
     */
    @NonNull
    public static ActivityAuthOfferContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAuthOfferContractBinding)DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.activity_auth_offer_contract, null, false, bindingComponent);
    }
    public static ActivityAuthOfferContractBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view inflated earlier instead of creating one.
     */
    public static ActivityAuthOfferContractBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAuthOfferContractBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.activity_auth_offer_contract);
    }
}
