/*
 * Declares the typed binding for the auth_input_phone_view layout, holding final references to its
 * ten views and a presenter variable of type AuthInputPhoneViewModel. The static inflate overloads
 * build the layout through DataBindingUtil and cast the result to this type, while bind attaches
 * to a view that is already inflated. Overloads without a DataBindingComponent pass
 * DataBindingUtil's default component. Storing the presenter and binding it to the views is left
 * to a subclass through the abstract setPresenter.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.schibsted.spain.parallaxlayerlayout.ParallaxLayerLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.AuthInputPhoneViewModel;

public abstract class AuthInputPhoneViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backgroundView;

    @NonNull
    public final TextView demoModeButton;

    @NonNull
    public final TextInputEditText editCodeNumber;

    @NonNull
    public final TextInputLayout editCodeNumberLayout;

    @NonNull
    public final TextInputEditText editPhoneNumber;

    @NonNull
    public final ContentLoadingProgressBar editPhoneNumberProgressBar;

    @NonNull
    public final ParallaxLayerLayout parallax;

    @NonNull
    public final View phoneLine;

    @NonNull
    public final Space space;

    @NonNull
    public final View spaceLine;

    /**
     * Holds the presenter for the subclass's setPresenter to assign and getPresenter to return.
     */
    protected AuthInputPhoneViewModel mPresenter;

    /**
     * _localFieldCount goes to the base class as the number of observable slots the subclass
     * tracks; the views are stored once, in the order passed, and never replaced.
     */
    protected AuthInputPhoneViewBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
          ImageView backgroundView, TextView demoModeButton, TextInputEditText editCodeNumber,
          TextInputLayout editCodeNumberLayout, TextInputEditText editPhoneNumber,
          ContentLoadingProgressBar editPhoneNumberProgressBar, ParallaxLayerLayout parallax, View phoneLine,
          Space space, View spaceLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.demoModeButton = demoModeButton;
        this.editCodeNumber = editCodeNumber;
        this.editCodeNumberLayout = editCodeNumberLayout;
        this.editPhoneNumber = editPhoneNumber;
        this.editPhoneNumberProgressBar = editPhoneNumberProgressBar;
        this.parallax = parallax;
        this.phoneLine = phoneLine;
        this.space = space;
        this.spaceLine = spaceLine;
    }

    public abstract void setPresenter(@Nullable AuthInputPhoneViewModel presenter);

    @Nullable
    public AuthInputPhoneViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static AuthInputPhoneViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
          boolean attachToRoot) {
        // Overloads that take no binding component pass along the one returned by
        // android.databinding.DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes DataBindingUtil returns this binding type for
     * R.layout.auth_input_phone_view; when attachToRoot is true the inflated view is added to
     * root.
     */
    @NonNull
    public static AuthInputPhoneViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
          boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (AuthInputPhoneViewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.auth_input_phone_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AuthInputPhoneViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the binding's root
     * view to a hierarchy itself.
     */
    @NonNull
    public static AuthInputPhoneViewBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (AuthInputPhoneViewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.auth_input_phone_view, null, false, bindingComponent);
    }
    public static AuthInputPhoneViewBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from auth_input_phone_view, since the result is cast to this binding
     * type.
     */
    public static AuthInputPhoneViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (AuthInputPhoneViewBinding)bind(bindingComponent, view, R.layout.auth_input_phone_view);
    }
}
