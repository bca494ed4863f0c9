/*
 * Fills CarstateAutoAddItemBinding with the views of carstate_auto_add_item and keeps the dirty
 * state. mapBindings produces five slots: slot 0 is the ConstraintLayout root, and slots 1 to 4
 * are the ids listed in sViewsWithIds. The constructor casts slots 1 to 4 into the parent
 * constructor in that order. invalidateAll sets mDirtyFlags, hasPendingBindings reads it and
 * executeBindings zeroes it, each under the object lock.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.belledex.telematica.R;

public class CarstateAutoAddItemBindingImpl extends CarstateAutoAddItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps view ids to slot numbers: hand 1, hand_long 2, robot 3, title 4. Slot 0 is left for
        // the root, which is why mapBindings is asked for 5 slots.
        sViewsWithIds.put(R.id.hand, 1);
        sViewsWithIds.put(R.id.hand_long, 2);
        sViewsWithIds.put(R.id.robot, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * All bits are set until the first executeBindings, so hasPendingBindings returns true from
     * the moment the binding exists.
     */
    private long mDirtyFlags = -1L;

    public CarstateAutoAddItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CarstateAutoAddItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The root is kept privately, not exposed, so only the four id'd views are public fields.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, so after this call hasPendingBindings is true until the
                // scheduled pass runs.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this reset, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
