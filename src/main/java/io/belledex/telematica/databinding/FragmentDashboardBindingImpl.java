/*
 * Binds the dashboard layout: a CoordinatorLayout root whose FrameLayout include host carries the
 * view_insurance_details layout, next to three id-tagged views. Construction maps six slots,
 * passes them to FragmentDashboardBinding with one observed local field, the insurance-details
 * binding, and schedules a first pass. Invalidation, pending checks, lifecycle owner and binding
 * passes are each forwarded to the included binding. A change it reports sets a dirty bit here and
 * triggers a rebind of this parent.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import io.belledex.telematica.R;

public class FragmentDashboardBindingImpl extends FragmentDashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 root, 1 insuranceBottomSheet, 2 the insurance-details binding, 3 to 5 the
        // recycler view, progress bar and blackout layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 1 hosts the include, so view_insurance_details is bound separately and its binding
        // object is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"view_insurance_details"},
            new int[] {2},
            new int[] {io.belledex.telematica.R.layout.view_insurance_details});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.blackout_layout, 5);
    }
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;

    public FragmentDashboardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, local id 0, stands for the insurance-details binding and is what
        // onFieldChange switches on.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (io.belledex.telematica.databinding.ViewInsuranceDetailsBinding) bindings[2]
            , (android.support.v4.widget.ContentLoadingProgressBar) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            );
        // The include host and the root drop their mapping tags once referenced here.
        this.insuranceBottomSheet.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full rebind; bit 0x1 is kept for changes reported by the
                // included binding.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the included binding too, so one call refreshes the whole dashboard.
        insuranceDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts here because this binding's executeBindings runs it.
        if (insuranceDetails.hasPendingBindings()) {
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
        // Gives the included binding the same lifecycle owner as this one.
        insuranceDetails.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInsuranceDetails((io.belledex.telematica.databinding.ViewInsuranceDetailsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInsuranceDetails(io.belledex.telematica.databinding.ViewInsuranceDetailsBinding InsuranceDetails, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true so a rebind is requested; other field ids
        // return false and change no flags.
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
        // Runs the included binding's pass after this one's flags are cleared, since it depends on
        // this parent to run.
        executeBindingsOn(insuranceDetails);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
