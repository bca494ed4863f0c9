/*
 * Binds the PIN layout and routes clicks on forgottenPin to the presenter. The constructor fills a
 * seven-slot array, casts each slot into the parent's fields, creates one click listener with
 * source id 1, and invalidates. On the first executeBindings, the invalidate-all bit attaches that
 * listener. Each click then calls _internalCallbackOnClick, which reads the presenter at click
 * time, so replacing the presenter needs no new listener.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.pin.PinAuthViewModel;

/**
 * Implementing Listener lets the click wrapper call back into _internalCallbackOnClick.
 */
public class ActivityPinAuthBindingImpl extends ActivityPinAuthBinding implements io.belledex.telematica.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1, the root parallax layout and forgottenPin, have no id entry and are found
        // by tag; the five ids fill slots 2 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background_view, 2);
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(R.id.points, 5);
        sViewsWithIds.put(R.id.pin_input, 6);
    }
    /**
     * Created once in the constructor and attached by executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;

    public ActivityPinAuthBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPinAuthBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.schibsted.spain.parallaxlayerlayout.ParallaxLayerLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.forgottenPin.setTag(null);
        this.parallax.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new io.belledex.telematica.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x2 so the first executeBindings attaches mCallback32.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 4 is the variable id for the presenter; the same number is sent through
        // notifyPropertyChanged.
        if (4 == variableId) {
            setPresenter((PinAuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable PinAuthViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 marks the presenter as changed; notifyPropertyChanged then informs observers
            // of this binding, and requestRebind schedules a pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PinAuthViewModel presenter = mPresenter;
        // Only the invalidate-all bit reattaches the listener; a presenter change alone (bit 0x1)
        // leaves it in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.forgottenPin.setOnClickListener(mCallback32);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        PinAuthViewModel presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // mPresenter is copied to a local once, so the null check and the call use the same
        // object; with no presenter the click is dropped.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.onForgotClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
