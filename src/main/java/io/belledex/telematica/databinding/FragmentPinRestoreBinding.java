/*
 * Declares the views of the fragment_pin_restore layout and a slot for an AuthInputPhoneViewModel
 * presenter. The views are an app bar, a toolbar, phone and code inputs, the code input's
 * TextInputLayout, a ContentLoadingProgressBar and a plain View called phoneLine. setPresenter is
 * left to subclasses, and getPresenter returns mPresenter as it stands, so it is null until
 * something assigns it. Static inflate and bind overloads fall back to DataBindingUtil's default
 * DataBindingComponent, and all of them target the fragment_pin_restore layout id.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.auth.AuthInputPhoneViewModel;

public abstract class FragmentPinRestoreBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final TextInputEditText editCodeNumber;
    @NonNull
    public final TextInputLayout editCodeNumberLayout;
    @NonNull
    public final TextInputEditText editPhoneNumber;
    @NonNull
    public final ContentLoadingProgressBar editPhoneNumberProgressBar;
    @NonNull
    public final View phoneLine;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Protected so that the subclass implementing setPresenter can assign it; it is read back
     * through getPresenter.
     */
    protected AuthInputPhoneViewModel mPresenter;

    protected FragmentPinRestoreBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBarLayout
        , TextInputEditText editCodeNumber
        , TextInputLayout editCodeNumberLayout
        , TextInputEditText editPhoneNumber
        , ContentLoadingProgressBar editPhoneNumberProgressBar
        , View phoneLine
        , Toolbar toolbar
        ) {
        // Each view is kept as passed, so the subclass decides which mapped view goes into which
        // field.
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.editCodeNumber = editCodeNumber;
        this.editCodeNumberLayout = editCodeNumberLayout;
        this.editPhoneNumber = editPhoneNumber;
        this.editPhoneNumberProgressBar = editPhoneNumberProgressBar;
        this.phoneLine = phoneLine;
        this.toolbar = toolbar;
    }
    public abstract void setPresenter(@Nullable AuthInputPhoneViewModel Presenter);
    @Nullable
    public AuthInputPhoneViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static FragmentPinRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The same as the four-argument overload called with
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPinRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The inflated binding is cast to this type, so the binding registered for
        // fragment_pin_restore must extend it.
        return (FragmentPinRestoreBinding)android.databinding.DataBindingUtil
            .inflate(inflater, io.belledex.telematica.R.layout.fragment_pin_restore, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPinRestoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPinRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, leaving placement of the root view to the
        // caller.
        return (FragmentPinRestoreBinding)android.databinding.DataBindingUtil
            .inflate(inflater, io.belledex.telematica.R.layout.fragment_pin_restore, null, false, bindingComponent);
    }
    public static FragmentPinRestoreBinding bind(@NonNull View view) {
        // Delegates with the default component, like the parameterless inflate overloads.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPinRestoreBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds a view that is already inflated; the view should be the root of a
        // fragment_pin_restore layout for the cast to succeed.
        return (FragmentPinRestoreBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.fragment_pin_restore);
    }
}
