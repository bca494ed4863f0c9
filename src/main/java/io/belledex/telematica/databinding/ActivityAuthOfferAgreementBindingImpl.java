/*
 * Concrete binding for the auth offer agreement screen. It maps the inflated view tree into
 * fields, keeps track of what needs redrawing in the bit set mDirtyFlags, and applies the changes
 * in executeBindings. setPresenter and the change callbacks set bits. executeBindings takes and
 * clears those bits under the object's lock, then shows or hides the progress bar from
 * presenter.loading, sets the fixed link texts and the click listener on a full refresh, and runs
 * the five nested item bindings. Clicks on btnAction arrive through _internalCallbackOnClick,
 * which calls presenter.onAcceptClick when a presenter is set.
 */
package io.belledex.telematica.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.AuthOfferAgreementViewModel;
import io.belledex.telematica.generated.callback.OnClickListener;
import io.belledex.telematica.utils.Adapters;

public class ActivityAuthOfferAgreementBindingImpl extends ActivityAuthOfferAgreementBinding implements io.belledex.telematica.generated.callback.OnClickListener.Listener {

    // region Declarations.Properties
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final View.OnClickListener mCallback5;
    /**
     * Dirty bits: 0x1 userAgreement, 0x2 agreementContract, 0x4 agreementLicense, 0x8
     * agreementPersonalData, 0x10 agreementSubscription, 0x20 presenter.loading, 0x40 presenter,
     * 0x80 everything. The value starts at -1, with every bit set, so the binding is pending from
     * the start.
     */
    private long mDirtyFlags = -1L;
    // endregion

    // region Methods.Construction
    static {
        // View index 1, the LinearLayout, includes five auth_offer_agreement_item layouts at
        // binding slots 4 to 8. Slots 0 to 3 hold the FrameLayout root, the LinearLayout,
        // btnAction and progressBar, giving 9 slots in total.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1
                , new String[]{"auth_offer_agreement_item", "auth_offer_agreement_item", "auth_offer_agreement_item", "auth_offer_agreement_item", "auth_offer_agreement_item"}
                , new int[]{4, 5, 6, 7, 8}
                , new int[]{R.layout.auth_offer_agreement_item, R.layout.auth_offer_agreement_item, R.layout.auth_offer_agreement_item, R.layout.auth_offer_agreement_item, R.layout.auth_offer_agreement_item});
        sViewsWithIds = null;
    }

    public ActivityAuthOfferAgreementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 9-slot array, laid out as declared in
        // sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityAuthOfferAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is not the field order: slot 4 is agreementContract, 5
        // agreementPersonalData, 6 agreementSubscription, 7 agreementLicense and 8 userAgreement.
        // The 6 matches the observable slots 0 to 5 handled in onFieldChange.
        super(bindingComponent, root, 6
                , (AuthOfferAgreementItemBinding) bindings[4]
                , (AuthOfferAgreementItemBinding) bindings[7]
                , (AuthOfferAgreementItemBinding) bindings[5]
                , (AuthOfferAgreementItemBinding) bindings[6]
                , (TextView) bindings[2]
                , (ContentLoadingProgressBar) bindings[3]
                , (AuthOfferAgreementItemBinding) bindings[8]
        );
        // The tags used to find the views during mapping are cleared once the views are held in
        // fields.
        this.btnAction.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback5 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x80 and drops any other pending bits, because 0x80 makes every section of
            // executeBindings run. Each nested binding is invalidated as well.
            mDirtyFlags = 0x80L;
        }
        agreementContract.invalidateAll();
        agreementPersonalData.invalidateAll();
        agreementSubscription.invalidateAll();
        agreementLicense.invalidateAll();
        userAgreement.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has any dirty bit, or if any nested binding has work
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (agreementContract.hasPendingBindings()) {
            return true;
        }
        if (agreementPersonalData.hasPendingBindings()) {
            return true;
        }
        if (agreementSubscription.hasPendingBindings()) {
            return true;
        }
        if (agreementLicense.hasPendingBindings()) {
            return true;
        }
        if (userAgreement.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 4 is the presenter, the same id that setPresenter passes to
        // notifyPropertyChanged. Any other id returns false to tell the caller this layout does
        // not use it.
        if (4 == variableId) {
            setPresenter((AuthOfferAgreementViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    // endregion

    // region Methods.Access
    @Override
    public void setPresenter(@Nullable AuthOfferAgreementViewModel presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // Bit 0x40 is part of the 0xe0 mask, so the next pass reads the new presenter's
            // loading LiveData again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        // Schedules a rebind instead of running one now; the views change on the next
        // executeBindings.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passed on to each nested binding so that their LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        agreementContract.setLifecycleOwner(lifecycleOwner);
        agreementPersonalData.setLifecycleOwner(lifecycleOwner);
        agreementSubscription.setLifecycleOwner(lifecycleOwner);
        agreementLicense.setLifecycleOwner(lifecycleOwner);
        userAgreement.setLifecycleOwner(lifecycleOwner);
    }
    // endregion

    // region Methods.Virtual
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number under which the observed object was registered. Slot 5
        // is presenter.loading, registered by updateLiveDataRegistration(5, ...).
        switch (localFieldId) {
            case 0:
                return onChangeUserAgreement((AuthOfferAgreementItemBinding) object, fieldId);
            case 1:
                return onChangeAgreementContract((AuthOfferAgreementItemBinding) object, fieldId);
            case 2:
                return onChangeAgreementLicense((AuthOfferAgreementItemBinding) object, fieldId);
            case 3:
                return onChangeAgreementPersonalData((AuthOfferAgreementItemBinding) object, fieldId);
            case 4:
                return onChangeAgreementSubscription((AuthOfferAgreementItemBinding) object, fieldId);
            case 5:
                return onChangePresenterLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means a change that arrives during
            // this pass sets new bits and triggers another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // region Declarations
        MutableLiveData<Boolean> presenterLoading = null;
        AuthOfferAgreementViewModel presenter = mPresenter;
        boolean presenterLoadingGet = false;
        // endregion Declarations

        // region Logic
        if ((dirtyFlags & 0xe0L) != 0) {
            if (presenter != null) {
                // read presenter.loading
                presenterLoading = presenter.loading;
            }
            // Called even when presenterLoading is null, so a LiveData observed before is dropped
            // when the presenter changes or is cleared.
            updateLiveDataRegistration(5, presenterLoading);

            // safeUnbox turns a null Boolean into false, so a loading value that was never set
            // counts as false.
            if (presenterLoading != null) {
                // read presenter.loading.getValue()
                presenterLoadingGet = ViewDataBinding.safeUnbox(presenterLoading.getValue());
            }
        }
        // endregion Logic

        // region Views.Text
        if ((dirtyFlags & 0x80L) != 0) {
            // The link texts and the listener do not depend on the presenter, so they are set only
            // on a full refresh (0x80). Only agreementContract and agreementPersonalData get link
            // text here.
            this.agreementContract.setLinkText(getRoot().getResources().getString(R.string.agreement_link_license));
            this.agreementPersonalData.setLinkText(getRoot().getResources().getString(R.string.agreement_link_user_agreement));
            this.btnAction.setOnClickListener(mCallback5);
        }
        // endregion Views

        // region Views.Visibility
        if ((dirtyFlags & 0xe0L) != 0) {
            // Runs each time the loading value is re-read, so the bar follows every change emitted
            // by the LiveData.
            Adapters.setVisibleOrGone(this.progressBar, presenterLoadingGet);
        }
        // endregion Views

        // region Methods.Execute
        executeBindingsOn(agreementContract);
        // Together with the call just before it, each of the five nested bindings runs on every
        // pass, whatever this binding's dirty bits are, so their own pending changes get applied.
        executeBindingsOn(agreementPersonalData);
        executeBindingsOn(agreementSubscription);
        executeBindingsOn(agreementLicense);
        executeBindingsOn(userAgreement);
        // endregion Methods
    }
    // endregion

    // region Methods.Declarations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // region Declarations
        AuthOfferAgreementViewModel presenter = mPresenter;
        // The presenter is read once into a local variable, so it cannot be swapped out between
        // the null check and the call.
        boolean presenterNonNull = false;
        // endregion Declarations

        // region Data
        presenterNonNull = presenter != null;
        // endregion Data

        // region Logic
        if (presenterNonNull) {
            // A click with no presenter set does nothing.
            presenter.onAcceptClick();
        }
        // endregion Logic
    }
    // endregion Methods

    // region Data.Access
    private boolean onChangeAgreementContract(AuthOfferAgreementItemBinding ViewModel, int fieldId) {
        // fieldId 0 means the whole object changed; any other field id is ignored and false is
        // returned.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAgreementLicense(AuthOfferAgreementItemBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAgreementPersonalData(AuthOfferAgreementItemBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAgreementSubscription(AuthOfferAgreementItemBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Fires when the loading LiveData emits. Its bit 0x20 falls inside the 0xe0 mask, so the next
     * pass updates the progress bar.
     */
    private boolean onChangePresenterLoading(MutableLiveData<Boolean> presenterLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x1 for userAgreement; like the other item handlers it reacts only to fieldId 0.
     */
    private boolean onChangeUserAgreement(AuthOfferAgreementItemBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // endregion
}
