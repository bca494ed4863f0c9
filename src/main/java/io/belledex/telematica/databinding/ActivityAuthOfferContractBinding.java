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
import android.widget.Button;

import io.belledex.telematica.view.SDLTextView;

/**
 * Binding for the contract layout. It exposes the action button and the text view, and the
 * subclass decides what setting the presenter does.
 */
public abstract class ActivityAuthOfferContractBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAction;
    @NonNull
    public final SDLTextView textView;

    /**
     * Written only through setPresenter and may be null.
     */
    protected n mPresenter;

    protected ActivityAuthOfferContractBinding(e bindingComponent, View root_, int localFieldCount
        , Button btnAction, SDLTextView textView) {
        super(bindingComponent, root_, localFieldCount);
        this.btnAction = btnAction;
        this.textView = textView;
    }

    public abstract void setPresenter(@Nullable n presenter);

    @Nullable
    public n getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityAuthOfferContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the binding component from f.a().
        return inflate(inflater, root, attachToRoot, f.a());
    }
    @NonNull
    public static ActivityAuthOfferContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable e bindingComponent) {
        return (ActivityAuthOfferContractBinding)f.a(inflater, io.belledex.telematica.R.layout.activity_auth_offer_contract, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAuthOfferContractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, f.a());
    }
    @NonNull
    public static ActivityAuthOfferContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable e bindingComponent) {
        // Inflates without a parent and does not attach, so the caller is responsible for placing
        // the returned root view.
        return (ActivityAuthOfferContractBinding)f.a(inflater, io.belledex.telematica.R.layout.activity_auth_offer_contract, null, false, bindingComponent);
    }
    public static ActivityAuthOfferContractBinding bind(@NonNull View view) {
        return bind(view, f.a());
    }
    public static ActivityAuthOfferContractBinding bind(@NonNull View view, @Nullable e bindingComponent) {
        // The cast requires the view to come from activity_auth_offer_contract.
        return (ActivityAuthOfferContractBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.activity_auth_offer_contract);
    }
}
