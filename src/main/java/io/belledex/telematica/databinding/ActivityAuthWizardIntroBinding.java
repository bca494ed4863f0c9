/*
 * Declares the typed binding for layout activity_auth_wizard_intro, exposing its continue button
 * and progress bar as final fields and holding an AuthIntroViewModel presenter whose setter the
 * subclass supplies. Every static inflate and bind method resolves the layout through
 * DataBindingUtil, and the overloads without a DataBindingComponent pass the default component.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.AuthIntroViewModel;

public abstract class ActivityAuthWizardIntroBinding extends ViewDataBinding {

     /**
      * Written by the subclass's setPresenter and read by getPresenter; the subclass also reads it
      * when the button is clicked.
      */
     protected AuthIntroViewModel mPresenter;
    @NonNull
    public final Button continueButton;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    /**
     * localFieldCount is 1 in ActivityAuthWizardIntroBindingImpl, for the observed loading
     * LiveData.
     */
    protected ActivityAuthWizardIntroBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, Button continueButton, ContentLoadingProgressBar progressBar) {
        super(bindingComponent, root_, localFieldCount);
        this.continueButton = continueButton;
        this.progressBar = progressBar;
    }
    public abstract void setPresenter(@Nullable AuthIntroViewModel presenter);

    @Nullable
    public AuthIntroViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityAuthWizardIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * root and attachToRoot have the same meaning as in LayoutInflater.inflate.
     */
    @NonNull
    public static ActivityAuthWizardIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAuthWizardIntroBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_auth_wizard_intro, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAuthWizardIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static ActivityAuthWizardIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAuthWizardIntroBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_auth_wizard_intro, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from activity_auth_wizard_intro, using the default component.
     */
    public static ActivityAuthWizardIntroBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAuthWizardIntroBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAuthWizardIntroBinding)bind(bindingComponent, view, R.layout.activity_auth_wizard_intro);
    }
}
