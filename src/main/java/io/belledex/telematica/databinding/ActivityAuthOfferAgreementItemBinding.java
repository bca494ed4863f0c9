package io.belledex.telematica.databinding;

import android.arch.lifecycle.n;
import android.databinding.ViewDataBinding;
import android.databinding.e;
import android.databinding.f;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.view.SDLTextView;

/**
 * Binding for the agreement item layout. It exposes the one view that has an id and holds the
 * presenter, while the subclass decides what setting the presenter does.
 */
public abstract class ActivityAuthOfferAgreementItemBinding extends ViewDataBinding {
    @NonNull
    public final SDLTextView textView;

    protected n mPresenter;

    protected ActivityAuthOfferAgreementItemBinding(e bindingComponent, View root_, int localFieldCount
        , SDLTextView textView) {
        super(bindingComponent, root_, localFieldCount);
        this.textView = textView;
    }

    /**
     * The subclass stores the value in mPresenter, so getPresenter returns whatever was last set,
     * null included.
     */
    public abstract void setPresenter(@Nullable n presenter);

    @Nullable
    public n getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityAuthOfferAgreementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the binding component taken from f.a().
        return inflate(inflater, root, attachToRoot, f.a());
    }
    @NonNull
    public static ActivityAuthOfferAgreementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable e bindingComponent) {
        return (ActivityAuthOfferAgreementItemBinding)f.a(inflater, io.belledex.telematica.R.layout.activity_auth_offer_agreement_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAuthOfferAgreementItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, f.a());
    }
    @NonNull
    public static ActivityAuthOfferAgreementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable e bindingComponent) {
        // Inflates detached: no parent is given and attachToRoot is false, so the caller must add
        // the root view to a hierarchy itself.
        return (ActivityAuthOfferAgreementItemBinding)f.a(inflater, io.belledex.telematica.R.layout.activity_auth_offer_agreement_item, null, false, bindingComponent);
    }
    public static ActivityAuthOfferAgreementItemBinding bind(@NonNull View view) {
        return bind(view, f.a());
    }
    public static ActivityAuthOfferAgreementItemBinding bind(@NonNull View view, @Nullable e bindingComponent) {
        // The result is cast to this type, so the view should come from
        // activity_auth_offer_agreement_item, or the cast throws.
        return (ActivityAuthOfferAgreementItemBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.activity_auth_offer_agreement_item);
    }
}
