/*
 * Typed handle for the item_phone_code_selector layout: a RadioButton field plus title and code
 * strings that the layout binds. The inflate overloads without a component fill in
 * DataBindingUtil's default and delegate to the ones that name the layout resource. The bind
 * overloads wrap a view that already exists. The abstract setters write the protected fields that
 * the getters return.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import io.belledex.telematica.R;

public abstract class ItemPhoneCodeSelectorBinding extends ViewDataBinding {
  /**
   * Null until setCode runs; the subclass reads it when it refreshes the views.
   */
  protected String mCode;

  protected String mTitle;

  /**
   * Supplied by the constructor and not reassigned; the title and code text views are held by the
   * subclass instead.
   */
  @NonNull
  public final RadioButton radioButton;

  protected ItemPhoneCodeSelectorBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
  }

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getCode() {
    return mCode;
  }

  public abstract void setCode(@Nullable String code);

  /**
   * If attachToRoot is true the inflated row is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemPhoneCodeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with android.databinding.DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPhoneCodeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The cast throws ClassCastException if DataBindingUtil returns another binding type for this
    // layout.
    return (ItemPhoneCodeSelectorBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_phone_code_selector, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemPhoneCodeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPhoneCodeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the caller must attach the returned view.
    return (ItemPhoneCodeSelectorBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_phone_code_selector, null, false, bindingComponent);
  }

  public static ItemPhoneCodeSelectorBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a row already inflated from item_phone_code_selector rather than inflating a new one.
   */
  public static ItemPhoneCodeSelectorBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ItemPhoneCodeSelectorBinding)bind(bindingComponent, view, R.layout.item_phone_code_selector);
  }
}
