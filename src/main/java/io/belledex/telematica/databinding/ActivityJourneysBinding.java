/*
 * Abstract typed handle for the journeys screen layout, with eight final view fields that a
 * subclass fills from a scan of the inflated views. The inflate overloads inflate
 * R.layout.activity_journeys through DataBindingUtil, and bind attaches to a view that is already
 * inflated. Every overload without a component argument passes the default component. Each result
 * is cast to this type, which holds only if that layout maps to a subclass of it.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.belledex.telematica.R;

public abstract class ActivityJourneysBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout bottomSheet;

  @NonNull
  public final com.prolificinteractive.materialcalendarview.MaterialCalendarView calendarView;

  @NonNull
  public final android.widget.Button cancelButton;

  @NonNull
  public final android.view.View clickAbleArea;

  @NonNull
  public final android.widget.Button dateButton;

  @NonNull
  public final android.widget.ImageView dateIcon;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvJourneys;

  @NonNull
  public final android.support.v7.widget.Toolbar toolbar;

  /**
   * _localFieldCount tells the base how many observable fields the subclass watches. Each view
   * field is assigned exactly once here.
   */
  protected ActivityJourneysBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount, android.widget.LinearLayout bottomSheet,
      com.prolificinteractive.materialcalendarview.MaterialCalendarView calendarView,
      android.widget.Button cancelButton, android.view.View clickAbleArea,
      android.widget.Button dateButton, android.widget.ImageView dateIcon,
      android.support.v7.widget.RecyclerView rvJourneys, android.support.v7.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.calendarView = calendarView;
    this.cancelButton = cancelButton;
    this.clickAbleArea = clickAbleArea;
    this.dateButton = dateButton;
    this.dateIcon = dateIcon;
    this.rvJourneys = rvJourneys;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityJourneysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityJourneysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // params.
    return (ActivityJourneysBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_journeys, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityJourneysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityJourneysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the view is detached and gets no layout params from a container.
    return (ActivityJourneysBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_journeys, null, false, bindingComponent);
  }

  public static ActivityJourneysBinding bind(@NonNull android.view.View view) {
    // Uses the default component.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityJourneysBinding bind(@NonNull android.view.View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view must be the root of an activity_journeys layout for the cast to hold.
    return (ActivityJourneysBinding)bind(bindingComponent, view, R.layout.activity_journeys);
  }
}
