/*
 * Gives typed access to the activity_journey_overview layout through fifteen final view fields.
 * These include the app bar, toolbar, scroll and card containers, a progress bar, a plain empty
 * view, a button, start and finish texts and an average speed text. It also holds views of the
 * StaticMapView, SmallCircleScoringView, SpeedChartView, DrivingReportGridView and
 * IncidentsReportView types. No bound variable is declared. Each static inflate form goes through
 * DataBindingUtil.inflate and each bind form through ViewDataBinding.bind, with the
 * activity_journey_overview layout id and the default component when none is given.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import io.belledex.telematica.dashboard.statistics.charts.SpeedChartView;
import io.belledex.telematica.view.DrivingReportGridView;
import io.belledex.telematica.view.IncidentsReportView;
import io.belledex.telematica.view.SmallCircleScoringView;
import io.belledex.telematica.view.map.StaticMapView;

public abstract class ActivityJourneyOverviewBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final TextView avarageSpeedValue;
    @NonNull
    public final CardView card;
    @NonNull
    public final DrivingReportGridView drivingReport;
    /**
     * Typed as plain View, so only View methods are reachable without a cast.
     */
    @NonNull
    public final View emptyView;
    @NonNull
    public final IncidentsReportView incidentsReport;
    @NonNull
    public final Button journeyOverviewBtnHide;
    /**
     * The field types are fixed custom classes, so the layout must declare these classes, or
     * subclasses of them, at the matching ids.
     */
    @NonNull
    public final StaticMapView mapView;
    @NonNull
    public final NestedScrollView nestedScroll;
    /**
     * ContentLoadingProgressBar provides show and hide calls for this progress bar.
     */
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final SmallCircleScoringView score;
    @NonNull
    public final SpeedChartView speedChartView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvFinish;
    @NonNull
    public final TextView tvStart;

    /**
     * Arguments follow the field order and are stored unchanged. localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected ActivityJourneyOverviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appbar
        , TextView avarageSpeedValue
        , CardView card
        , DrivingReportGridView drivingReport
        , View emptyView
        , IncidentsReportView incidentsReport
        , Button journeyOverviewBtnHide
        , StaticMapView mapView
        , NestedScrollView nestedScroll
        , ContentLoadingProgressBar progressBar
        , SmallCircleScoringView score
        , SpeedChartView speedChartView
        , Toolbar toolbar
        , TextView tvFinish
        , TextView tvStart
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.avarageSpeedValue = avarageSpeedValue;
        this.card = card;
        this.drivingReport = drivingReport;
        this.emptyView = emptyView;
        this.incidentsReport = incidentsReport;
        this.journeyOverviewBtnHide = journeyOverviewBtnHide;
        this.mapView = mapView;
        this.nestedScroll = nestedScroll;
        this.progressBar = progressBar;
        this.score = score;
        this.speedChartView = speedChartView;
        this.toolbar = toolbar;
        this.tvFinish = tvFinish;
        this.tvStart = tvStart;
    }
    @NonNull
    public static ActivityJourneyOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityJourneyOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only while activity_journey_overview belongs to this binding type. A null
        // root with attachToRoot true leaves nothing to attach to.
        return (ActivityJourneyOverviewBinding)DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.activity_journey_overview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityJourneyOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the overload below, using DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityJourneyOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and false, so the caller must attach the returned root.
        return (ActivityJourneyOverviewBinding)DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.activity_journey_overview, null, false, bindingComponent);
    }
    public static ActivityJourneyOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityJourneyOverviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Returns the binding the base class finds on view or creates for it. view must come from
        // activity_journey_overview, or the cast fails.
        return (ActivityJourneyOverviewBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.activity_journey_overview);
    }
}
