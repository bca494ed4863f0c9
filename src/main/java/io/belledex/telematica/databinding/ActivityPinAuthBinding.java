/*
 * Abstract typed handle for the PIN layout, with seven final view fields and a nullable
 * PinAuthViewModel variable named presenter. The inflate overloads inflate
 * R.layout.activity_pin_auth through DataBindingUtil, and bind wraps an existing view. Both use
 * the default component when none is passed. Storing the presenter and rebinding after it changes
 * are left to the subclass.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.pin.PinAuthViewModel;

public abstract class ActivityPinAuthBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backgroundView;

  @NonNull
  public final android.widget.TextView forgottenPin;

  @NonNull
  public final android.widget.ImageView logo;

  @NonNull
  public final com.schibsted.spain.parallaxlayerlayout.ParallaxLayerLayout parallax;

  @NonNull
  public final android.support.v7.widget.RecyclerView pinInput;

  @NonNull
  public final android.support.v7.widget.RecyclerView points;

  @NonNull
  public final android.widget.TextView text;

  /**
   * Written by the subclass's setPresenter and read by getPresenter; null until a presenter is
   * set.
   */
  @Nullable
  protected PinAuthViewModel mPresenter;

  /**
   * Each view field is assigned once; _localFieldCount goes to the base as the number of observed
   * fields.
   */
  protected ActivityPinAuthBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount, android.widget.ImageView backgroundView,
      android.widget.TextView forgottenPin, android.widget.ImageView logo,
      com.schibsted.spain.parallaxlayerlayout.ParallaxLayerLayout parallax,
      android.support.v7.widget.RecyclerView pinInput,
      android.support.v7.widget.RecyclerView points, android.widget.TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.forgottenPin = forgottenPin;
    this.logo = logo;
    this.parallax = parallax;
    this.pinInput = pinInput;
    this.points = points;
    this.text = text;
  }

  /**
   * The subclass stores the value and schedules a rebind.
   */
  public abstract void setPresenter(@Nullable PinAuthViewModel presenter);

  @Nullable
  public PinAuthViewModel getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityPinAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPinAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The cast holds only because activity_pin_auth maps to a subclass of this type.
    return (ActivityPinAuthBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_pin_auth, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPinAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPinAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Not attached to any parent.
    return (ActivityPinAuthBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_pin_auth, null, false, bindingComponent);
  }

  public static ActivityPinAuthBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPinAuthBinding bind(@NonNull android.view.View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view must be the root of an activity_pin_auth layout.
    return (ActivityPinAuthBinding)bind(bindingComponent, view, R.layout.activity_pin_auth);
  }
}
