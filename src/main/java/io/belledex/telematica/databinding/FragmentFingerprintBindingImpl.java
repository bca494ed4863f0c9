/*
 * Connects a PinDialogViewModel presenter to a layout with a root LinearLayout, a clickable text
 * view, a cancel button and a comment view, so that a click on either the text view or the cancel
 * button calls the presenter's onCancelClick. The constructor maps the views, builds two click
 * wrappers with ids 1 and 2, and calls invalidateAll, which sets flag 0x2 so that the first
 * executeBindings attaches both listeners. setPresenter only stores the presenter and sets flag
 * 0x1. The listeners read mPresenter when a click arrives, so changing the presenter needs no view
 * update. Dirty flags are read and written under the binding's own lock.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.belledex.telematica.R;

public class FragmentFingerprintBindingImpl extends FragmentFingerprintBinding implements io.belledex.telematica.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 3 of the mapped bindings array holds the view with id comment; slots 0 to 2 are not
        // looked up by id here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback23;
    @Nullable
    private final View.OnClickListener mCallback24;

    public FragmentFingerprintBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the clickable text view, 2 the cancel button and 3
        // the comment view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFingerprintBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags of the bound views once mapping has located them, so the views carry no
        // binding markers afterwards.
        this.cancelButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new io.belledex.telematica.generated.callback.OnClickListener(this, 1);
        mCallback24 = new io.belledex.telematica.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2, so the first pass attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone triggers the listener setup in
                // executeBindings, and a pending 0x1 has no separate effect there.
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
        // Variable id 4 is the presenter, the same id setPresenter passes to
        // notifyPropertyChanged; any other id is reported as not handled.
        if (4 == variableId) {
            setPresenter((io.belledex.telematica.auth.pin.PinDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable io.belledex.telematica.auth.pin.PinDialogViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // A rebind with only flag 0x1 set clears the flags but changes no view, because clicks
        // read mPresenter directly.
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
            // Copying and resetting under the lock means changes that arrive during this pass set
            // fresh flags for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.belledex.telematica.auth.pin.PinDialogViewModel presenter = mPresenter;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only after a full invalidation (flag 0x2). For example, flags of 0x1 after
            // setPresenter skip this block, and the listeners stay as they are.
            this.cancelButton.setOnClickListener(mCallback24);
            this.mboundView1.setOnClickListener(mCallback23);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both source ids act alike: with a non-null presenter they call onCancelClick, and with a
        // null presenter the click is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                io.belledex.telematica.auth.pin.PinDialogViewModel presenter = mPresenter;
                // presenter.onCancelClick
                boolean presenterOnCancelClickAndroidViewViewNull = false;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterOnCancelClickAndroidViewViewNull = true;
                }
                if (presenterOnCancelClickAndroidViewViewNull) {
                    presenter.onCancelClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                io.belledex.telematica.auth.pin.PinDialogViewModel presenter = mPresenter;
                // presenter.onCancelClick
                boolean presenterOnCancelClickAndroidViewViewNull = false;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenterOnCancelClickAndroidViewViewNull = true;
                }
                if (presenterOnCancelClickAndroidViewViewNull) {
                    presenter.onCancelClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
