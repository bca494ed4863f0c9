/*
 * Binds the auth wizard container layout, whose FrameLayout root holds the view pager and the
 * progress bar. No view depends on the presenter: setPresenter only stores it, nothing is
 * observed, and executeBindings just consumes the dirty bits. The real work is the view lookup
 * done once in the constructor.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import io.belledex.telematica.R;

public class ActivityAuthWizardBindingImpl extends ActivityAuthWizardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root frame at slot 0, kept so its binding tag can be cleared.
     */
    @NonNull
    private final FrameLayout mboundView0;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are the ones the constructor casts to the view pager and the progress bar.
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
    }

    public ActivityAuthWizardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityAuthWizardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed objects, so onFieldChange is never reached with a real id.
        super(bindingComponent, root, 0
            , (android.support.v4.widget.ContentLoadingProgressBar) bindings[2]
            , (io.belledex.telematica.view.NonSwipeableViewPager) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, and hasPendingBindings stays true until
                // executeBindings clears it.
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
        // Only variable id 4 is accepted; for any other id false is returned.
        if (4 == variableId) {
            setPresenter((io.belledex.telematica.auth.AuthContainerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable io.belledex.telematica.auth.AuthContainerViewModel Presenter) {
        // Sets no dirty bit and requests no rebind, because no view reads the presenter.
        this.mPresenter = Presenter;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bits is all a pass does, which is what makes hasPendingBindings turn false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Nothing is registered, so no change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
