/*
 * Abstract typed handle for the main screen layout, with nine view fields plus a nullable
 * AuthIntroViewModel variable. One field is the nested StatusIconsBinding for the included status
 * icons layout. The constructor stores each field once and registers the nested binding as
 * contained, so its rebinds route through this one. The static inflate overloads inflate
 * R.layout.activity_main through DataBindingUtil, and bind wraps a view that is already inflated.
 * Overloads without a component use the default one.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.AuthIntroViewModel;

public abstract class ActivityMainBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout activityMainOverlayContainer;

  @NonNull
  public final android.widget.Button btnSelectCar;

  @NonNull
  public final android.view.View demoModeHeightCompensator1;

  @NonNull
  public final android.support.v4.view.ViewPager mainViewPager;

  @NonNull
  public final io.belledex.telematica.view.SplashView splash;

  /**
   * A child binding rather than a view; its own fields hold the included views.
   */
  @NonNull
  public final io.belledex.telematica.databinding.StatusIconsBinding statusIcons;

  @NonNull
  public final android.support.design.widget.TabLayout tabLayout;

  @NonNull
  public final android.support.v7.widget.Toolbar toolbar;

  @NonNull
  public final android.support.v4.widget.ContentLoadingProgressBar toolbarProgressBar;

  /**
   * Written only by the subclass's setViewModel and returned by getViewModel; null until set.
   */
  @Nullable
  protected AuthIntroViewModel mViewModel;

  protected ActivityMainBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount, android.widget.RelativeLayout activityMainOverlayContainer,
      android.widget.Button btnSelectCar, android.view.View demoModeHeightCompensator1,
      android.support.v4.view.ViewPager mainViewPager,
      io.belledex.telematica.view.SplashView splash,
      io.belledex.telematica.databinding.StatusIconsBinding statusIcons,
      android.support.design.widget.TabLayout tabLayout, android.support.v7.widget.Toolbar toolbar,
      android.support.v4.widget.ContentLoadingProgressBar toolbarProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMainOverlayContainer = activityMainOverlayContainer;
    this.btnSelectCar = btnSelectCar;
    this.demoModeHeightCompensator1 = demoModeHeightCompensator1;
    this.mainViewPager = mainViewPager;
    this.splash = splash;
    this.statusIcons = statusIcons;
    // Must run after statusIcons is assigned, since it links that exact instance; the child then
    // forwards its rebind requests to this binding.
    setContainedBinding(this.statusIcons);
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarProgressBar = toolbarProgressBar;
  }

  /**
   * Implemented by the subclass, which stores the model in mViewModel.
   */
  public abstract void setViewModel(@Nullable AuthIntroViewModel viewModel);

  @Nullable
  public AuthIntroViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The cast holds only because activity_main maps to a subclass of this type.
    return (ActivityMainBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // No parent and not attached, so the caller adds the root view itself.
    return (ActivityMainBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false, bindingComponent);
  }

  public static ActivityMainBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainBinding bind(@NonNull android.view.View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view has to be the root of an activity_main layout.
    return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
  }
}
