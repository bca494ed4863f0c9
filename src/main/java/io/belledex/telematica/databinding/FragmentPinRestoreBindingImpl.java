/*
 * Binds a phone-entry screen to an AuthInputPhoneViewModel held as the presenter. Five observable
 * presenter fields drive the text and visibility of the bound views, and clicks and text edits on
 * those views call back into the presenter. Each change sets a bit in mDirtyFlags and schedules
 * executeBindings, which re-reads only the affected fields, re-registers observers for them and
 * writes the results to the views. Edits in editPhoneNumber flow back into presenter.phone through
 * an inverse listener, which then marks the phone bit. The constructor calls invalidateAll, whose
 * 0x40 bit makes the first pass install every listener and read every field.
 */
package io.belledex.telematica.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.AuthInputPhoneViewModel;
import io.belledex.telematica.generated.callback.AfterTextChanged;
import io.belledex.telematica.generated.callback.OnClickListener;
import io.belledex.telematica.utils.Adapters;

public class FragmentPinRestoreBindingImpl extends FragmentPinRestoreBinding implements AfterTextChanged.Listener, OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id rather than by tag land in slots 8 to 12 of the bindings array that
        // the constructor unpacks; slots 0 to 7 hold the tagged views.
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.phoneLine, 10);
        sViewsWithIds.put(R.id.editCodeNumberLayout, 11);
        sViewsWithIds.put(R.id.editCodeNumber, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Shows presenter.phoneCode, and a click calls presenter.onPhonePickerClick through callback
     * id 1.
     */
    @NonNull
    private final TextView mboundView1;
    /**
     * Shown only while presenter.isRegisterVisible is true; a click calls onRegisterClick through
     * callback id 3.
     */
    @NonNull
    private final TextView mboundView3;
    /**
     * Shown only while presenter.isCodeVisible is true.
     */
    @NonNull
    private final LinearLayout mboundView4;
    /**
     * Shown only while presenter.isLoading is not true, the opposite of
     * editPhoneNumberProgressBar.
     */
    @NonNull
    private final LinearLayout mboundView5;
    /**
     * A click calls presenter.onRepeatSmsClick through callback id 4.
     */
    @NonNull
    private final TextView mboundView6;
    // listeners
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mboundView0mJavaLangObjectNull1;
    /**
     * Each click listener forwards to _internalCallbackOnClick with the source id given in the
     * constructor, and that id picks the presenter method.
     */
    @Nullable
    private final View.OnClickListener mboundView1mAndroidViewViewOnClickListener;
    @Nullable
    private final View.OnClickListener mboundView6mAndroidViewViewOnClickListener;
    @Nullable
    private final View.OnClickListener mboundView3mAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener editPhoneNumberandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs on each text change in editPhoneNumber. With no presenter or a null phone field the
        // edit is dropped. Otherwise presenter.phone is set, which notifies onChangePresenterPhone
        // when the value differs, and that marks bit 0x2 for a rebind.
        @Override
        public void onChange() {
            // Writes the edited text back to presenter.phone
            String phoneValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(editPhoneNumber);
            // presenter
            AuthInputPhoneViewModel presenter = mPresenter;
            // presenter.phone != null
            boolean presenterPhoneJavaLangObjectNull = false;
            // presenter.phone
            android.databinding.ObservableField<String> presenterPhone = null;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                presenterPhone = presenter.phone;
                presenterPhoneJavaLangObjectNull = (presenterPhone) != (null);
                if (presenterPhoneJavaLangObjectNull) {




                    presenterPhone.set(((java.lang.String) phoneValue));
                }
            }
        }
    };

    /**
     * Pending work, guarded by synchronized(this). Bits 0x1 to 0x10 mark the five observed
     * presenter fields, 0x20 a new presenter and 0x40 the one-time setup. The -1 start value is
     * replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentPinRestoreBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: tagged views sit at their tag index, and id-mapped views sit at slots 8 to 12
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPinRestoreBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed up is the count of observed local fields, ids 0 to 4, that onFieldChange
        // and the registration calls use.
        super(bindingComponent, root, 5
            , (AppBarLayout) bindings[8]
            , (TextInputEditText) bindings[12]
            , (TextInputLayout) bindings[11]
            , (TextInputEditText) bindings[2]
            , (ContentLoadingProgressBar) bindings[7]
            , (View) bindings[10]
            , (Toolbar) bindings[9]
            );
        // Tags used to find the views are cleared once the views are captured.
        this.editPhoneNumber.setTag(null);
        this.editPhoneNumberProgressBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mboundView0mJavaLangObjectNull1 = new AfterTextChanged(this, 2);
        mboundView1mAndroidViewViewOnClickListener = new OnClickListener(this, 1);
        mboundView6mAndroidViewViewOnClickListener = new OnClickListener(this, 4);
        mboundView3mAndroidViewViewOnClickListener = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x40 is set, yet it is in every mask tested in executeBindings, so every
                // block runs: 0x40 & 0x61, 0x62, 0x64, 0x68 and 0x70 are all nonzero.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work remains, including a bit set while a bind is running.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is handled here; any other id changes nothing and returns false.
        if (4 == variableId) {
            setPresenter((AuthInputPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable AuthInputPhoneViewModel Presenter) {
        // Setting a presenter, even the same one or null, sets 0x20. That bit is in every field
        // mask, so the next pass re-reads all five fields and moves the observers to the new
        // presenter's fields. It is not in 0x40, so listeners are not reinstalled.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to the registration calls: 0 phoneCode, 1 phone, 2
        // isLoading, 3 isCodeVisible, 4 isRegisterVisible. Returning true asks for a rebind;
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangePresenterPhoneCode((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangePresenterPhone((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangePresenterIsLoading((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangePresenterIsCodeVisible((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangePresenterIsRegisterVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenterPhoneCode(MutableLiveData<String> PresenterPhoneCode, int fieldId) {
        // Only a whole-value change (field id 0) marks the bit, and any other field id returns
        // false. The next four handlers follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterPhone(android.databinding.ObservableField<String> Presenterphone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIsLoading(MutableLiveData<Boolean> PresenterIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIsCodeVisible(MutableLiveData<Boolean> PresenterIsCodeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIsRegisterVisible(MutableLiveData<Boolean> PresenterIsRegisterVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock. A change arriving during this pass therefore
        // sets fresh bits for another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<String> phoneCodePresenterPhoneCode = null;
        boolean PresenterIsLoadingGet = false;
        android.databinding.ObservableField<java.lang.String> presenterPhone = null;
        boolean PresenterIsRegisterVisibleGet = false;
        boolean PresenterIsCodeVisibleGet = false;
        boolean PresenterIsLoadingJavaLangObjectNullPresenterIsLoadingGet = false;
        MutableLiveData<java.lang.Boolean> PresenterIsCodeVisible = null;
        MutableLiveData<java.lang.Boolean> PresenterIsLoading = null;
        MutableLiveData<java.lang.Boolean> PresenterIsRegisterVisible = null;
        java.lang.String PresenterPhoneCodeJavaLangObjectNullPresenterPhoneCodeGet = null;
        java.lang.String PresenterPhonePresenterPhoneGet = null;

        AuthInputPhoneViewModel presenter = mPresenter;

        // 0x7f covers every bit, so the reads are skipped only when nothing is pending.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 combines phoneCode, presenter and setup. For example, a phoneCode change sets
            // only 0x1, so just this read and the mboundView1 text update run.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (presenter != null) {
                        // read presenter.phoneCode
                        phoneCodePresenterPhoneCode = presenter.phoneCode;
                    }
                    // The call runs even when the field is null, so dropping the presenter also
                    // detaches the observer from the old LiveData.
                    updateLiveDataRegistration(0, phoneCodePresenterPhoneCode);


                    if (phoneCodePresenterPhoneCode != null) {
                        // read presenter.phoneCode.getValue()
                        PresenterPhoneCodeJavaLangObjectNullPresenterPhoneCodeGet = phoneCodePresenterPhoneCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (presenter != null) {
                        // read presenter.phone
                        presenterPhone = presenter.phone;
                    }
                    updateRegistration(1, presenterPhone);


                    if (presenterPhone != null) {
                        // read presenter.phone.get()
                        PresenterPhonePresenterPhoneGet = presenterPhone.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (presenter != null) {
                        // read presenter.isLoading
                        PresenterIsLoading = presenter.isLoading;
                    }
                    updateLiveDataRegistration(2, PresenterIsLoading);


                    // read presenter.isLoading.getValue()
                    PresenterIsLoadingGet = ViewDataBinding.safeUnbox(PresenterIsLoading != null ? PresenterIsLoading.getValue() : null);
                    // read !presenter.isLoading.getValue()
                    PresenterIsLoadingJavaLangObjectNullPresenterIsLoadingGet = !PresenterIsLoadingGet;
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (presenter != null) {
                        // read presenter.isCodeVisible
                        PresenterIsCodeVisible = presenter.isCodeVisible;
                    }
                    updateLiveDataRegistration(3, PresenterIsCodeVisible);


                    // read presenter.isCodeVisible.getValue()
                    PresenterIsCodeVisibleGet = ViewDataBinding.safeUnbox(PresenterIsCodeVisible != null ? PresenterIsCodeVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (presenter != null) {
                        // read presenter.isRegisterVisible
                        PresenterIsRegisterVisible = presenter.isRegisterVisible;
                    }
                    updateLiveDataRegistration(4, PresenterIsRegisterVisible);


                    // read presenter.isRegisterVisible.getValue()
                    PresenterIsRegisterVisibleGet = ViewDataBinding.safeUnbox(PresenterIsRegisterVisible != null ? PresenterIsRegisterVisible.getValue() : null);
            }
        }
        // Each view write uses the same mask as its read, so a view is touched only when its
        // source may have changed.
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editPhoneNumber, PresenterPhonePresenterPhoneGet);
        }
        // Listeners and the focus line are set only on the 0x40 pass, not when the presenter
        // changes, because the callbacks read mPresenter at event time.
        if ((dirtyFlags & 0x40L) != 0) {

            Adapters.setFocusLine(this.editPhoneNumber, this.phoneLine);
            // The after-text listener and the inverse listener share one watcher; the before-text
            // and on-text hooks are left null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPhoneNumber, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mboundView0mJavaLangObjectNull1, editPhoneNumberandroidTextAttrChanged);
            this.mboundView1.setOnClickListener(mboundView1mAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(mboundView3mAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(mboundView6mAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            Adapters.setVisibleOrGone(this.editPhoneNumberProgressBar, PresenterIsLoadingGet);
            Adapters.setVisibleOrGone(this.mboundView5, PresenterIsLoadingJavaLangObjectNullPresenterIsLoadingGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, PresenterPhoneCodeJavaLangObjectNullPresenterPhoneCodeGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            Adapters.setVisibleOrGone(this.mboundView3, PresenterIsRegisterVisibleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            Adapters.setVisibleOrGone(this.mboundView4, PresenterIsCodeVisibleGet);
        }
    }
    /**
     * Every after-text event calls presenter.onPhoneNumberChanged, whatever its sourceId; with no
     * presenter the event is ignored.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , Editable callbackArg_0) {
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        AuthInputPhoneViewModel presenter = mPresenter;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onPhoneNumberChanged();
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source 1 comes from mboundView1, 4 from mboundView6 and 3 from mboundView3. A null
        // presenter makes each case a no-op.
        switch(sourceId) {
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                AuthInputPhoneViewModel presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onPhonePickerClick();
                }
                break;
            }
            case 4: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                AuthInputPhoneViewModel presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onRepeatSmsClick();
                }
                break;
            }
            case 3: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                AuthInputPhoneViewModel presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onRegisterClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter.phoneCode
        flag 1 (0x2L): presenter.phone
        flag 2 (0x4L): presenter.isLoading
        flag 3 (0x8L): presenter.isCodeVisible
        flag 4 (0x10L): presenter.isRegisterVisible
        flag 5 (0x20L): presenter
        flag 6 (0x40L): null
    flag mapping end*/
}
