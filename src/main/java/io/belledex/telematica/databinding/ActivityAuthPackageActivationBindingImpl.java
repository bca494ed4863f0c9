/*
 * Binds the package activation screen's views to an AuthPackageActivationViewModel held as the
 * presenter. The IMEI and package inputs are two-way. The presenter's editImei and editPackage
 * ObservableFields fill them, the inverse listeners write each edit back into those fields, and
 * the AfterTextChanged callbacks report the edit to onImeitextChange or onPackegeTextChange. The
 * isLoading, packegeError and imeiError LiveData drive the progress bar and the error text of the
 * two input layouts, and singleStart decides whether the IMEI layout is shown. Every change only
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes those bits and
 * refreshes just the views they touch.
 */
package io.belledex.telematica.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.AuthPackageActivationViewModel;

/**
 * Implements AfterTextChanged.Listener so that both text callbacks end in
 * _internalCallbackAfterTextChanged, told apart by the id each callback object was built with.
 */
public class ActivityAuthPackageActivationBindingImpl extends ActivityAuthPackageActivationBinding implements io.belledex.telematica.generated.callback.AfterTextChanged.Listener {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the array that mapBindings fills; slots 0 to 5 are not listed
     * here and are the views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built with id 1 and attached to editPackage, so an edit there reaches case 1 of
     * _internalCallbackAfterTextChanged and then onPackegeTextChange.
     */
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback30;
    /**
     * Built with id 2 and attached to editImei, so an edit there reaches case 2 and then
     * onImeitextChange.
     */
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback31;
    /**
     * Runs when editImei's text changes and copies the new text into presenter.editImei; with a
     * null presenter or a null field the edit is dropped. The presenter is read at call time, so
     * the listener follows whichever presenter is current.
     */
    private android.databinding.InverseBindingListener editImeiandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.editImei.get()
            String editImeiandroidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(editImei);
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.editImei
            android.databinding.ObservableField<String> presenterEditImei = null;
            // presenter.editImei != null
            boolean presenterEditImeiJavaLangObjectNull = false;
            // presenter
            AuthPackageActivationViewModel presenter = mPresenter;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                presenterEditImei = presenter.editImei;

                presenterEditImeiJavaLangObjectNull = (presenterEditImei) != (null);
                if (presenterEditImeiJavaLangObjectNull) {




                    // A change to the field comes back to this binding as flag 0x1 through the
                    // registration under local id 0, so the next pass hands the text back to
                    // setText.
                    presenterEditImei.set(((String) (editImeiandroidTextString)));
                }
            }
        }
    };
    /**
     * Does the same for editPackage and presenter.editPackage, whose changes return as flag 0x2
     * under local id 1.
     */
    private android.databinding.InverseBindingListener editPackageandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.editPackage.get()
            String editPackageandroidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(editPackage);
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.editPackage
            android.databinding.ObservableField<String> presenterEditPackage = null;
            // presenter
            AuthPackageActivationViewModel presenter = mPresenter;
            // presenter.editPackage != null
            boolean presenterEditPackageJavaLangObjectNull = false;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                presenterEditPackage = presenter.editPackage;

                presenterEditPackageJavaLangObjectNull = (presenterEditPackage) != (null);
                if (presenterEditPackageJavaLangObjectNull) {




                    presenterEditPackage.set(((String) (editPackageandroidTextString)));
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): presenter.editImei
        flag 1 (0x2L): presenter.editPackage
        flag 2 (0x4L): presenter.isLoading
        flag 3 (0x8L): presenter.packegeError
        flag 4 (0x10L): presenter.imeiError
        flag 5 (0x20L): presenter
        flag 6 (0x40L): invalidate all
    flag mapping end*/
    private long mDirtyFlags = -1L;

    static {
        // With no included layouts, every slot in the bindings array is a plain view.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 14 are the views reached by id; the constructor casts these same slots, e.g.
        // slot 14 becomes the CardView and slot 10 the ViewPager.
        sViewsWithIds.put(R.id.status_bar_place, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.promo, 8);
        sViewsWithIds.put(R.id.pageIndicator, 9);
        sViewsWithIds.put(R.id.viewPager, 10);
        sViewsWithIds.put(R.id.shadow, 11);
        sViewsWithIds.put(R.id.input, 12);
        sViewsWithIds.put(R.id.title, 13);
        sViewsWithIds.put(R.id.card, 14);
    }

    /**
     * mapBindings walks the root's view tree into a 15-slot array using the view tags and
     * sViewsWithIds, then the private constructor takes the views from it.
     */
    public ActivityAuthPackageActivationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAuthPackageActivationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed objects, local ids 0 to 4 in onFieldChange; the slot casts
        // must follow the base constructor's parameter order, with slot 0 the root
        // ConstraintLayout.
        super(bindingComponent, root, 5
            , (android.support.v7.widget.CardView) bindings[14]
            , (ConstraintLayout) bindings[0]
            , (android.support.design.widget.TextInputEditText) bindings[4]
            , (android.support.design.widget.TextInputLayout) bindings[3]
            , (android.support.design.widget.TextInputEditText) bindings[2]
            , (android.support.design.widget.TextInputLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (io.belledex.telematica.view.CirclePageIndicatorView) bindings[9]
            , (android.support.v4.widget.ContentLoadingProgressBar) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.support.v7.widget.Toolbar) bindings[7]
            , (android.support.v4.view.ViewPager) bindings[10]
            );
        // These views were found through their tags in mapBindings, so once mapped the tags are
        // cleared.
        this.constraintLayout.setTag(null);
        this.editImei.setTag(null);
        this.editImeiLayout.setTag(null);
        this.editPackage.setTag(null);
        this.editPackageLayout.setTag(null);
        this.progressBar.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // The callbacks must exist before invalidateAll, because the first executeBindings pass
        // hands them to the text watchers.
        mCallback30 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 1);
        mCallback31 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 2);
        // Sets the invalidate-all flag and schedules the first bind, which fills every view.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x40, which every mask in executeBindings contains, so the next pass
     * rereads every presenter value and reattaches the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 4 is accepted, the same id that setPresenter announces; for any other id
     * nothing changes and false is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setPresenter((io.belledex.telematica.auth.AuthPackageActivationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x20 is part of every mask, so the next pass rereads and re-registers all five observed
     * objects against the new presenter. With a null presenter each registration receives null and
     * nothing stays observed.
     */
    @Override
    public void setPresenter(@Nullable io.belledex.telematica.auth.AuthPackageActivationViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * The local ids match the updateRegistration and updateLiveDataRegistration calls in
     * executeBindings; returning true asks for a rebind, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePresenterEditImei((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangePresenterEditPackage((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangePresenterIsLoading((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangePresenterPackegeError((MutableLiveData<io.belledex.telematica.entities.StringDesc>) object, fieldId);
            case 4 :
                return onChangePresenterImeiError((MutableLiveData<io.belledex.telematica.entities.StringDesc>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-object change notification, marks flag 0x1; any other id returns
     * false and starts no rebind.
     */
    private boolean onChangePresenterEditImei(android.databinding.ObservableField<String> PresenterEditImei, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks flag 0x2 on a whole-object change of editPackage, which only the 0x62 mask reads.
     */
    private boolean onChangePresenterEditPackage(android.databinding.ObservableField<String> PresenterEditPackage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks flag 0x4 when isLoading changes, which refreshes only the progress bar.
     */
    private boolean onChangePresenterIsLoading(MutableLiveData<Boolean> PresenterIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks flag 0x8, which refreshes only the package layout's error text.
     */
    private boolean onChangePresenterPackegeError(MutableLiveData<io.belledex.telematica.entities.StringDesc> PresenterPackegeError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks flag 0x10, which refreshes only the IMEI layout's error text.
     */
    private boolean onChangePresenterImeiError(MutableLiveData<io.belledex.telematica.entities.StringDesc> PresenterImeiError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the dirty bits and zeroes them under the lock, so a change that arrives while views
     * are being updated sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.belledex.telematica.entities.StringDesc presenterImeiErrorGet = null;
        io.belledex.telematica.entities.StringDesc presenterPackegeErrorGet = null;
        java.lang.Boolean presenterIsLoadingGet = null;
        io.belledex.telematica.auth.AuthPackageActivationViewModel presenter = mPresenter;
        java.lang.Boolean presenterSingleStartGet = null;
        android.databinding.ObservableField<java.lang.String> presenterEditImei = null;
        java.lang.String presenterEditImeiGet1 = null;
        MutableLiveData<io.belledex.telematica.entities.StringDesc> presenterImeiError = null;
        boolean presenterIsLoadingGet_androidDatabindingViewDataBinding_safeUnbox = false;
        android.databinding.ObservableField<java.lang.String> presenterEditPackage = null;
        boolean presenterSingleStartGet_androidDatabindingViewDataBinding_invertSafeUnbox = false;
        java.lang.String presenterEditPackageGet1 = null;
        MutableLiveData<java.lang.Boolean> presenterIsLoading = null;
        boolean presenterSingleStartGetBoxPresenterSingleStartGet = false;
        MutableLiveData<io.belledex.telematica.entities.StringDesc> presenterPackegeError = null;
        io.belledex.telematica.entities.StringDesc presenterImeiErrorGet1 = null;
        io.belledex.telematica.entities.StringDesc presenterPackegeErrorGet1 = null;

        // 0x7f covers all seven flags, so the reads below are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is invalidate-all, presenter or editImei; for example, after setPresenter alone
            // only 0x20 is set, 0x20 & 0x61 is nonzero, and the IMEI text is reread.
            if (((dirtyFlags & 0x61L) != 0)) {

                    if (presenter != null) {
                        // read presenter.editImei
                        presenterEditImei = presenter.editImei;
                    }
                    // Observes this field under local id 0 and replaces whatever object that id
                    // held before; passing null leaves nothing observed under it.
                    updateRegistration(0, presenterEditImei);


                    if (presenterEditImei != null) {
                        // read presenter.editImei.get()
                        presenterEditImeiGet1 = presenterEditImei.get();
                    }
            }
            // 0x62 adds editPackage's own flag to the presenter and invalidate-all bits.
            if (((dirtyFlags & 0x62L) != 0)) {

                    if (presenter != null) {
                        // read presenter.editPackage
                        presenterEditPackage = presenter.editPackage;
                    }
                    // Local id 1 routes editPackage changes to onChangePresenterEditPackage.
                    updateRegistration(1, presenterEditPackage);


                    if (presenterEditPackage != null) {
                        // read presenter.editPackage.get()
                        presenterEditPackageGet1 = presenterEditPackage.get();
                    }
            }
            // singleStart is read but never registered, so it only refreshes with the presenter or
            // invalidate-all bits. A null value unboxes to false and is inverted to true, which
            // keeps the IMEI layout visible; only true hides it.
            if (((dirtyFlags & 0x60L) != 0)) {


                    if (presenter != null) {
                        // read presenter.singleStart
                        presenterSingleStartGet = presenter.singleStart;
                    }


                    // read ViewDataBinding.safeUnbox(presenter.singleStart)
                    presenterSingleStartGetBoxPresenterSingleStartGet = ViewDataBinding.safeUnbox(presenterSingleStartGet);
                    // read !ViewDataBinding.safeUnbox(presenter.singleStart)
                    presenterSingleStartGet_androidDatabindingViewDataBinding_invertSafeUnbox = !ViewDataBinding.safeUnbox(presenterSingleStartGetBoxPresenterSingleStartGet);
            }
            // A null LiveData or a null value unboxes to false, which hides the progress bar.
            if (((dirtyFlags & 0x64L) != 0)) {

                    if (presenter != null) {
                        // read presenter.isLoading
                        presenterIsLoading = presenter.isLoading;
                    }
                    // Local id 2 routes isLoading changes to onChangePresenterIsLoading.
                    updateLiveDataRegistration(2, presenterIsLoading);


                    if (presenterIsLoading != null) {
                        // read presenter.isLoading.getValue()
                        presenterIsLoadingGet = presenterIsLoading.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(presenter.isLoading.getValue())
                    presenterIsLoadingGet_androidDatabindingViewDataBinding_safeUnbox = ViewDataBinding.safeUnbox(presenterIsLoadingGet);
            }
            if (((dirtyFlags & 0x68L) != 0)) {

                    if (presenter != null) {
                        // read presenter.packegeError
                        presenterPackegeError = presenter.packegeError;
                    }
                    // Local id 3 routes packegeError changes to onChangePresenterPackegeError.
                    updateLiveDataRegistration(3, presenterPackegeError);


                    if (presenterPackegeError != null) {
                        // read presenter.packegeError.getValue()
                        presenterPackegeErrorGet1 = presenterPackegeError.getValue();
                    }
                    // Stays null when the presenter, the LiveData or its value is absent, and that
                    // null is passed on to setErrorString.
                    presenterPackegeErrorGet = presenterPackegeErrorGet1;
            }
            if (((dirtyFlags & 0x70L) != 0)) {

                    if (presenter != null) {
                        // read presenter.imeiError
                        presenterImeiError = presenter.imeiError;
                    }
                    // Local id 4 routes imeiError changes to onChangePresenterImeiError.
                    updateLiveDataRegistration(4, presenterImeiError);


                    if (presenterImeiError != null) {
                        // read presenter.imeiError.getValue()
                        presenterImeiErrorGet1 = presenterImeiError.getValue();
                    }
                    presenterImeiErrorGet = presenterImeiErrorGet1;
            }
        }
        // The view updates below use the same masks as the reads above, so each view is touched
        // only when a value it depends on was reread.
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editImei, presenterEditImeiGet1);
        }
        // The watchers are attached only on the invalidate-all pass, so setPresenter does not
        // reattach them; they read mPresenter when an event fires and so still follow a new
        // presenter.
        if ((dirtyFlags & 0x40L) != 0) {

            // editImei gets the id 2 callback and editPackage the id 1 callback, each paired with
            // the inverse listener that writes its text back to the presenter.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editImei, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback31, editImeiandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPackage, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback30, editPackageandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Shows the IMEI layout unless singleStart is true.
            io.belledex.telematica.utils.Adapters.setVisibleOrGone(this.editImeiLayout, presenterSingleStartGet_androidDatabindingViewDataBinding_invertSafeUnbox);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Passes the IMEI error to the shared adapter, null included.
            io.belledex.telematica.utils.Adapters.setErrorString(this.editImeiLayout, presenterImeiErrorGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editPackage, presenterEditPackageGet1);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Passes the package error to the shared adapter, null included.
            io.belledex.telematica.utils.Adapters.setErrorString(this.editPackageLayout, presenterPackegeErrorGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Shows the progress bar only while isLoading holds true.
            io.belledex.telematica.utils.Adapters.setVisibleOrGone(this.progressBar, presenterIsLoadingGet_androidDatabindingViewDataBinding_safeUnbox);
        }
    }
    /**
     * Receives both after-text-changed callbacks. sourceId 1 comes from editPackage and sourceId 2
     * from editImei; any other id does nothing. The Editable is not passed on, and a null
     * presenter turns the event into a no-op.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , Editable callbackArg_0) {
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        io.belledex.telematica.auth.AuthPackageActivationViewModel presenter = mPresenter;



        switch(sourceId) {
            case 1: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onPackegeTextChange();
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onImeitextChange();
                }
                break;
            }
        }
    }
}
