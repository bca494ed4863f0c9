/*
 * Concrete binding for the agreement-item layout; linkText shown in linkView is its only binding.
 * setLinkText stores the string, sets bit 0x1 and requests a rebind. executeBindings then clears
 * the flags and writes the text when that bit or the initial-pass bit 0x2 is set. The layout has
 * no observable fields, so onFieldChange never schedules work.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.belledex.telematica.R;

public class AuthOfferAgreementItemBindingImpl extends AuthOfferAgreementItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // btn, tvCaption and the checkbox are found by id at slots 2 to 4; linkView (slot 1) and
        // the root CardView (slot 0) come from binding tags.
        sViewsWithIds.put(R.id.btn, 2);
        sViewsWithIds.put(R.id.tvCaption, 3);
        sViewsWithIds.put(R.id.agrementcheckBox, 4);
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;

    // Stale state flags for reuse
    private long mDirtyFlags = -1L;

    public AuthOfferAgreementItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of array slots, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AuthOfferAgreementItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, since no field in this layout is watched.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatCheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.linkView.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone forces the first write of linkText because executeBindings tests
                // mask 0x3.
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
        // Variable id 5 is linkText; any other id returns false so the caller knows it was not
        // applied.
        if (5 == variableId) {
            setLinkText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLinkText(@Nullable String LinkText) {
        this.mLinkText = LinkText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so a setLinkText that arrives during the pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // linkText
        java.lang.String linkText = mLinkText;

        // Example: setLinkText after the first pass leaves 0x1, and 0x1 & 0x3 is nonzero, so the
        // text is written; with no bits set nothing is done.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.linkView, linkText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): linkText
        flag 1 (0x2L): null
    flag mapping end*/
}
