/*
 * Gives typed access to the single button of the empty_trips_item layout and creates or attaches
 * that binding. Each inflate overload ends in DataBindingUtil.inflate with this layout id, and
 * each bind overload ends in ViewDataBinding.bind. Both substitute the default
 * DataBindingComponent when none is given. The subclass fills the button field once, through the
 * constructor.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import io.belledex.telematica.R;

public abstract class EmptyTripsItemBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  protected EmptyTripsItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      Button button) {
    super(bindingComponent, root_, localFieldCount);
    this.button = button;
  }

  @NonNull
  public static EmptyTripsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root through so the inflated view gets layout parameters from it. The view is added to
   * root only when attachToRoot is true.
   */
  @NonNull
  public static EmptyTripsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (EmptyTripsItemBinding)DataBindingUtil.inflate(inflater, R.layout.empty_trips_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static EmptyTripsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent and no attachment, leaving the returned root detached.
   */
  @NonNull
  public static EmptyTripsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (EmptyTripsItemBinding)DataBindingUtil.inflate(inflater, R.layout.empty_trips_item, null, false, bindingComponent);
  }

  public static EmptyTripsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated empty_trips_item view rather than creating a new one.
   */
  public static EmptyTripsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (EmptyTripsItemBinding)bind(bindingComponent, view, R.layout.empty_trips_item);
  }
}
