/*
 * Abstract data-binding class for the activity_auth_offer_agreement layout. It exposes the
 * layout's views as final fields, holds the AuthOfferAgreementViewModel set as the presenter, and
 * offers static inflate and bind factories. Five of the fields are nested bindings for the
 * agreement item rows. The constructor registers each nested binding with setContainedBinding, so
 * that rebind requests from those rows pass through this binding. The concrete subclass supplies
 * setPresenter and the code that actually updates the views.
 */
package io.belledex.telematica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.AuthOfferAgreementViewModel;

public abstract class ActivityAuthOfferAgreementBinding extends ViewDataBinding {

    @NonNull
    public final AuthOfferAgreementItemBinding agreementContract;
    @NonNull
    public final AuthOfferAgreementItemBinding agreementLicense;
    @NonNull
    public final AuthOfferAgreementItemBinding agreementPersonalData;
    @NonNull
    public final AuthOfferAgreementItemBinding agreementSubscription;
    @NonNull
    public final TextView btnAction;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final AuthOfferAgreementItemBinding userAgreement;
    // variables
    protected AuthOfferAgreementViewModel mPresenter;

    /**
     * _localFieldCount tells the base class how many observable slots to reserve for change
     * listeners; the concrete subclass passes 6.
     */
    protected ActivityAuthOfferAgreementBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , AuthOfferAgreementItemBinding agreementContract
            , AuthOfferAgreementItemBinding agreementLicense
            , AuthOfferAgreementItemBinding agreementPersonalData
            , AuthOfferAgreementItemBinding agreementSubscription
            , TextView btnAction
            , ContentLoadingProgressBar progressBar
            , AuthOfferAgreementItemBinding userAgreement
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreementContract = agreementContract;
        // Each nested item binding is registered right after it is assigned, so that its rebinds
        // are coordinated with this binding.
        setContainedBinding(this.agreementContract);
        this.agreementLicense = agreementLicense;
        setContainedBinding(this.agreementLicense);
        this.agreementPersonalData = agreementPersonalData;
        setContainedBinding(this.agreementPersonalData);
        this.agreementSubscription = agreementSubscription;
        setContainedBinding(this.agreementSubscription);
        // btnAction and progressBar are plain views, not bindings, so they are not registered as
        // contained bindings.
        this.btnAction = btnAction;
        this.progressBar = progressBar;
        this.userAgreement = userAgreement;
        setContainedBinding(this.userAgreement);
    }

    @Nullable
    public AuthOfferAgreementViewModel getPresenter() {
        return mPresenter;
    }

    /**
     * Implemented in the subclass, where setting the presenter marks the bindings dirty and
     * schedules a rebind.
     */
    public abstract void setPresenter(@Nullable AuthOfferAgreementViewModel presenter);

    @NonNull
    public static ActivityAuthOfferAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuthOfferAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, and the cast relies on
        // activity_auth_offer_agreement producing this type.
        return (ActivityAuthOfferAgreementBinding) DataBindingUtil.inflate(inflater, R.layout.activity_auth_offer_agreement, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAuthOfferAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuthOfferAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching it, so no container's layout params are
        // applied.
        return (ActivityAuthOfferAgreementBinding) DataBindingUtil.inflate(inflater, R.layout.activity_auth_offer_agreement, null, false, bindingComponent);
    }

    public static ActivityAuthOfferAgreementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAuthOfferAgreementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds to a view that has already been inflated from this layout, instead of inflating a
        // new one.
        return (ActivityAuthOfferAgreementBinding) bind(bindingComponent, view, R.layout.activity_auth_offer_agreement);
    }
}
