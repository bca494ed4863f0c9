/*
 * Finds the five views of the battery automation layout in one pass and hands the four named ones
 * to FragmentAutomationBatteryBinding. The static table gives each view id its slot in the array
 * that mapBindings fills. The private constructor casts those slots to the parent's field types
 * and readies the root view. After that, invalidateAll, hasPendingBindings and executeBindings
 * only set, test or clear one dirty flag.
 */
package io.belledex.telematica.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import io.belledex.telematica.R;

/**
 * Binding for the fragment_automation_battery layout. It declares no variables and observes no
 * fields, so a rebind only clears the dirty flags.
 */
public class FragmentAutomationBatteryBindingImpl extends FragmentAutomationBatteryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its tag "layout/fragment_automation_battery_0"; the views
        // below are found by id. The total of 5 must match the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        // Slots follow this table, not the parent's field order: temp_scroll is 1 and time_scroll
        // is 2, while the two switches take 3 and 4.
        sViewsWithIds.put(R.id.temp_scroll, 1);
        sViewsWithIds.put(R.id.time_scroll, 2);
        sViewsWithIds.put(R.id.switchView, 3);
        sViewsWithIds.put(R.id.switchVoltageView, 4);
    }
    @NonNull
    private final android.view.View mboundView0;

    public FragmentAutomationBatteryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAutomationBatteryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this layout observes no fields. The casts put the slots into the parent's
        // argument order, so switchView gets bindings[3] and tempScroll gets bindings[1].
        super(bindingComponent, root, 0
            , (io.belledex.telematica.view.CustomSwitchView) bindings[3]
            , (io.belledex.telematica.view.CustomSwitchView) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // The root's layout tag was needed only to find the root in mapBindings. setRootTag then
        // marks the root with this binding instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding starts with a rebind pending, so the first pass of bindings clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout uses, and any non-zero value means a rebind is
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // The flags are read and zeroed under the same lock invalidateAll uses, so
            // hasPendingBindings returns false once this has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
