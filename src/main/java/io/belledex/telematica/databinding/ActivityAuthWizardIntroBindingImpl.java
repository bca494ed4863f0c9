/*
 * Binds the wizard intro layout to an AuthIntroViewModel presenter. Its loading LiveData disables
 * the continue button and shows the progress bar, and a click on the button calls onNextClick.
 * Setting the presenter or a change in loading only sets a dirty bit and requests a rebind.
 * executeBindings then rereads loading, re-registers the observation and updates both views
 * together. The click listener is attached on the invalidate-all pass and looks up the presenter
 * at click time.
 */
package io.belledex.telematica.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Implements OnClickListener.Listener so the button's click ends in _internalCallbackOnClick.
 */
public class ActivityAuthWizardIntroBindingImpl extends ActivityAuthWizardIntroBinding implements io.belledex.telematica.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Built with id 1; it is the only callback here, so the id is not checked on a click.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    /* flag mapping
        flag 0 (0x1L): presenter.loading
        flag 1 (0x2L): presenter
        flag 2 (0x4L): invalidate all
    flag mapping end*/
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // With no id map, slots 0 to 2 are all located through their binding tags.
        sViewsWithIds = null;
    }

    public ActivityAuthWizardIntroBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityAuthWizardIntroBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed object, the loading LiveData under local id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.support.v4.widget.ContentLoadingProgressBar) bindings[2]
            );
        this.continueButton.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        mCallback49 = new io.belledex.telematica.generated.callback.OnClickListener(this, 1);
        // Sets the invalidate-all bit so the first pass binds loading and attaches the click
        // listener.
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
        if (4 == variableId) {
            setPresenter((io.belledex.telematica.auth.AuthIntroViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable io.belledex.telematica.auth.AuthIntroViewModel Presenter) {
        this.mPresenter = Presenter;
        // Flag 0x2 is inside the 0x7 mask, so the new presenter's loading is read and registered
        // on the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePresenterLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks flag 0x1; any other id returns false.
     */
    private boolean onChangePresenterLoading(MutableLiveData<Boolean> PresenterLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and zeroes them under the lock, so changes during the pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean presenterLoadingInvertSafeUnboxPresenterLoadingGet = false;
        MutableLiveData<java.lang.Boolean> presenterLoading = null;
        boolean presenterLoadingGet = false;
        io.belledex.telematica.auth.AuthIntroViewModel presenter = mPresenter;

        // 0x7 covers all three flags, so any dirty bit rereads loading and updates both views.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (presenter != null) {
                        // read presenter.loading
                        presenterLoading = presenter.loading;
                    }
                    // Replaces the observation under local id 0 with the current LiveData, or
                    // clears it when that is null.
                    updateLiveDataRegistration(0, presenterLoading);


                    // read presenter.loading.getValue()
                    presenterLoadingGet = ViewDataBinding.safeUnbox(presenterLoading != null ? presenterLoading.getValue() : null);
                // For example, a loading value of true disables the button and shows the progress
                // bar, while null, or no LiveData at all, gives false, which enables the button
                // and hides the bar.
                presenterLoadingInvertSafeUnboxPresenterLoadingGet = ViewDataBinding.safeUnbox(!presenterLoadingGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.continueButton.setEnabled(presenterLoadingInvertSafeUnboxPresenterLoadingGet);
            io.belledex.telematica.utils.Adapters.setVisibleOrGone(this.progressBar, presenterLoadingGet);
        }
        // The listener is set only on the invalidate-all pass; it reads mPresenter on each click,
        // so a later presenter is still used.
        if ((dirtyFlags & 0x4L) != 0) {

            this.continueButton.setOnClickListener(mCallback49);
        }
    }
    /**
     * The source id and the clicked view are ignored; with a null presenter the click does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        io.belledex.telematica.auth.AuthIntroViewModel presenter = mPresenter;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.onNextClick();
        }
    }
}
