/*
 * Gives typed access to the item_fingerprint layout: one ImageView plus a Drawable and a click
 * listener that the layout reads. The static inflate and bind factories pass
 * R.layout.item_fingerprint to DataBindingUtil or ViewDataBinding.bind and cast the result to this
 * type. A concrete subclass supplies the setters, which write the protected fields that the
 * getters here return.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.belledex.telematica.R;

public abstract class ItemFingerprintBinding extends ViewDataBinding {
  /**
   * Last value given to setDrawable, or null until it is first called; the subclass writes it and
   * reads it again when it rebinds.
   */
  protected Drawable mDrawable;

  protected View.OnClickListener mOnClickListener;

  /**
   * Handed in once by the constructor from the views found in the inflated layout, and never
   * reassigned.
   */
  @NonNull
  public final ImageView imageView;

  protected ItemFingerprintBinding(android.databinding.DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @Nullable
  public Drawable getDrawable() {
    return mDrawable;
  }

  public abstract void setDrawable(@Nullable Drawable drawable);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  /**
   * When attachToRoot is true the inflated view is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using android.databinding.DataBindingUtil.getDefaultComponent() as the component argument.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The cast narrows DataBindingUtil's generic result and throws ClassCastException if the
    // binding for this layout is of another type.
    return (ItemFingerprintBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_fingerprint, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // No parent and no attaching, so the caller must add the returned root view to a container
    // itself.
    return (ItemFingerprintBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_fingerprint, null, false, bindingComponent);
  }

  public static ItemFingerprintBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from item_fingerprint instead of inflating a new one.
   */
  public static ItemFingerprintBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ItemFingerprintBinding)bind(bindingComponent, view, R.layout.item_fingerprint);
  }
}
