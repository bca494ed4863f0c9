/*
 * Provides the typed binding for the fragment_auth_data_step_2 layout. Public final fields give
 * callers direct access to the layout's views, and the protected mPresenter holds the
 * AuthDataPassportViewModel that the concrete subclass binds into them. Every static inflate and
 * bind overload ends in DataBindingUtil or ViewDataBinding with that layout id, and uses the
 * default DataBindingComponent when none is passed. Callers get an instance from a factory and
 * then call setPresenter so the views take their values from the model.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.personaldata.AuthDataPassportViewModel;

public abstract class FragmentAuthDataStep2Binding extends ViewDataBinding {
    @NonNull
    public final CardView cv0;
    @NonNull
    public final TextInputEditText dateEdit;
    @NonNull
    public final TextInputEditText passportNumber;
    @NonNull
    public final ImageView shadow;
    @NonNull
    public final TextInputLayout textInputLayout0;
    @NonNull
    public final TextInputLayout textInputLayout2;
    @NonNull
    public final TextInputLayout textInputLayout3;
    @NonNull
    public final TextView textViewMenuItem;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvError;
    /**
     * Written only through the abstract setPresenter and may be null, so any code reading it has
     * to check for null first.
     */
    protected AuthDataPassportViewModel mPresenter;

    /**
     * localFieldCount tells the superclass how many observable fields the subclass will register.
     * Each view argument is stored once, so every field refers to the same view for the whole life
     * of the binding.
     */
    protected FragmentAuthDataStep2Binding(android.databinding.DataBindingComponent component, View view, int localFieldCount, CardView cv0,
            TextInputEditText dateEdit, TextInputEditText passportNumber, ImageView shadow,
            TextInputLayout textInputLayout0, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3,
            TextView textViewMenuItem, Toolbar toolbar, TextView tvError) {
        super(component, view, localFieldCount);
        this.cv0 = cv0;
        this.dateEdit = dateEdit;
        this.passportNumber = passportNumber;
        this.shadow = shadow;
        this.textInputLayout0 = textInputLayout0;
        this.textInputLayout2 = textInputLayout2;
        this.textInputLayout3 = textInputLayout3;
        this.textViewMenuItem = textViewMenuItem;
        this.toolbar = toolbar;
        this.tvError = tvError;
    }

    @Nullable
    public AuthDataPassportViewModel getPresenter() {
        return mPresenter;
    }

    /**
     * The subclass must store the value in mPresenter and schedule a rebind; otherwise the views
     * keep showing the old model's values.
     */
    public abstract void setPresenter(@Nullable AuthDataPassportViewModel presenter);

    @NonNull
    public static FragmentAuthDataStep2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group,
            boolean attachToParent) {
        return inflate(inflater, group, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAuthDataStep2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group,
            boolean attachToParent, @Nullable android.databinding.DataBindingComponent component) {
        // When attachToParent is false, group only supplies layout parameters; when it is true,
        // the inflated root is added to group.
        return (FragmentAuthDataStep2Binding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_auth_data_step_2,
                group, attachToParent, component);
    }

    @NonNull
    public static FragmentAuthDataStep2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAuthDataStep2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable android.databinding.DataBindingComponent component) {
        // Inflates with no parent, so the root has no parent layout parameters until it is added
        // to a container.
        return (FragmentAuthDataStep2Binding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_auth_data_step_2,
                null, false, component);
    }

    public static FragmentAuthDataStep2Binding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAuthDataStep2Binding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (FragmentAuthDataStep2Binding) bind(component, view, R.layout.fragment_auth_data_step_2);
    }
}
