/*
 * Gives typed access to the views of the fragment_auth_data_step_1 layout and carries an
 * AuthDataPersonalViewModel variable named presenter. The views include a toolbar, a card, several
 * text input layouts with two edit fields, an error text and a shadow image. The inflate and bind
 * overloads all resolve through DataBindingUtil or ViewDataBinding.bind with this layout id, using
 * the default DataBindingComponent when none is given. A concrete subclass supplies the views
 * through the constructor and implements setPresenter, and getPresenter reads back mPresenter.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel;

public abstract class FragmentAuthDataStep1Binding extends ViewDataBinding {

  /**
   * Holds the layout variable that getPresenter returns. It is null until something assigns it, so
   * callers must handle a missing presenter.
   */
  protected AuthDataPersonalViewModel mPresenter;

  @NonNull
  public final CardView cv0;

  @NonNull
  public final TextInputLayout exp;

  @NonNull
  public final TextInputEditText expEdit;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final TextInputLayout textInputLayout0;

  @NonNull
  public final TextInputLayout textInputLayout1;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextInputLayout textInputLayout3;

  @NonNull
  public final TextView textViewMenuItem;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextInputEditText yearEdit;

  @NonNull
  public final TextInputLayout years;

  /**
   * All thirteen view references arrive from the subclass in this parameter order and are fixed
   * afterwards. A swapped argument would silently attach the wrong view to a field.
   */
  protected FragmentAuthDataStep1Binding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      CardView cv0, TextInputLayout exp, TextInputEditText expEdit, ImageView shadow,
      TextInputLayout textInputLayout0, TextInputLayout textInputLayout1,
      TextInputLayout textInputLayout2, TextInputLayout textInputLayout3,
      TextView textViewMenuItem, Toolbar toolbar, TextView tvError, TextInputEditText yearEdit,
      TextInputLayout years) {
    super(bindingComponent, root_, localFieldCount);
    this.cv0 = cv0;
    this.exp = exp;
    this.expEdit = expEdit;
    this.shadow = shadow;
    this.textInputLayout0 = textInputLayout0;
    this.textInputLayout1 = textInputLayout1;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayout3 = textInputLayout3;
    this.textViewMenuItem = textViewMenuItem;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.yearEdit = yearEdit;
    this.years = years;
  }

  /**
   * Returns whatever is currently stored in mPresenter, which can be null.
   */
  @Nullable
  public AuthDataPersonalViewModel getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentAuthDataStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves the binding for this layout id and casts it to this type.
   */
  @NonNull
  public static FragmentAuthDataStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentAuthDataStep1Binding)DataBindingUtil.inflate(inflater, R.layout.fragment_auth_data_step_1, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentAuthDataStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with a null parent and no attachment.
   */
  @NonNull
  public static FragmentAuthDataStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentAuthDataStep1Binding)DataBindingUtil.inflate(inflater, R.layout.fragment_auth_data_step_1, null, false, bindingComponent);
  }

  public static FragmentAuthDataStep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from fragment_auth_data_step_1 instead of inflating a new
   * one.
   */
  public static FragmentAuthDataStep1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (FragmentAuthDataStep1Binding)bind(bindingComponent, view, R.layout.fragment_auth_data_step_1);
  }

  /**
   * Left abstract so the concrete binding decides how the presenter is stored and when the views
   * are refreshed.
   */
  public abstract void setPresenter(@Nullable AuthDataPersonalViewModel presenter);
}
