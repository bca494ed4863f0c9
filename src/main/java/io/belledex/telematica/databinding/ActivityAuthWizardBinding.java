/*
 * Declares the typed binding for layout activity_auth_wizard, exposing its progress bar and
 * NonSwipeableViewPager as final fields and holding an AuthContainerViewModel presenter whose
 * setter the subclass supplies. Every static inflate and bind method resolves the layout through
 * DataBindingUtil, and the overloads without a DataBindingComponent pass the default component, so
 * the concrete binding class is chosen by that lookup.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.AuthContainerViewModel;
import io.belledex.telematica.view.NonSwipeableViewPager;

public abstract class ActivityAuthWizardBinding extends ViewDataBinding {

     /**
      * Written by the subclass's setPresenter and returned by getPresenter.
      */
     protected AuthContainerViewModel mPresenter;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final NonSwipeableViewPager viewPager;
    /**
     * localFieldCount tells the base class how many observed objects the subclass keeps, 0 for
     * ActivityAuthWizardBindingImpl.
     */
    protected ActivityAuthWizardBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, ContentLoadingProgressBar progressBar, NonSwipeableViewPager viewPager) {
        super(bindingComponent, root_, localFieldCount);
        this.progressBar = progressBar;
        this.viewPager = viewPager;
    }
    public abstract void setPresenter(@Nullable AuthContainerViewModel presenter);

    @Nullable
    public AuthContainerViewModel getPresenter() {
        return mPresenter;
    }

    /**
     * root and attachToRoot have the same meaning as in LayoutInflater.inflate.
     */
    @NonNull
    public static ActivityAuthWizardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAuthWizardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAuthWizardBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_auth_wizard, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAuthWizardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static ActivityAuthWizardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAuthWizardBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_auth_wizard, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from activity_auth_wizard, using the default component.
     */
    public static ActivityAuthWizardBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAuthWizardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAuthWizardBinding)bind(bindingComponent, view, R.layout.activity_auth_wizard);
    }
}
