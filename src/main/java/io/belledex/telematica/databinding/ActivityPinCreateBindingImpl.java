/*
 * Connects a PinCreateEditViewModel to the PIN creation screen. Its comment, commentColor and
 * error LiveData drive the comment TextView and the pin RecyclerView, and the close button calls
 * the presenter's onCancelClick. Changes are recorded as bits in mDirtyFlags: one bit per
 * LiveData, one for the presenter and one for a full refresh. setPresenter, invalidateAll and
 * onFieldChange only set bits and request a rebind. executeBindings later takes and clears the
 * bits under the lock, re-reads only the affected LiveData, re-registers observers on them and
 * pushes the values through Adapters.
 */
package io.belledex.telematica.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.pin.PinCreateEditViewModel;
import io.belledex.telematica.generated.callback.OnClickListener;
import io.belledex.telematica.utils.Adapters;

/**
 * Implements OnClickListener.Listener so the single click object created in the constructor can
 * call back into _internalCallbackOnClick.
 */
public class ActivityPinCreateBindingImpl extends ActivityPinCreateBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback17;
    // Dirty flag
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Only pin_input is found by id, into slot 4. Slots 0 to 3 are found through view tags,
        // which the constructor then clears with setTag(null).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pin_input, 4);
    }

    public ActivityPinCreateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a five-slot array: slot 0 is the root ConstraintLayout,
        // slots 1 to 3 are closeBtn, comment and pin, and slot 4 is pinInput.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPinCreateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, matching the three LiveData slots 0 to 2 that
        // onFieldChange and updateLiveDataRegistration use.
        super(bindingComponent, root, 3
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[4]
            );
        this.closeBtn.setTag(null);
        this.comment.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pin.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone is enough. Every mask tested in
                // executeBindings includes it; for example, 0x10 & 0x19 = 0x10 is non-zero. So all
                // three LiveData are re-read and the click listener is reattached.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due; only executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 4 is the variable id for presenter, the same id passed to notifyPropertyChanged in
            // setPresenter. Any other id returns false, telling the caller this binding has no
            // such variable.
            if (4 == variableId) {
                setPresenter((PinCreateEditViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable PinCreateEditViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x8 is contained in masks 0x19, 0x1a and 0x1c, so a new presenter refreshes
            // comment, error and colour together. For example, 0x8 & 0x1a = 0x8, which is
            // non-zero.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        // Schedules a rebind rather than binding immediately, so several changes made before it
        // runs are applied in one executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is comment, 1 is error
        // and 2 is commentColor. An unknown slot returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangePresenterComment((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangePresenterError((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangePresenterCommentColor((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the LiveData value itself changed. Only then is the matching bit set and
     * true returned so a rebind follows; the two handlers below follow the same rule with bits 0x2
     * and 0x4.
     */
    private boolean onChangePresenterComment(MutableLiveData<Integer> PresenterComment, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePresenterError(MutableLiveData<Boolean> PresenterError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePresenterCommentColor(MutableLiveData<Integer> PresenterCommentColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets the flags under the lock, so a change arriving while the views
            // are updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter
        PinCreateEditViewModel Presenter = mPresenter;
        // presenter.comment
        MutableLiveData<Integer> PresenterComment = null;
        // presenter.error
        MutableLiveData<Boolean> PresenterError = null;
        // presenter.error != null
        boolean PresenterErrorJavaLangObjectNull = false;
        // presenter.commentColor
        MutableLiveData<Integer> PresenterCommentColor = null;
        // presenter.commentColor.getValue()
        Integer PresenterCommentColorGetValue = null;
        // unboxed presenter.error.getValue(), false when missing
        boolean PresenterErrorJavaLangObjectNullPresenterError = false;
        // presenter.comment.getValue()
        Integer PresenterCommentGetValue = null;
        // presenter.error != null ? presenter.error.getValue() : null
        Boolean PresenterErrorJavaLangObjectNullPresenterErrorGetValue = null;

        // 0x1f covers all five bits; when none of them is set, no LiveData is read.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (Presenter != null) {
                    // read presenter.comment
                    PresenterComment = Presenter.comment;
                }
                // Runs even when PresenterComment is null, so the observer on a previous
                // presenter's LiveData is dropped when the presenter is cleared or replaced.
                updateLiveDataRegistration(0, PresenterComment);

                if (PresenterComment != null) {
                    // read presenter.comment.getValue()
                    PresenterCommentGetValue = PresenterComment.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (Presenter != null) {
                    // read presenter.error
                    PresenterError = Presenter.error;
                }
                updateLiveDataRegistration(1, PresenterError);

                PresenterErrorJavaLangObjectNull = (PresenterError) != (null);
                if (PresenterErrorJavaLangObjectNull) {
                        PresenterErrorJavaLangObjectNullPresenterErrorGetValue = PresenterError.getValue();
                }

                // read presenter.error.getValue()
                PresenterErrorJavaLangObjectNullPresenterError = ViewDataBinding.safeUnbox(PresenterErrorJavaLangObjectNullPresenterErrorGetValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (Presenter != null) {
                    // read presenter.commentColor
                    PresenterCommentColor = Presenter.commentColor;
                }
                updateLiveDataRegistration(2, PresenterCommentColor);

                if (PresenterCommentColor != null) {
                    // read presenter.commentColor.getValue()
                    PresenterCommentColorGetValue = PresenterCommentColor.getValue();
                }
            }
        }
        // Only the full-refresh bit reattaches the listener. A presenter change needs no
        // reattachment because _internalCallbackOnClick reads mPresenter at click time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.closeBtn.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The value is null when there is no presenter, no comment LiveData or no value in it.
            Adapters.setText(this.comment, PresenterCommentGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            Adapters.setTextColor(this.comment, PresenterCommentColorGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The error state goes to the pin RecyclerView, not to pinInput, which this binding
            // never updates.
            Adapters.setError(this.pin, PresenterErrorJavaLangObjectNullPresenterError);
        }
    }
    /**
     * sourceId is not checked because this binding creates only the one callback, id 1. With no
     * presenter set, a click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // presenter
        PinCreateEditViewModel Presenter = mPresenter;
        // presenter != null
        boolean PresenterJavaLangObjectNull = false;



        PresenterJavaLangObjectNull = (Presenter) != (null);
        if (PresenterJavaLangObjectNull) {

            Presenter.onCancelClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter.comment
        flag 1 (0x2L): presenter.error
        flag 2 (0x4L): presenter.commentColor
        flag 3 (0x8L): presenter
        flag 4 (0x10L): null
    flag mapping end*/
}
