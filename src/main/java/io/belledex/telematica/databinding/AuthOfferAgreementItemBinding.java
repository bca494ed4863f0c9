/*
 * Declares the typed binding for the agreement-item layout. It exposes public final references to
 * the layout's checkbox, button container, link text view and caption, plus a linkText variable
 * whose setter is left to a subclass. Every static inflate and bind method resolves to
 * DataBindingUtil with R.layout.auth_offer_agreement_item, and the overloads without a component
 * pass the default one.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.belledex.telematica.R;

public abstract class AuthOfferAgreementItemBinding extends ViewDataBinding {
    // variables
    protected String mLinkText;

    // views
    @NonNull
    public final AppCompatCheckBox agrementcheckBox;
    @NonNull
    public final LinearLayout btn;
    @NonNull
    public final TextView linkView;
    @NonNull
    public final TextView tvCaption;

    // variable getters
    @Nullable
    public java.lang.String getLinkText() {
        // Returns the value last stored by setLinkText; null until one is set.
        return mLinkText;
    }

    protected AuthOfferAgreementItemBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.support.v7.widget.AppCompatCheckBox AgrementcheckBox
        , android.widget.LinearLayout btn
        , android.widget.TextView linkView
        , android.widget.TextView tvCaption
    ) {
        // localFieldCount sizes the base class's observer slots; AuthOfferAgreementItemBindingImpl
        // passes 0 because this layout observes no fields.
        super(bindingComponent, root_, localFieldCount);
        this.agrementcheckBox = AgrementcheckBox;
        this.btn = btn;
        this.linkView = linkView;
        this.tvCaption = tvCaption;
    }
    /**
     * The implementation in AuthOfferAgreementItemBindingImpl stores the value, sets its dirty bit
     * and schedules a rebind so linkView shows the text.
     */
    public abstract void setLinkText(@Nullable String LinkText);
    // inflate
    @NonNull
    public static AuthOfferAgreementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component delegate using android.databinding.DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AuthOfferAgreementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root; the result is cast to
        // this binding type.
        return (AuthOfferAgreementItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.auth_offer_agreement_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AuthOfferAgreementItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AuthOfferAgreementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passing a null parent inflates the view detached, so it is not added to any container.
        return (AuthOfferAgreementItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.auth_offer_agreement_item, null, false, bindingComponent);
    }
    public static AuthOfferAgreementItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AuthOfferAgreementItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds a view of this layout that is already inflated instead of inflating a new one.
        return (AuthOfferAgreementItemBinding)bind(bindingComponent, view, R.layout.auth_offer_agreement_item);
    }
}
