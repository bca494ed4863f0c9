/*
 * Concrete binding for activity_auth_offer_contract. mapBindings fills a three-slot array from the
 * root using the static table, which puts textView at 1 and btnAction at 2. The constructor hands
 * both views to the parent and keeps slot 0 as the LinearLayout root. It then calls invalidateAll,
 * which sets a dirty bit and requests a rebind. executeBindings only clears the flags, and the
 * presenter setter only stores its argument.
 */
package io.belledex.telematica.databinding;

import android.arch.lifecycle.ViewModel;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ActivityAuthOfferContractBindingImpl extends io.belledex.telematica.databinding.ActivityAuthOfferContractBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so ids start at 1; these numbers must match the casts in the private
        // constructor.
        sViewsWithIds.put(io.belledex.telematica.R.id.textView, 1);
        sViewsWithIds.put(io.belledex.telematica.R.id.btnAction, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAuthOfferContractBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root at 0, textView at 1, btnAction at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityAuthOfferContractBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Slot 2 goes first because the parent takes btnAction before textView; swapping the order
        // would cast the wrong view.
        super(bindingComponent, root_, 0
            , (android.widget.Button) bindings[2]
            , (io.belledex.telematica.view.SDLTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        // Only variable id 4 is recognised; other ids leave the binding unchanged and return
        // false.
        if (4 == variableId) {
            setPresenter((ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable ViewModel Presenter) {
        // The value is stored without marking anything dirty, so no rebind follows.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked fields, every change report is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the flags under the lock so an invalidateAll running at the same time is not
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
