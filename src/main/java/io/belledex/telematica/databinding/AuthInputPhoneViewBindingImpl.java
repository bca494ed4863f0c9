/*
 * Binds the phone-entry auth screen to an AuthInputPhoneViewModel held in mPresenter and keeps
 * views in step with six observable fields of that model: phone code, phone, loading, resend
 * visibility, code visibility and register visibility. A change to one of them arrives in
 * onFieldChange, which sets that field's bit in mDirtyFlags and schedules a rebind.
 * executeBindings then copies and clears the bits, re-reads only the fields whose masks match and
 * pushes the values into the views. Input flows the other way: taps and text edits reach the
 * presenter through numbered callbacks dispatched in _internalCallbackOnClick and
 * _internalCallbackAfterTextChanged, and typed text is copied into presenter.phone by an inverse
 * binding listener.
 */
package io.belledex.telematica.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.belledex.telematica.R;

/**
 * Implements both listener interfaces so this one instance can be the target of every callback
 * object created in the constructor.
 */
public class AuthInputPhoneViewBindingImpl extends AuthInputPhoneViewBinding implements io.belledex.telematica.generated.callback.AfterTextChanged.Listener, io.belledex.telematica.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but have no binding are found by id and stored at array slots 12
        // to 17; slots 0 to 11 are the tagged views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background_view, 12);
        sViewsWithIds.put(R.id.space, 13);
        sViewsWithIds.put(R.id.space_line, 14);
        sViewsWithIds.put(R.id.phoneLine, 15);
        sViewsWithIds.put(R.id.editCodeNumberLayout, 16);
        sViewsWithIds.put(R.id.editCodeNumber, 17);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * mboundView10 handles the register tap (source 4), and its visibility follows
     * isRegisterVisible together with mboundView9.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each listener field wraps this binding with a source id: 3 for mCallback27, 4 here, 1 for
     * mCallback25, 2 for mCallback26 and 5 for mCallback29. The _internalCallback methods switch
     * on that id. The fields are created once in the constructor and attached only in the
     * initial-binding pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener editPhoneNumberandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Called when the phone edit text changes, after the text watcher is attached in the
        // initial pass; copies the current text into presenter.phone. With no presenter or a null
        // phone field the typed text is not stored anywhere. Setting a different value notifies
        // the registration on slot 1, which marks bit 0x2 and leads to a pass that sets that value
        // on editPhoneNumber.
        @Override
        public void onChange() {
            // Inverse of presenter.phone.a
            //         is presenter.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editPhoneNumber);
            // localize variables for thread safety
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.phone
            android.databinding.ObservableField<java.lang.String> presenterPhone = null;
            // presenter.phone != null
            boolean presenterPhoneJavaLangObjectNull = false;
            // presenter
            io.belledex.telematica.auth.AuthInputPhoneViewModel presenter = mPresenter;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                presenterPhone = presenter.phone;

                presenterPhoneJavaLangObjectNull = (presenterPhone) != (null);
                if (presenterPhoneJavaLangObjectNull) {




                    presenterPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Stale state flags for reuse
    // 0x1 phoneCode, 0x2 phone, 0x4 isLoading, 0x8 isResentVisible, 0x10 isCodeVisible,
    // 0x20 isRegisterVisible, 0x40 presenter, 0x80 initial binding,
    // 0x100/0x200 loading / not loading, 0x400/0x800 firstStart false / true
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills an 18-slot array (indices 0 to 17) from tagged
     * views and from the ids in sViewsWithIds; no included layouts are used. mDirtyFlags starts
     * with every bit set and is narrowed to the initial-binding bit 0x80 by the invalidateAll call
     * at the end of construction.
     */
    public AuthInputPhoneViewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AuthInputPhoneViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching localFieldId 0 to 5 in onFieldChange and
        // the registration calls in executeBindings. The arguments must follow the base
        // constructor's parameter order, so each cast picks the array index of the view for that
        // position.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.support.design.widget.TextInputEditText) bindings[17]
            , (android.support.design.widget.TextInputLayout) bindings[16]
            , (android.support.design.widget.TextInputEditText) bindings[3]
            , (android.support.v4.widget.ContentLoadingProgressBar) bindings[8]
            , (com.schibsted.spain.parallaxlayerlayout.ParallaxLayerLayout) bindings[0]
            , (android.view.View) bindings[15]
            , (android.widget.Space) bindings[13]
            , (android.view.View) bindings[14]
            );
        this.demoModeButton.setTag(null);
        this.editPhoneNumber.setTag(null);
        this.editPhoneNumberProgressBar.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.parallax.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new io.belledex.telematica.generated.callback.OnClickListener(this, 3);
        mCallback28 = new io.belledex.telematica.generated.callback.OnClickListener(this, 4);
        mCallback25 = new io.belledex.telematica.generated.callback.OnClickListener(this, 1);
        // Source id 2 is the only after-text-changed callback; it is attached to editPhoneNumber
        // through setTextWatcher in the initial pass.
        mCallback26 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 2);
        mCallback29 = new io.belledex.telematica.generated.callback.OnClickListener(this, 5);
        // Requests the first full pass, which attaches the listener objects created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x80 is part of every mask in executeBindings (0xc1,
                // 0xc2, 0xc0 and so on), so this single bit forces every value to be re-read and
                // every view to be updated. It also gates the one-time listener wiring.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one added by a field change after the last
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4, the presenter, belongs to this layout; any other id returns false so
        // the caller knows it was not applied. A value of the wrong type fails the cast with
        // ClassCastException.
        if (4 == variableId) {
            setPresenter((io.belledex.telematica.auth.AuthInputPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable io.belledex.telematica.auth.AuthInputPhoneViewModel Presenter) {
        // The reference is stored before the bit is set so the next pass sees the new presenter.
        // Bit 0x40 is in every mask, so a new presenter makes the pass re-read all six fields and
        // move every observer registration to the new objects. With null, every value falls back
        // to null or false.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings; an unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangePresenterPhoneCode((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangePresenterPhone((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangePresenterIsLoading((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangePresenterIsResentVisible((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangePresenterIsCodeVisible((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangePresenterIsRegisterVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenterPhoneCode(MutableLiveData<String> Presenter, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and returns true, which lets the base class schedule a
        // rebind; any other id is ignored. The handlers below repeat this pattern with bits 0x2 to
        // 0x20 for slots 1 to 5.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterPhone(android.databinding.ObservableField<String> Presenter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIsLoading(MutableLiveData<Boolean> Presenter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIsResentVisible(MutableLiveData<Boolean> Presenter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIsCodeVisible(MutableLiveData<Boolean> Presenter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIsRegisterVisible(MutableLiveData<Boolean> Presenter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change that arrives while views are
        // being updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        io.belledex.telematica.auth.AuthInputPhoneViewModel presenter = mPresenter;
        // These defaults stand when the presenter or a field is null: texts stay null and flags
        // stay false.
        java.lang.String phoneCodeGetValue = null;
        java.lang.String presenterPhoneA = null;
        java.lang.String firstStartText = null;
        boolean isLoadingValue = false;
        boolean notLoading = false;
        MutableLiveData<java.lang.Boolean> presenterIsResentVisible = null;
        java.lang.Boolean isResentVisibleGetValue = null;
        boolean notResentVisible = false;
        boolean isCodeVisibleValue = false;
        boolean isRegisterVisibleValue = false;

        // 0xff covers the six field bits plus presenter 0x40 and initial 0x80. Each inner mask is
        // one field bit ORed with 0xc0, so a field is re-read when it changed itself, when the
        // presenter changed, or on a full pass. Example: a change to isCodeVisible alone gives
        // 0x10, which matches 0xd0 but not 0xc1 or 0xc2, so only the code-visibility block runs.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                MutableLiveData<java.lang.String> presenterPhoneCode = null;
                if (presenter != null) {
                    // read presenter.phoneCode
                    presenterPhoneCode = presenter.phoneCode;
                }
                // Registering the current LiveData, or null, in slot 0 moves the observer onto it,
                // so after a presenter swap the old object no longer triggers passes.
                updateLiveDataRegistration(0, presenterPhoneCode);

                if (presenterPhoneCode != null) {
                    // read presenter.phoneCode.getValue()
                    phoneCodeGetValue = presenterPhoneCode.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                android.databinding.ObservableField<java.lang.String> presenterPhone = null;
                if (presenter != null) {
                    // read presenter.phone
                    presenterPhone = presenter.phone;
                }
                updateRegistration(1, presenterPhone);

                if (presenterPhone != null) {
                    // read presenter.phone.get()
                    presenterPhoneA = presenterPhone.get();
                }
            }
            // firstStart is a plain field, not an observable. It is re-read only when the
            // presenter is set or on a full pass, so toggling it on the same presenter shows up
            // only after setPresenter or invalidateAll. A null presenter counts as false and picks
            // auth_code_send.
            if ((dirtyFlags & 0xc0L) != 0) {
                boolean presenterFirstStart = false;
                if (presenter != null) {
                    // read presenter.firstStart
                    presenterFirstStart = presenter.firstStart;
                }
                if((dirtyFlags & 0xc0L) != 0) {
                    if(presenterFirstStart) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read presenter.firstStart ? @string/auth_input_phone_descr : @string/auth_code_send
                firstStartText = ((presenterFirstStart) ? (mboundView1.getResources().getString(R.string.auth_input_phone_descr)) : (mboundView1.getResources().getString(R.string.auth_code_send)));
            }
            // 0xcc joins isLoading (0x4) and isResentVisible (0x8) because mboundView5's
            // visibility depends on both. A missing LiveData or a null value unboxes to false, so
            // it counts as not loading.
            if ((dirtyFlags & 0xccL) != 0) {
                MutableLiveData<java.lang.Boolean> presenterIsLoading = null;
                if (presenter != null) {
                    // read presenter.isLoading
                    presenterIsLoading = presenter.isLoading;
                }
                updateLiveDataRegistration(2, presenterIsLoading);

                // read ViewDataBinding.safeUnbox(presenter.isLoading.getValue())
                isLoadingValue = ViewDataBinding.safeUnbox(presenterIsLoading != null ? presenterIsLoading.getValue() : null);
                // read !ViewDataBinding.safeUnbox(presenter.isLoading.getValue())
                notLoading = !isLoadingValue;
                // Bit 0x200 records the not-loading case so the block after these reads can fetch
                // isResentVisible even when its own bit 0x8 did not fire. Example: loading ends,
                // dirty is 0x4, which misses 0xc8, but notLoading sets 0x200 and the resend value
                // is still read.
                if((dirtyFlags & 0xccL) != 0) {
                    if(notLoading) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // mboundView7 is driven by the negation of isResentVisible; a null value counts as
            // false, so in that case the view is shown.
            if ((dirtyFlags & 0xc8L) != 0) {
                if (presenter != null) {
                    // read presenter.isResentVisible
                    presenterIsResentVisible = presenter.isResentVisible;
                }
                updateLiveDataRegistration(3, presenterIsResentVisible);

                if (presenterIsResentVisible != null) {
                    // read presenter.isResentVisible.getValue()
                    isResentVisibleGetValue = presenterIsResentVisible.getValue();
                }

                // read ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(presenter.isResentVisible.getValue()))
                notResentVisible = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!ViewDataBinding.safeUnbox(isResentVisibleGetValue)));
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                MutableLiveData<java.lang.Boolean> presenterIsCodeVisible = null;
                if (presenter != null) {
                    // read presenter.isCodeVisible
                    presenterIsCodeVisible = presenter.isCodeVisible;
                }
                updateLiveDataRegistration(4, presenterIsCodeVisible);

                // read ViewDataBinding.safeUnbox(presenter.isCodeVisible.getValue())
                isCodeVisibleValue = ViewDataBinding.safeUnbox(presenterIsCodeVisible != null ? presenterIsCodeVisible.getValue() : null);
            }
            // Register visibility drives two views, mboundView9 and mboundView10.
            if ((dirtyFlags & 0xe0L) != 0) {
                MutableLiveData<java.lang.Boolean> presenterIsRegisterVisible = null;
                if (presenter != null) {
                    // read presenter.isRegisterVisible
                    presenterIsRegisterVisible = presenter.isRegisterVisible;
                }
                updateLiveDataRegistration(5, presenterIsRegisterVisible);

                // read ViewDataBinding.safeUnbox(presenter.isRegisterVisible.getValue())
                isRegisterVisibleValue = ViewDataBinding.safeUnbox(presenterIsRegisterVisible != null ? presenterIsRegisterVisible.getValue() : null);
            }
        }
        // Reads isResentVisible for the not-loading case; while loading the value is not needed,
        // because resentVisibleWhileIdle is then false whatever it holds.
        if((dirtyFlags & 0x200L) != 0) {
                if (presenter != null) {
                    // read presenter.isResentVisible
                    presenterIsResentVisible = presenter.isResentVisible;
                }
                updateLiveDataRegistration(3, presenterIsResentVisible);

                if (presenterIsResentVisible != null) {
                    // read presenter.isResentVisible.getValue()
                    isResentVisibleGetValue = presenterIsResentVisible.getValue();
                }
        }
        boolean resentVisibleWhileIdle = false;
        // True only when not loading and isResentVisible is true. For example, loading false and
        // resend true gives true, while loading true hides mboundView5 whatever the resend value
        // is.
        if ((dirtyFlags & 0xccL) != 0) {
            // read notLoading ? ViewDataBinding.safeUnbox(presenter.isResentVisible.getValue()) : false
            resentVisibleWhileIdle = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(notLoading ? ViewDataBinding.safeUnbox(isResentVisibleGetValue) : false));
        }
        // One-time wiring on the initial pass or after invalidateAll. The click listeners and text
        // watcher are attached here and not on presenter changes because the callbacks read
        // mPresenter at event time.
        if ((dirtyFlags & 0x80L) != 0) {
            this.demoModeButton.setOnClickListener(mCallback29);
            io.belledex.telematica.utils.Adapters.setFocusLine(this.editPhoneNumber, this.phoneLine);
            // Only the after-text-changed callback (source 2) and the inverse listener are
            // attached; the before-change and on-change hooks are passed as null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPhoneNumber,
                (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null,
                (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                mCallback26,
                editPhoneNumberandroidTextAttrChanged);
            this.mboundView10.setOnClickListener(mCallback28);
            this.mboundView2.setOnClickListener(mCallback25);
            this.mboundView6.setOnClickListener(mCallback27);
        }
        // Pushes presenter.phone into the edit text on phone, presenter or full passes.
        if ((dirtyFlags & 0xc2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editPhoneNumber, presenterPhoneA);
        }
        // The progress bar uses only isLoading; mask 0xc4 leaves out 0x8, so a resend change does
        // not touch it.
        if ((dirtyFlags & 0xc4L) != 0) {
            io.belledex.telematica.utils.Adapters.setVisibleOrGone(this.editPhoneNumberProgressBar, isLoadingValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, firstStartText);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            io.belledex.telematica.utils.Adapters.setVisibleOrGone(this.mboundView10, isRegisterVisibleValue);
            io.belledex.telematica.utils.Adapters.setVisibleOrGone(this.mboundView9, isRegisterVisibleValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, phoneCodeGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            io.belledex.telematica.utils.Adapters.setVisibleOrGone(this.mboundView4, isCodeVisibleValue);
        }
        if ((dirtyFlags & 0xccL) != 0) {
            io.belledex.telematica.utils.Adapters.setVisibleOrGone(this.mboundView5, resentVisibleWhileIdle);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            io.belledex.telematica.utils.Adapters.setVisibleOrGone(this.mboundView7, notResentVisible);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        io.belledex.telematica.auth.AuthInputPhoneViewModel presenter = mPresenter;



        // Source ids match the constructor: 1 is the phone picker on mboundView2, 3 is repeat SMS
        // on mboundView6, 4 is register on mboundView10 and 5 is demo mode on demoModeButton. Id 2
        // is the text callback and matches no case here. With a null presenter every tap does
        // nothing.
        switch(sourceId) {
            case 3: {

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onRepeatSmsClick();
                }
                break;
            }
            case 4: {

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onRegisterClick();
                }
                break;
            }
            case 5: {

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onDemoModePressed();
                }
                break;
            }
            case 1: {

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onPhonePickerClick();
                }
                break;
            }
        }
    }
    /**
     * Both arguments are ignored: any text change on editPhoneNumber only calls
     * onPhoneNumberChanged on the presenter, if one is set.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        io.belledex.telematica.auth.AuthInputPhoneViewModel presenter = mPresenter;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.onPhoneNumberChanged();
        }
    }
}
