/*
 * Base type for the fingerprint layout: it exposes a cancel button and a comment text view as
 * public final fields and holds a PinDialogViewModel presenter variable. The subclass must
 * implement setPresenter, while getPresenter reads the protected field, which stays null until a
 * presenter is set. Static factories inflate fragment_fingerprint or bind an inflated view through
 * DataBindingUtil, cast the result to this type and use DataBindingUtil.getDefaultComponent() when
 * no component is given.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.pin.PinDialogViewModel;

public abstract class FragmentFingerprintBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView comment;
    /**
     * Shared with the subclass, whose setPresenter stores the value here; it is null until then.
     */
    protected PinDialogViewModel mPresenter;

    protected FragmentFingerprintBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView cancelButton
        , TextView comment
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.cancelButton = cancelButton;
        this.comment = comment;
    }
    /**
     * Abstract so the subclass can both store the presenter and schedule the views that depend on
     * it.
     */
    public abstract void setPresenter(@Nullable PinDialogViewModel presenter);

    @Nullable
    public PinDialogViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the root detached and without layout
        // params from a parent.
        return (FragmentFingerprintBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_fingerprint, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if the binding built for fragment_fingerprint is not
        // this type.
        return (FragmentFingerprintBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_fingerprint, root, attachToRoot, bindingComponent);
    }

    public static FragmentFingerprintBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFingerprintBinding bind(@NonNull View view,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must come from fragment_fingerprint, because that layout id decides the binding
        // class that bind creates.
        return (FragmentFingerprintBinding)bind(bindingComponent, view, R.layout.fragment_fingerprint);
    }

}
