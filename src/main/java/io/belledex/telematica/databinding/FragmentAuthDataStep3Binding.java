/*
 * Provides the typed binding for the fragment_auth_data_step_3 layout, following the same pattern
 * as the passport step but paired with an AuthDataRegistrationViewModel. Public final fields give
 * callers the layout's views, including the chbEqual checkbox, several TextInputLayouts, the menu
 * item, the toolbar and the error text. The protected mPresenter holds the model that the concrete
 * subclass binds into those views. Every static inflate and bind overload ends in DataBindingUtil
 * or ViewDataBinding with this layout id, and uses the default DataBindingComponent when none is
 * given.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.personaldata.AuthDataRegistrationViewModel;

public abstract class FragmentAuthDataStep3Binding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox chbEqual;
    @NonNull
    public final CardView cv0;
    @NonNull
    public final ImageView shadow;
    @NonNull
    public final TextInputLayout textInputLayout0;
    @NonNull
    public final TextInputLayout textInputLayout1;
    @NonNull
    public final TextInputLayout textInputLayout2;
    @NonNull
    public final TextInputLayout textInputLayout3;
    @NonNull
    public final TextInputLayout textInputLayout5;
    @NonNull
    public final TextInputLayout textInputLayout6;
    @NonNull
    public final TextInputLayout textInputLayout7;
    @NonNull
    public final TextView textViewMenuItem;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvError;
    /**
     * Starts as null and changes only through setPresenter, which may also set it back to null, so
     * readers must check it.
     */
    protected AuthDataRegistrationViewModel mPresenter;

    /**
     * Each view is assigned once and never replaced. localFieldCount tells the superclass how many
     * observable fields the concrete binding will register.
     */
    protected FragmentAuthDataStep3Binding(android.databinding.DataBindingComponent component, View view, int localFieldCount, AppCompatCheckBox chbEqual,
            CardView cv0, ImageView shadow, TextInputLayout textInputLayout0, TextInputLayout textInputLayout1,
            TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout5,
            TextInputLayout textInputLayout6, TextInputLayout textInputLayout7, TextView textViewMenuItem,
            Toolbar toolbar, TextView tvError) {
        super(component, view, localFieldCount);
        this.chbEqual = chbEqual;
        this.cv0 = cv0;
        this.shadow = shadow;
        this.textInputLayout0 = textInputLayout0;
        this.textInputLayout1 = textInputLayout1;
        this.textInputLayout2 = textInputLayout2;
        this.textInputLayout3 = textInputLayout3;
        this.textInputLayout5 = textInputLayout5;
        this.textInputLayout6 = textInputLayout6;
        this.textInputLayout7 = textInputLayout7;
        this.textViewMenuItem = textViewMenuItem;
        this.toolbar = toolbar;
        this.tvError = tvError;
    }

    @Nullable
    public AuthDataRegistrationViewModel getPresenter() {
        return mPresenter;
    }

    /**
     * The concrete binding is expected to store the presenter in mPresenter and schedule a rebind
     * so the views reflect the new model.
     */
    public abstract void setPresenter(@Nullable AuthDataRegistrationViewModel presenter);

    @NonNull
    public static FragmentAuthDataStep3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group,
            boolean attachToParent) {
        return inflate(inflater, group, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAuthDataStep3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group,
            boolean attachToParent, @Nullable android.databinding.DataBindingComponent component) {
        // Both overloads that take a parent end here. With attachToParent true the inflated root
        // is added to group; with false, group only lends its layout parameters.
        return (FragmentAuthDataStep3Binding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_auth_data_step_3,
                group, attachToParent, component);
    }

    @NonNull
    public static FragmentAuthDataStep3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAuthDataStep3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable android.databinding.DataBindingComponent component) {
        // Inflates with no parent, so the root is returned detached and has no parent layout
        // parameters.
        return (FragmentAuthDataStep3Binding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_auth_data_step_3,
                null, false, component);
    }

    public static FragmentAuthDataStep3Binding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAuthDataStep3Binding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // Wraps a view already inflated from fragment_auth_data_step_3 instead of inflating a new
        // one.
        return (FragmentAuthDataStep3Binding) bind(component, view, R.layout.fragment_auth_data_step_3);
    }
}
