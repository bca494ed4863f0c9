/*
 * Binds the car-state layout, whose CoordinatorLayout root holds an include host with the
 * carcontrol_toast layout and six id-tagged views. Construction maps nine slots, passes them to
 * FragmentCarstateBinding with one observed local field, the toast binding, and schedules a first
 * pass. Every lifecycle call is forwarded to the toast: invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on both bindings. A change reported by the toast
 * sets its own dirty bit and triggers a rebind of this parent.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import io.belledex.telematica.R;

public class FragmentCarstateBindingImpl extends FragmentCarstateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root CoordinatorLayout, 1 notificationLayout, 2 the included toast
        // binding, and 3 to 8 the id-tagged views.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Slot 1 is the include host; the carcontrol_toast layout inside it is bound on its own
        // and its binding object fills slot 2 instead of a plain view.
        sIncludes.setIncludes(1, 
            new String[] {"carcontrol_toast"},
            new int[] {2},
            new int[] {io.belledex.telematica.R.layout.carcontrol_toast});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.backgroundFrame, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.controls, 6);
        sViewsWithIds.put(R.id.bottom_sheet, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
    }
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;

    public FragmentCarstateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCarstateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the toast binding, observed as local field id 0, which onFieldChange
        // dispatches on.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (io.belledex.telematica.view.CarStateCarControlsView) bindings[6]
            , (io.belledex.telematica.view.AnimatedLayout) bindings[1]
            , (android.support.v4.widget.ContentLoadingProgressBar) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (io.belledex.telematica.databinding.CarcontrolToastBinding) bindings[2]
            );
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root and the include host lose their mapping tags once both are held by reference.
        this.notificationLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 asks for a full rebind of this binding; bit 0x1 is reserved for toast
                // changes from onChangeToast, so this call leaves it clear.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the toast too means one call refreshes both layouts.
        toast.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toast counts as pending here, because this binding runs the toast's
        // pass from executeBindings.
        if (toast.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toast the same lifecycle owner so both bindings observe under one owner.
        toast.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToast((io.belledex.telematica.databinding.CarcontrolToastBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToast(io.belledex.telematica.databinding.CarcontrolToastBinding Toast, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which makes ViewDataBinding request a
        // rebind; any other field id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toast's pending bindings after this one's flags are cleared, since a contained
        // binding does not schedule its own pass.
        executeBindingsOn(toast);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
