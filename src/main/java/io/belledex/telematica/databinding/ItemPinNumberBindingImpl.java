/*
 * Binds a background drawable onto a FrameLayout root and a string onto its child TextView.
 * Setters store the value, set bit 0x1 for the background or 0x2 for the number, notify and
 * request a rebind. executeBindings takes and clears the bits under the lock and calls the library
 * binding adapters only for changed values. invalidateAll sets 0x4, which both masks include, to
 * force both updates.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ItemPinNumberBindingImpl extends ItemPinNumberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    @NonNull
    private final android.widget.TextView numberView;

    public ItemPinNumberBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 becomes the FrameLayout and slot 1 the TextView, as the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemPinNumberBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.numberView = (android.widget.TextView) bindings[1];
        this.numberView.setTag(null);
        setRootTag(root);
        // Called once the views are set; it replaces the all-ones start value with 0x4, so the
        // first pass applies both values, which are null at that point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 9 routes to setBackground and id 8 to setNumber, the same ids given to
        // notifyPropertyChanged; other ids return false and change nothing.
        if (9 == variableId) {
            setBackground((android.graphics.drawable.Drawable) variable);
        }
        else if (8 == variableId) {
            setNumber((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBackground(@Nullable android.graphics.drawable.Drawable Background) {
        this.mBackground = Background;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setNumber(@Nullable String Number) {
        this.mNumber = Number;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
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
            // Taken and reset together under the lock, so bits set by a concurrent setter survive
            // to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable background = mBackground;
        java.lang.String number = mNumber;

        // Example: after only setBackground, dirtyFlags is 0x1; 0x1 & 0x5 is 1 so the background
        // is applied, and 0x1 & 0x6 is 0 so the text is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.frameLayout, background);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.numberView, number);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): background
        flag 1 (0x2L): number
        flag 2 (0x4L): null
    flag mapping end*/
}
