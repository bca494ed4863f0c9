/*
 * Binds the activity_auth_offer_agreement_item layout to Java code. It exposes that layout's
 * SDLTextView as a final field and holds a ViewModel presenter whose setter a subclass must
 * supply. The inflate overloads build the view tree through DataBindingUtil.inflate with this
 * layout id. The bind overloads wrap a view that already exists. Each overload casts the result to
 * this type, which throws ClassCastException if the returned binding does not extend it.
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

import io.belledex.telematica.view.SDLTextView;

/**
 * Abstract because setPresenter and the lookup of views are left to a subclass, while callers only
 * use this type.
 */
public abstract class ActivityAuthOfferAgreementItemBinding extends ViewDataBinding {
    @NonNull
    public final SDLTextView textView;

    /**
     * Written only through the subclass's setPresenter and read by getPresenter; it stays null
     * until a presenter is set.
     */
    protected ViewModel mPresenter;

    /**
     * Stores a view the subclass has already found; localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected ActivityAuthOfferAgreementItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , SDLTextView textView) {
        super(bindingComponent, root_, localFieldCount);
        this.textView = textView;
    }

    public abstract void setPresenter(@Nullable ViewModel presenter);

    @Nullable
    public ViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityAuthOfferAgreementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the binding component taken from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAuthOfferAgreementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAuthOfferAgreementItemBinding)DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.activity_auth_offer_agreement_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a
     * hierarchy itself.
     */
    @NonNull
    public static ActivityAuthOfferAgreementItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAuthOfferAgreementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAuthOfferAgreementItemBinding)DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.activity_auth_offer_agreement_item, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view tree instead of inflating a new one, using the default component.
     */
    public static ActivityAuthOfferAgreementItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAuthOfferAgreementItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAuthOfferAgreementItemBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.activity_auth_offer_agreement_item);
    }
}
