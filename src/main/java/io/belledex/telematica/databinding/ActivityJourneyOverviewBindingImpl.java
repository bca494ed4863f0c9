/*
 * Binds the journey overview layout to typed view fields. A static table assigns fifteen view ids
 * to slots 1 to 15. mapBindings fills a 16-slot array from the inflated root, with the root
 * RelativeLayout in slot 0, and the private constructor casts each slot into the parent's fields.
 * The layout has no variables or observed fields, so the dirty-flag word only carries the
 * invalidate-all bit, and executeBindings clears it without touching any view.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.belledex.telematica.R;

public class ActivityJourneyOverviewBindingImpl extends ActivityJourneyOverviewBinding  {

    /**
     * Null because the layout has no include tags, so no nested binding is created.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indices cast in the private constructor. For example,
     * R.id.mapView goes to slot 7 and is read back as bindings[7], a StaticMapView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.tvStart, 4);
        sViewsWithIds.put(R.id.tvFinish, 5);
        sViewsWithIds.put(R.id.score, 6);
        sViewsWithIds.put(R.id.mapView, 7);
        sViewsWithIds.put(R.id.nestedScroll, 8);
        sViewsWithIds.put(R.id.emptyView, 9);
        sViewsWithIds.put(R.id.card, 10);
        sViewsWithIds.put(R.id.incidentsReport, 11);
        sViewsWithIds.put(R.id.avarageSpeedValue, 12);
        sViewsWithIds.put(R.id.speedChartView, 13);
        sViewsWithIds.put(R.id.drivingReport, 14);
        sViewsWithIds.put(R.id.journey_overview_btn_hide, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityJourneyOverviewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: the root at 0 plus the fifteen ids. It must stay one above the
        // largest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityJourneyOverviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. Arguments follow the parent's parameter order, not slot
        // order, so the second one is bindings[12].
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.support.v7.widget.CardView) bindings[10]
            , (io.belledex.telematica.view.DrivingReportGridView) bindings[14]
            , (android.view.View) bindings[9]
            , (io.belledex.telematica.view.IncidentsReportView) bindings[11]
            , (android.widget.Button) bindings[15]
            , (io.belledex.telematica.view.map.StaticMapView) bindings[7]
            , (android.support.v4.widget.NestedScrollView) bindings[8]
            , (android.support.v4.widget.ContentLoadingProgressBar) bindings[3]
            , (io.belledex.telematica.view.SmallCircleScoringView) bindings[6]
            , (io.belledex.telematica.dashboard.statistics.charts.SpeedChartView) bindings[13]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so it can be found from that view
        // later.
        setRootTag(root);
        // Sets the single dirty bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any other pending bits with the one bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending; this reads false again once executeBindings
            // has cleared the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and stores nothing, since there is no variable to hold.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear happen under the same lock as invalidateAll, so a request made after
            // the clear sets the bit again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
