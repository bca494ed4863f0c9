/*
 * Declares the binding type for activity_auth_package_activation. Fifteen views from that layout
 * are kept as final fields annotated @NonNull, and the binding holds an
 * AuthPackageActivationViewModel presenter that a subclass sets. The constructor only stores the
 * views it is given, so finding them in the inflated tree is the subclass's job. The inflate
 * overloads create the tree for this layout id through DataBindingUtil.inflate, and the bind
 * overloads wrap an existing view. Both cast their result to this type.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.belledex.telematica.auth.AuthPackageActivationViewModel;
import io.belledex.telematica.view.CirclePageIndicatorView;

/**
 * Abstract because setPresenter and the lookup of views must come from a subclass; callers see the
 * views only through these public fields.
 */
public abstract class ActivityAuthPackageActivationBinding extends ViewDataBinding {
    @NonNull
    public final CardView card;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextInputEditText editImei;
    @NonNull
    public final TextInputLayout editImeiLayout;
    @NonNull
    public final TextInputEditText editPackage;
    @NonNull
    public final TextInputLayout editPackageLayout;
    @NonNull
    public final LinearLayout input;
    @NonNull
    public final CirclePageIndicatorView pageIndicator;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final FrameLayout promo;
    @NonNull
    public final ImageView shadow;
    /**
     * Typed as plain View, so any view class in the layout fits this field.
     */
    @NonNull
    public final View statusBarPlace;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Typed as AuthPackageActivationViewModel rather than ViewModel, so only that class can be set
     * as the presenter; it is null until setPresenter runs.
     */
    protected AuthPackageActivationViewModel mPresenter;

    /**
     * Parameters follow the alphabetical order of the field names. A subclass must pass views in
     * exactly this order, because editImei and editPackage share a type, as do editImeiLayout and
     * editPackageLayout, so a swap would still compile and silently bind the wrong view.
     */
    protected ActivityAuthPackageActivationBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CardView card, ConstraintLayout constraintLayout, TextInputEditText editImei
        , TextInputLayout editImeiLayout, TextInputEditText editPackage
        , TextInputLayout editPackageLayout, LinearLayout input, CirclePageIndicatorView pageIndicator
        , ContentLoadingProgressBar progressBar, FrameLayout promo, ImageView shadow, View statusBarPlace
        , TextView title, Toolbar toolbar, ViewPager viewPager) {
        // The parent is set up first, then each view is stored once; the fields are final and
        // cannot be replaced later.
        super(bindingComponent, root_, localFieldCount);
        this.card = card;
        this.constraintLayout = constraintLayout;
        this.editImei = editImei;
        this.editImeiLayout = editImeiLayout;
        this.editPackage = editPackage;
        this.editPackageLayout = editPackageLayout;
        this.input = input;
        this.pageIndicator = pageIndicator;
        this.progressBar = progressBar;
        this.promo = promo;
        this.shadow = shadow;
        this.statusBarPlace = statusBarPlace;
        this.title = title;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * Left to the subclass, which decides whether setting the presenter also schedules a rebind.
     */
    public abstract void setPresenter(@Nullable AuthPackageActivationViewModel presenter);

    @Nullable
    public AuthPackageActivationViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityAuthPackageActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the binding component from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true, the inflated view is added to root; with false, root only supplies
     * layout parameters, as LayoutInflater does.
     */
    @NonNull
    public static ActivityAuthPackageActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAuthPackageActivationBinding)DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.activity_auth_package_activation, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and the default component.
     */
    @NonNull
    public static ActivityAuthPackageActivationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached, so the caller must add getRoot() to a hierarchy; the cast fails if the
     * binding for this layout id is not of this type.
     */
    @NonNull
    public static ActivityAuthPackageActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAuthPackageActivationBinding)DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.activity_auth_package_activation, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree that already exists instead of inflating a new one.
     */
    public static ActivityAuthPackageActivationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id is passed together with the view so that ViewDataBinding.bind can match the
     * view to this layout's binding.
     */
    public static ActivityAuthPackageActivationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAuthPackageActivationBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.activity_auth_package_activation);
    }
}
