/*
 * Holds typed references to the views of the activity_pin_create layout, along with the presenter
 * they are bound to. It also offers static factories that either inflate that layout or attach to
 * a view already inflated from it. Every factory ends in DataBindingUtil.inflate or
 * ViewDataBinding.bind with R.layout.activity_pin_create, and the overloads without a component
 * pass the default one. The presenter is only stored and returned here; how a new presenter
 * reaches the views is left to the subclass through the abstract setPresenter.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.pin.PinCreateEditViewModel;

/**
 * Abstract so a layout-specific subclass supplies setPresenter and the binding work; the four view
 * fields are final and fixed once in the constructor.
 */
public abstract class ActivityPinCreateBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeBtn;
    @NonNull
    public final TextView comment;
    @NonNull
    public final RecyclerView pin;
    @NonNull
    public final RecyclerView pinInput;
    /**
     * Protected so the subclass can assign it in setPresenter; it stays null until a presenter is
     * set, and getPresenter returns it unchanged.
     */
    protected PinCreateEditViewModel mPresenter;

    /**
     * _localFieldCount goes straight to ViewDataBinding and gives the number of observed field
     * slots the subclass may register. The four views must already have been located in the
     * inflated hierarchy by the caller.
     */
    protected ActivityPinCreateBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView closeBtn
        , TextView comment
        , RecyclerView pin
        , RecyclerView pinInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.comment = comment;
        this.pin = pin;
        this.pinInput = pinInput;
    }

    /**
     * The subclass implementation stores the presenter, marks it dirty and schedules a rebind
     * instead of updating views at once.
     */
    public abstract void setPresenter(@Nullable PinCreateEditViewModel presenter);

    @Nullable
    public PinCreateEditViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityPinCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, passing android.databinding.DataBindingUtil.getDefaultComponent() as the
        // component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPinCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // root and attachToRoot follow LayoutInflater rules: with attachToRoot false, root only
        // supplies layout params and the returned binding's root is not added to it.
        return (ActivityPinCreateBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_pin_create, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPinCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPinCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the root view gets no layout params
        // from a container.
        return (ActivityPinCreateBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_pin_create, null, false, component);
    }

    public static ActivityPinCreateBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPinCreateBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // Wraps a view already inflated from activity_pin_create instead of inflating a new one;
        // the unqualified bind here resolves to ViewDataBinding's protected static bind.
        return (ActivityPinCreateBinding)bind(component, view, R.layout.activity_pin_create);
    }
}
