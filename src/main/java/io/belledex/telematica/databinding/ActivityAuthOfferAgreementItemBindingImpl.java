/*
 * Concrete binding for activity_auth_offer_agreement_item. mapBindings fills a two-slot array from
 * the root using the static id table. The constructor passes slot 1 to the parent as the text view
 * and keeps slot 0 as the ScrollView root. It then calls invalidateAll, which sets a dirty bit and
 * requests a rebind; executeBindings only clears the flags.
 */
package io.belledex.telematica.databinding;

import android.arch.lifecycle.ViewModel;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

public class ActivityAuthOfferAgreementItemBindingImpl extends io.belledex.telematica.databinding.ActivityAuthOfferAgreementItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots for mapBindings; slot 0 holds the root, so textView takes 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(io.belledex.telematica.R.id.textView, 1);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public ActivityAuthOfferAgreementItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the array: root at 0, textView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityAuthOfferAgreementItemBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (io.belledex.telematica.view.SDLTextView) bindings[1]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings resets it.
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
        // 4 is the only id accepted; any other returns false so the caller knows nothing was set.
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
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field changes are tracked and every report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under the lock keeps a concurrent invalidateAll from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
