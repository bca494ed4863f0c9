/*
 * Binds an ImageView root to a drawable and a click listener. Each setter stores its value, sets a
 * dirty bit and schedules a rebind. executeBindings applies only the parts whose bits are set. The
 * bits are in the reverse order from the car-mark item: the drawable is 0x1 and the listener 0x2.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

public class ItemDrawableBindingImpl extends ItemDrawableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 is the drawable, 0x2 the listener and 0x4 the first full bind from invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemDrawableBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, because the root itself is the ImageView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemDrawableBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[0]
            );
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks tested in executeBindings, so the first pass sets both
                // the image and the listener.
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
        // Variable id 6 goes to the listener and 2 to the drawable; any other id returns false.
        if (6 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setDrawable((Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setDrawable(@Nullable Drawable Drawable) {
        this.mDrawable = Drawable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            // Flags are read and cleared under the lock, so a setter called during the pass
            // schedules another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable drawable = mDrawable;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // 0x5 means the drawable or the initial bind. After only setDrawable, dirtyFlags is 0x1,
        // so the image is set, and 0x1 & 0x6 is 0, so the listener is left alone.
        long PresenterDirtyFlags = dirtyFlags & 0x5L;





        // 0x6 means the listener or the initial bind; a null listener is passed to the view as is.
        if ((dirtyFlags & 0x6L) != 0) {

            this.imageView.setOnClickListener(onClickListener);
        }
        if (PresenterDirtyFlags != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, drawable);
        }
    }
    /* flag mapping
        flag 0 (0x1L): drawable
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
