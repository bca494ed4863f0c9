/*
 * Typed handle for the item_insurance_attribute layout, exposing its two TextViews, name and
 * value, and declaring no bound variables. The inflate overloads without a component substitute
 * DataBindingUtil's default and delegate to the overloads that pass the layout resource. The bind
 * overloads wrap a view already inflated from that layout.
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

public abstract class ItemInsuranceAttributeBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the inflated layout; callers write its text directly, since
   * the binding holds no variables.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView value;

  protected ItemInsuranceAttributeBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView name, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.value = value;
  }

  /**
   * When attachToRoot is true the new view is added to root; otherwise root only provides layout
   * parameters.
   */
  @NonNull
  public static ItemInsuranceAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using android.databinding.DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInsuranceAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The cast fails with ClassCastException if the binding for this layout is not of this type.
    return (ItemInsuranceAttributeBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_insurance_attribute, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemInsuranceAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInsuranceAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return (ItemInsuranceAttributeBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_insurance_attribute, null, false, bindingComponent);
  }

  public static ItemInsuranceAttributeBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to an existing view from item_insurance_attribute instead of inflating.
   */
  public static ItemInsuranceAttributeBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ItemInsuranceAttributeBinding)bind(bindingComponent, view, R.layout.item_insurance_attribute);
  }
}
