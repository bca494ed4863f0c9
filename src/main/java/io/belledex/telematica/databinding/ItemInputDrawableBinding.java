/*
 * Exposes the item_input_drawable layout as a typed object holding one ImageView and the two
 * values that the layout binds, a Drawable and a click listener. The inflate overloads without a
 * component use DataBindingUtil's default one and delegate to the overloads that name the layout
 * resource. The bind overloads attach to a view that already exists. The setters are left abstract
 * and write the protected fields that the getters read.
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

public abstract class ItemInputDrawableBinding extends ViewDataBinding {
  /**
   * Null until setDrawable runs; written by the subclass setter and read back when the view is
   * refreshed.
   */
  protected Drawable mDrawable;

  protected View.OnClickListener mOnClickListener;

  /**
   * Filled in by the constructor and fixed after that.
   */
  @NonNull
  public final ImageView imageView;

  protected ItemInputDrawableBinding(android.databinding.DataBindingComponent _bindingComponent,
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
   * If attachToRoot is false, root is used only to resolve the layout parameters of the inflated
   * view.
   */
  @NonNull
  public static ItemInputDrawableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with android.databinding.DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInputDrawableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The cast throws ClassCastException if DataBindingUtil returns a binding of a different type
    // for this layout.
    return (ItemInputDrawableBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_input_drawable, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemInputDrawableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInputDrawableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With a null parent the caller is responsible for placing the returned root view.
    return (ItemInputDrawableBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_input_drawable, null, false, bindingComponent);
  }

  public static ItemInputDrawableBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a view already inflated from item_input_drawable rather than creating a new one.
   */
  public static ItemInputDrawableBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (ItemInputDrawableBinding)bind(bindingComponent, view, R.layout.item_input_drawable);
  }
}
