/*
 * Builds the journey dialog binding by mapping the root frame and six views with ids from one pass
 * over the hierarchy. It passes them to the parent constructor and tracks a single dirty flag.
 * Nothing is bound to variables or observables, so executing bindings only clears the flag.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DialogJourneyBindingImpl extends DialogJourneyBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 is the root, so title through send_btn take slots 1 to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.belledex.telematica.R.id.title, 1);
        sViewsWithIds.put(io.belledex.telematica.R.id.place, 2);
        sViewsWithIds.put(io.belledex.telematica.R.id.reason, 3);
        sViewsWithIds.put(io.belledex.telematica.R.id.comment, 4);
        sViewsWithIds.put(io.belledex.telematica.R.id.cancel_btn, 5);
        sViewsWithIds.put(io.belledex.telematica.R.id.send_btn, 6);
    }
    /**
     * All bits set until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public DialogJourneyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 7 is the root plus six ids; reason maps to slot 3, so bindings[3] becomes the
        // reason field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogJourneyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order: bindings[0], the root, becomes
        // designBottomSheet, and cancelBtn and sendBtn come from slots 5 and 6. A type mismatch
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.support.design.widget.TextInputEditText) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Because designBottomSheet is the root, this clears the root's layout tag before
        // setRootTag stores this binding on it.
        this.designBottomSheet.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked write, matching the locked reads in hasPendingBindings and executeBindings.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted with true and its value discarded.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flag in one locked step, leaving no pending work.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
