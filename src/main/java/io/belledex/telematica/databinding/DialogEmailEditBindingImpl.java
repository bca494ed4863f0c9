/*
 * Builds the email edit binding from one scan of the hierarchy that yields the frame root and six
 * views with ids. It passes them to the parent constructor and keeps a single dirty flag. With no
 * variables or observable fields, the binding lifecycle only sets, tests and clears that flag.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DialogEmailEditBindingImpl extends DialogEmailEditBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot map; slot 0 is the root, so the six ids fill slots 1 to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.belledex.telematica.R.id.progressBar, 1);
        sViewsWithIds.put(io.belledex.telematica.R.id.text, 2);
        sViewsWithIds.put(io.belledex.telematica.R.id.title, 3);
        sViewsWithIds.put(io.belledex.telematica.R.id.comment, 4);
        sViewsWithIds.put(io.belledex.telematica.R.id.close_btn, 5);
        sViewsWithIds.put(io.belledex.telematica.R.id.ok_button, 6);
    }
    /**
     * Starts all bits set; the constructor's invalidateAll overwrites it with 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DialogEmailEditBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 7 is the root plus six ids. For example, ok_button maps to slot 6 and becomes
        // okButton, and close_btn to slot 5 and becomes closeBtn.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogEmailEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order: closeBtn, comment,
        // okButton, progressBar, text, title take slots 5, 4, 6, 1, 2, 3. A mismatched view type
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.support.design.widget.TextInputEditText) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag after mapping, then setRootTag stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the instance lock to match the locked reads elsewhere.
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
        // Accepts any variable id, reporting true, and keeps nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flag to 0 under the lock, so hasPendingBindings is false until invalidateAll
        // runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
