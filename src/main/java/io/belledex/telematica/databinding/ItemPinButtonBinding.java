/*
 * Typed handle for the item_pin_button layout, carrying a text string and a click listener but
 * exposing no view fields. The inflate overloads without a component use DataBindingUtil's default
 * and delegate to the overloads that pass R.layout.item_pin_button. The bind overloads attach to a
 * view inflated elsewhere. The setters are abstract and write the protected fields that the
 * getters return.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.belledex.telematica.R;

public abstract class ItemPinButtonBinding extends ViewDataBinding {
  /**
   * Null until setOnClickListener runs; written by the subclass setter.
   */
  protected View.OnClickListener mOnClickListener;

  protected String mText;

  /**
   * Takes no view arguments, because this type holds no references to child views.
   */
  protected ItemPinButtonBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  /**
   * When attachToRoot is true the button view is added to root; otherwise root only gives layout
   * parameters.
   */
  @NonNull
  public static ItemPinButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using android.databinding.DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPinButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The cast throws ClassCastException if this layout's binding is of another type.
    return (ItemPinButtonBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_pin_button, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemPinButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPinButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller must add the returned view to a container itself.
    return (ItemPinButtonBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_pin_button, null, false, bindingComponent);
  }

  public static ItemPinButtonBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view from item_pin_button instead of inflating a new one.
   */
  public static ItemPinButtonBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ItemPinButtonBinding)bind(bindingComponent, view, R.layout.item_pin_button);
  }
}
