/*
 * Holds the view references and change tracking for one control button layout: a root
 * LinearLayout, a button image, a progress bar and three views found by id. setImage and
 * setImageBackground store a drawable, set one bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and applies only the
 * changed drawables. invalidateAll sets a third bit that makes the next pass apply both drawables.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.belledex.telematica.R;

public class CarstateCarControlsButtonBindingImpl extends CarstateCarControlsButtonBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 5 are found by id; slots 0 to 2 are the root, the progress bar and the image
        // button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clickAbleArea, 3);
        sViewsWithIds.put(R.id.buttonBackground, 4);
        sViewsWithIds.put(R.id.textView, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CarstateCarControlsButtonBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 through 5, matching the largest index read in the private constructor
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CarstateCarControlsButtonBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (io.belledex.telematica.view.SDLTextView) bindings[5]
            );
        this.buttonView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressView.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, so the first pass applies both drawables even if no setter has run yet.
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
        // Id 1 maps to the image and 11 to the background, the same ids the setters pass to
        // notifyPropertyChanged. Any other id returns false and changes nothing. A value that is
        // not a Drawable throws ClassCastException at the cast.
        if (1 == variableId) {
            setImage((android.graphics.drawable.Drawable) variable);
        }
        else if (11 == variableId) {
            setImageBackground((android.graphics.drawable.Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImage(@Nullable android.graphics.drawable.Drawable Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setImageBackground(@Nullable android.graphics.drawable.Drawable ImageBackground) {
        this.mImageBackground = ImageBackground;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are copied and zeroed under the lock, a setter that runs during
            // this pass sets its bit again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.graphics.drawable.Drawable image = mImage;
        android.graphics.drawable.Drawable imageBackground = mImageBackground;

        // 0x5 is the image bit plus the full-rebind bit. After only setImage, 0x1 & 0x5 = 0x1, so
        // the image is applied, while 0x1 & 0x6 = 0 skips the background.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.buttonView, image);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The background drawable is applied to the progress bar.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.progressView, imageBackground);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change ever marks this binding dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): imageBackground
        flag 2 (0x4L): null
    flag mapping end*/
}
