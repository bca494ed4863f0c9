/*
 * Maps the status_icons layout: a LinearLayout root goes in slot 0, and eight child views found by
 * id go into slots 1 to 8 before being handed to the base class. Nothing is bound, so the dirty
 * flags only record that a first pass is pending, and executeBindings just clears them.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class StatusIconsBindingImpl extends StatusIconsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot; the slot numbers decide which array entry the constructor
        // casts to which field.
        sViewsWithIds.put(io.belledex.telematica.R.id.sosModePill, 1);
        sViewsWithIds.put(io.belledex.telematica.R.id.serviceModePill, 2);
        sViewsWithIds.put(io.belledex.telematica.R.id.guardModePill, 3);
        sViewsWithIds.put(io.belledex.telematica.R.id.tvEngineIcon, 4);
        sViewsWithIds.put(io.belledex.telematica.R.id.tvWebasto, 5);
        sViewsWithIds.put(io.belledex.telematica.R.id.tvDoors, 6);
        sViewsWithIds.put(io.belledex.telematica.R.id.tvService, 7);
        sViewsWithIds.put(io.belledex.telematica.R.id.tvToolbarIcon, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearLayout;

    public StatusIconsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StatusIconsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: guardModePill comes from
        // slot 3 and sosModePill from slot 1, matching the table above.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[5]
        );
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root tag is cleared; the children are reached through the id table.
        this.linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Returns true for every id while storing nothing.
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
            dirtyFlags = mDirtyFlags;
            // No view writes follow; the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
