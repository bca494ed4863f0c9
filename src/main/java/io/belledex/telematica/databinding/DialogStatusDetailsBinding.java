/*
 * Gives typed access to the six text views of the dialog_status_details layout and creates or
 * attaches that binding. Every inflate overload ends in DataBindingUtil.inflate with this layout
 * id, and both bind overloads end in ViewDataBinding.bind. Each fills in the default
 * DataBindingComponent when none is passed. The concrete subclass supplies the view references
 * once, through the protected constructor, and they stay fixed after that.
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
import android.widget.TextView;

import io.belledex.telematica.R;

public abstract class DialogStatusDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView doors;

  @NonNull
  public final TextView engine;

  @NonNull
  public final TextView heather;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView service;

  @NonNull
  public final TextView signal;

  /**
   * Stores each view handed in by the subclass. The base constructor receives localFieldCount, the
   * number of observable fields the binding tracks.
   */
  protected DialogStatusDetailsBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      TextView doors, TextView engine, TextView heather, TextView okButton, TextView service,
      TextView signal) {
    super(bindingComponent, root_, localFieldCount);
    this.doors = doors;
    this.engine = engine;
    this.heather = heather;
    this.okButton = okButton;
    this.service = service;
    this.signal = signal;
  }

  @NonNull
  public static DialogStatusDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root lets the inflated view take layout parameters from that parent. It is added to
    // root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStatusDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (DialogStatusDetailsBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_status_details, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogStatusDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStatusDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached and has
    // no parent layout parameters.
    return (DialogStatusDetailsBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_status_details, null, false, bindingComponent);
  }

  public static DialogStatusDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view tree inflated from dialog_status_details instead of inflating a new
   * one.
   */
  public static DialogStatusDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (DialogStatusDetailsBinding)bind(bindingComponent, view, R.layout.dialog_status_details);
  }
}
