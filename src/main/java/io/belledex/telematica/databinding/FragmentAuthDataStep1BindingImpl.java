/*
 * Binds a personal-data form layout to the AuthDataPersonalViewModel held in mPresenter. Six text
 * fields mirror ObservableField<String> values in both directions, while a menu-item text view,
 * the toolbar and tvError follow two MutableLiveData<Boolean> values, and clicks, text edits and
 * an Action0 are forwarded to presenter methods. Changes are recorded as bits in mDirtyFlags by
 * invalidateAll, setPresenter and the onChange* handlers. executeBindings takes and clears those
 * bits under the lock, re-reads only the affected presenter members, re-registers observers and
 * pushes values into views. Edits flow back through the InverseBindingListener fields into the
 * model, and callback objects carry numeric ids that the _internalCallback* methods switch on to
 * pick the presenter call.
 */
package io.belledex.telematica.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import io.belledex.telematica.R;

/**
 * Implements the three listener interfaces so that each callback object built in the constructor
 * can route its event back into this instance, tagged with the source id it was created with.
 */
public class FragmentAuthDataStep1BindingImpl extends FragmentAuthDataStep1Binding  implements io.belledex.telematica.generated.callback.Action0.Listener, io.belledex.telematica.generated.callback.AfterTextChanged.Listener, io.belledex.telematica.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have no bound expressions and are located by id instead. Each entry gives
     * the slot in the bindings array that the private constructor casts from.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Worked mapping: R.id.cv0 is stored at slot 11, so bindings[11] is the value cast to
        // CardView as the first view passed to super. Slots 10 to 17 come from here, and slots 0
        // to 9 belong to views carrying binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shadow, 10);
        sViewsWithIds.put(R.id.cv0, 11);
        sViewsWithIds.put(R.id.textInputLayout0, 12);
        sViewsWithIds.put(R.id.textInputLayout1, 13);
        sViewsWithIds.put(R.id.textInputLayout2, 14);
        sViewsWithIds.put(R.id.years, 15);
        sViewsWithIds.put(R.id.exp, 16);
        sViewsWithIds.put(R.id.textInputLayout3, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Last-name field, filled from presenter.lastName and written back to it by
     * mboundView4androidTextAttrChanged.
     */
    @NonNull
    private final android.support.design.widget.TextInputEditText mboundView4;
    /**
     * First-name field, bound in both directions to presenter.firstName.
     */
    @NonNull
    private final android.support.design.widget.TextInputEditText mboundView5;
    /**
     * Middle-name field, bound in both directions to presenter.middleName.
     */
    @NonNull
    private final android.support.design.widget.TextInputEditText mboundView6;
    /**
     * Email field, bound in both directions to presenter.email.
     */
    @NonNull
    private final android.support.design.widget.TextInputEditText mboundView9;
    // listeners
    private android.databinding.InverseBindingListener expEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Reads expEdit's current text and stores it in presenter.exp. The presenter is read at
        // event time, so a presenter swapped in later is updated without re-attaching this
        // listener.
        @Override
        public void onChange() {
            // Inverse of presenter.exp
            java.lang.String presenterExpGet = android.databinding.adapters.TextViewBindingAdapter.getTextString(expEdit);
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.exp
            android.databinding.ObservableField<java.lang.String> presenterExp = null;
            // presenter.exp != null
            boolean presenterExpJavaLangObjectNull = false;
            // presenter != null
            presenterJavaLangObjectNull = (presenter) != (null);
            // With no presenter, typed text stays only in the view and is never copied into a
            // model.
            if (presenterJavaLangObjectNull) {

                presenterExp = presenter.exp;

                presenterExpJavaLangObjectNull = (presenterExp) != (null);
                // A presenter whose exp field is null also drops the edit, and no exception is
                // raised.
                if (presenterExpJavaLangObjectNull) {




                    // Setting the field notifies its observers, so onChangePresenterExp sets bit
                    // 0x2 and the next executeBindings pushes this value back to expEdit.
                    presenterExp.set(presenterExpGet);
                }
            }
        }
    };
    /**
     * Same write-back as the exp listener, copying mboundView4's text into presenter.lastName and
     * skipping when either reference is null.
     */
    private android.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.lastName
            java.lang.String presenterLastNameGet = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.lastName
            android.databinding.ObservableField<java.lang.String> presenterLastName = null;
            // presenter.lastName != null
            boolean presenterLastNameJavaLangObjectNull = false;
            // presenter != null
            presenterJavaLangObjectNull = (presenter) != (null);
            // Guards on the presenter captured in the local above, so a concurrent setPresenter
            // cannot null it between the check and the use.
            if (presenterJavaLangObjectNull) {

                presenterLastName = presenter.lastName;

                presenterLastNameJavaLangObjectNull = (presenterLastName) != (null);
                if (presenterLastNameJavaLangObjectNull) {




                    // Triggers bit 0x8 through onChangePresenterLastName, which re-runs the
                    // lastName section of executeBindings.
                    presenterLastName.set(presenterLastNameGet);
                }
            }
        }
    };
    /**
     * Copies mboundView5's text into presenter.firstName, with the same two null guards as the
     * other inverse listeners.
     */
    private android.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.firstName
            java.lang.String presenterFirstNameGet = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.firstName
            android.databinding.ObservableField<java.lang.String> presenterFirstName = null;
            // presenter.firstName != null
            boolean presenterFirstNameJavaLangObjectNull = false;
            // presenter != null
            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {

                presenterFirstName = presenter.firstName;

                presenterFirstNameJavaLangObjectNull = (presenterFirstName) != (null);
                if (presenterFirstNameJavaLangObjectNull) {




                    // Leads to bit 0x20 being set through onFieldChange slot 5.
                    presenterFirstName.set(presenterFirstNameGet);
                }
            }
        }
    };
    /**
     * Copies mboundView6's text into presenter.middleName when both the presenter and the field
     * exist.
     */
    private android.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.middleName
            java.lang.String presenterMiddleNameGet = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.middleName
            android.databinding.ObservableField<java.lang.String> presenterMiddleName = null;
            // presenter.middleName != null
            boolean presenterMiddleNameJavaLangObjectNull = false;
            // presenter != null
            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {

                presenterMiddleName = presenter.middleName;

                presenterMiddleNameJavaLangObjectNull = (presenterMiddleName) != (null);
                if (presenterMiddleNameJavaLangObjectNull) {




                    // Leads to bit 0x1 being set through onFieldChange slot 0.
                    presenterMiddleName.set(presenterMiddleNameGet);
                }
            }
        }
    };
    /**
     * Copies mboundView9's text into presenter.email when both the presenter and the field exist.
     */
    private android.databinding.InverseBindingListener mboundView9androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.email
            java.lang.String presenterEmailGet = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.email
            android.databinding.ObservableField<java.lang.String> presenterEmail = null;
            // presenter.email != null
            boolean presenterEmailJavaLangObjectNull = false;
            // presenter != null
            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {

                presenterEmail = presenter.email;

                presenterEmailJavaLangObjectNull = (presenterEmail) != (null);
                if (presenterEmailJavaLangObjectNull) {




                    // Leads to bit 0x40 being set through onFieldChange slot 6.
                    presenterEmail.set(presenterEmailGet);
                }
            }
        }
    };
    /**
     * Copies yearEdit's text into presenter.year. This is the only text field that also has the
     * Action0 callback attached.
     */
    private android.databinding.InverseBindingListener yearEditandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.year
            java.lang.String presenterYearGet = android.databinding.adapters.TextViewBindingAdapter.getTextString(yearEdit);
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.year
            android.databinding.ObservableField<java.lang.String> presenterYear = null;
            // presenter.year != null
            boolean presenterYearJavaLangObjectNull = false;
            // presenter != null
            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {

                presenterYear = presenter.year;

                presenterYearJavaLangObjectNull = (presenterYear) != (null);
                if (presenterYearJavaLangObjectNull) {




                    // Leads to bit 0x4 being set through onFieldChange slot 2.
                    presenterYear.set(presenterYearGet);
                }
            }
        }
    };
    // AfterTextChanged
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback43;
    // AfterTextChanged
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback42;
    // AfterTextChanged
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback44;
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    // AfterTextChanged
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback47;
    // AfterTextChanged
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback48;
    // AfterTextChanged
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback45;
    // Action0
    @Nullable
    private final rx.functions.Action0 mCallback46;
    // dirty flag
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks root's view tree once and returns an array of 18 views indexed by binding
     * slot. The private constructor then only casts entries out of it.
     */
    public FragmentAuthDataStep1BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 18 covers slots 0 to 17, which is the highest slot used in sViewsWithIds plus
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its widget type; a layout whose view types differ from these casts fails
     * here with ClassCastException.
     */
    private FragmentAuthDataStep1BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 given to super is the number of observable slots this binding can register,
        // matching local ids 0 to 7 handled in onFieldChange.
        super(bindingComponent, root, 8
            , (android.support.v7.widget.CardView) bindings[11]
            , (android.support.design.widget.TextInputLayout) bindings[16]
            , (android.support.design.widget.TextInputEditText) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.support.design.widget.TextInputLayout) bindings[12]
            , (android.support.design.widget.TextInputLayout) bindings[13]
            , (android.support.design.widget.TextInputLayout) bindings[14]
            , (android.support.design.widget.TextInputLayout) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.support.design.widget.TextInputEditText) bindings[7]
            , (android.support.design.widget.TextInputLayout) bindings[15]
            );
        // Clears the binding tags that mapBindings used to locate these views, now that each view
        // is held in a field.
        this.expEdit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.support.design.widget.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.support.design.widget.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.support.design.widget.TextInputEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.support.design.widget.TextInputEditText) bindings[9];
        this.mboundView9.setTag(null);
        this.textViewMenuItem.setTag(null);
        this.toolbar.setTag(null);
        this.tvError.setTag(null);
        this.yearEdit.setTag(null);
        // Links root back to this binding, so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback43 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 3);
        // The number passed with each callback is its source id. For example, mCallback42 with id
        // 2 is attached to mboundView4 in executeBindings and handled by case 2 in
        // _internalCallbackAfterTextChanged.
        mCallback42 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 2);
        mCallback44 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 4);
        // Id 1 is the only click source, so _internalCallbackOnClick does not need to inspect
        // sourceId.
        mCallback41 = new io.belledex.telematica.generated.callback.OnClickListener(this, 1);
        mCallback47 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 7);
        mCallback48 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 8);
        mCallback45 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 5);
        // Id 6 reaches _internalCallbackCall, which calls presenter.onDateClick.
        mCallback46 = new io.belledex.telematica.generated.callback.Action0(this, 6);
        // Runs last, after every callback field is set, because the first executeBindings attaches
        // these callbacks to the views.
        invalidateAll();
    }

    /**
     * Marks the binding for a full refresh and schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 is part of every mask tested in executeBindings (0x301, 0x302 and so
                // on all include 0x300). Replacing the pending bits with it therefore still
                // refreshes everything; for example, 0x200 & 0x301 = 0x200, which is nonzero.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is set; no nested bindings exist to consult.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether the variable id belongs to this layout, so callers can tell an accepted
     * variable from an ignored one.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the presenter variable; the cast throws if another type is passed for it.
        if (4 == variableId) {
            setPresenter((io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel) variable);
        }
        else {
            // Any other id is ignored, and nothing changes.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Swaps the presenter and forces every presenter-derived view to refresh. A null presenter is
     * allowed: executeBindings then sets every text field to null, unboxes both flags to false and
     * drops the observers.
     */
    @Override
    public void setPresenter(@Nullable io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel Presenter) {
        // The field is written outside the lock; the dirty bit set just after is what makes the
        // next executeBindings read it.
        this.mPresenter = Presenter;
        synchronized(this) {
            // OR keeps any bits already pending. 0x100 is in every per-member mask, so for example
            // the lastName mask 0x308 matches and lastName is re-read from the new presenter.
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding that variable 4 changed, before the rebind is
        // requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Routes a change notification from a registered observable to the handler for its slot. The
     * slots must match the first argument of updateRegistration and updateLiveDataRegistration in
     * executeBindings: 0 middleName, 1 exp, 2 year, 3 lastName, 4 isNextEnabled, 5 firstName, 6
     * email, 7 error.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePresenterMiddleName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePresenterExp((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePresenterYear((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePresenterLastName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                // Slots 4 and 7 hold LiveData rather than ObservableField, so they are cast
                // accordingly.
                return onChangePresenterIsNextEnabled((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangePresenterFirstName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangePresenterEmail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangePresenterError((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind is requested.
        return false;
    }
    /**
     * Only fieldId 0, the whole-value notification that ObservableField.set sends, counts; other
     * field ids return false and leave the dirty bits alone.
     */
    private boolean onChangePresenterMiddleName(android.databinding.ObservableField<java.lang.String> PresenterMiddleName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which selects the exp sections (mask 0x302) of executeBindings.
     */
    private boolean onChangePresenterExp(android.databinding.ObservableField<java.lang.String> PresenterExp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which selects the year sections (mask 0x304).
     */
    private boolean onChangePresenterYear(android.databinding.ObservableField<java.lang.String> PresenterYear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which selects the lastName sections (mask 0x308).
     */
    private boolean onChangePresenterLastName(android.databinding.ObservableField<java.lang.String> PresenterLastName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new isNextEnabled value sets bit 0x10, so only the menu-item color is recomputed.
     */
    private boolean onChangePresenterIsNextEnabled(MutableLiveData<java.lang.Boolean> PresenterIsNextEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20, which selects the firstName sections (mask 0x320).
     */
    private boolean onChangePresenterFirstName(android.databinding.ObservableField<java.lang.String> PresenterFirstName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40, which selects the email sections (mask 0x340).
     */
    private boolean onChangePresenterEmail(android.databinding.ObservableField<java.lang.String> PresenterEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new error value sets bit 0x80, which refreshes the toolbar background and tvError
     * together.
     */
    private boolean onChangePresenterError(MutableLiveData<java.lang.Boolean> PresenterError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two phases. First it reads every affected value and re-registers
     * observers, then it writes those values into views; each phase is gated by the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what views receive when the presenter or a member is null: null text,
        // false flags and color 0, which the color branches below replace.
        int androidColorMenuItemGrayColorAndroidColorMenuItemSelectColor = 0;
        android.databinding.ObservableField<java.lang.String> presenterMiddleName = null;
        java.lang.String presenterMiddleNameGet = null;
        MutableLiveData<java.lang.Boolean> presenterIsNextEnabled = null;
        java.lang.Boolean presenterIsNextEnabledGet = null;
        android.databinding.ObservableField<java.lang.String> presenterEmail = null;
        java.lang.String presenterEmailGet = null;
        android.databinding.ObservableField<java.lang.String> presenterYear = null;
        java.lang.String presenterYearGet = null;
        // mPresenter is read once, so the whole pass uses one presenter even if setPresenter runs
        // concurrently.
        io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;
        MutableLiveData<java.lang.Boolean> presenterError = null;
        java.lang.Boolean presenterErrorGet = null;
        boolean presenterIsNextEnabledJavaLangBooleanFalse = false;
        android.databinding.ObservableField<java.lang.String> presenterLastName = null;
        java.lang.String presenterLastNameGet = null;
        boolean presenterErrorJavaLangBooleanFalse = false;
        android.databinding.ObservableField<java.lang.String> presenterFirstName = null;
        java.lang.String presenterFirstNameGet = null;
        android.databinding.ObservableField<java.lang.String> presenterExp = null;
        java.lang.String presenterExpGet = null;
        int androidColorAuthWizardErrorAndroidColorColorPrimary = 0;

        // 0x3ff covers flags 0 to 9, which are all the bits stored in mDirtyFlags; bits 0x400 to
        // 0x2000 only ever appear in the local copy.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Example: after presenter.middleName.set("A"), dirtyFlags is 0x1. Only this section
            // and the mboundView6 setText below run, and the other fields are left untouched.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (presenter != null) {
                        // read presenter.middleName
                        presenterMiddleName = presenter.middleName;
                    }
                    // Runs even when presenter is null. Observation then moves to the current
                    // field, or stops for null, so a replaced presenter's old field no longer
                    // triggers rebinds.
                    updateRegistration(0, presenterMiddleName);


                    if (presenterMiddleName != null) {
                        // read presenter.middleName.get()
                        presenterMiddleNameGet = presenterMiddleName.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (presenter != null) {
                        // read presenter.exp
                        presenterExp = presenter.exp;
                    }
                    updateRegistration(1, presenterExp);


                    if (presenterExp != null) {
                        // read presenter.exp.get()
                        presenterExpGet = presenterExp.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (presenter != null) {
                        // read presenter.lastName
                        presenterLastName = presenter.lastName;
                    }
                    updateRegistration(3, presenterLastName);


                    if (presenterLastName != null) {
                        // read presenter.lastName.get()
                        presenterLastNameGet = presenterLastName.get();
                    }
            }
            // Mask 0x310 is bit 0x10 for isNextEnabled plus the presenter and full-refresh bits.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (presenter != null) {
                        // read presenter.isNextEnabled
                        presenterIsNextEnabled = presenter.isNextEnabled;
                    }
                    // Registers slot 4 as a LiveData observer, so a new value arrives at
                    // onChangePresenterIsNextEnabled.
                    updateLiveDataRegistration(4, presenterIsNextEnabled);


                    // getValue can return null even when the LiveData exists; safeUnbox below
                    // turns that into false.
                    if (presenterIsNextEnabled != null) {
                        // read presenter.isNextEnabled.getValue()
                        presenterIsNextEnabledGet = presenterIsNextEnabled.getValue();
                    }


                    // read safeUnbox(presenter.isNextEnabled.getValue())
                    presenterIsNextEnabledJavaLangBooleanFalse = ViewDataBinding.safeUnbox(presenterIsNextEnabledGet);
                if((dirtyFlags & 0x310L) != 0) {
                    if(presenterIsNextEnabledJavaLangBooleanFalse) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read safeUnbox(presenter.isNextEnabled.getValue()) ? @color/menu_item_select_color : @color/menu_item_gray_color
                    androidColorMenuItemGrayColorAndroidColorMenuItemSelectColor = ((presenterIsNextEnabledJavaLangBooleanFalse) ? (getColorFromResource(textViewMenuItem, R.color.menu_item_select_color)) : (getColorFromResource(textViewMenuItem, R.color.menu_item_gray_color)));
            }
            // Mask 0x320 selects firstName; the structure matches the middleName section.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (presenter != null) {
                        // read presenter.firstName
                        presenterFirstName = presenter.firstName;
                    }
                    updateRegistration(5, presenterFirstName);


                    if (presenterFirstName != null) {
                        // read presenter.firstName.get()
                        presenterFirstNameGet = presenterFirstName.get();
                    }
            }
            // Mask 0x340 selects email.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (presenter != null) {
                        // read presenter.email
                        presenterEmail = presenter.email;
                    }
                    updateRegistration(6, presenterEmail);


                    if (presenterEmail != null) {
                        // read presenter.email.get()
                        presenterEmailGet = presenterEmail.get();
                    }
            }
            // Mask 0x380 selects error. Its unboxed value decides both the toolbar color and
            // tvError's visibility.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (presenter != null) {
                        // read presenter.error
                        presenterError = presenter.error;
                    }
                    // Registers slot 7, so a new error value reaches onChangePresenterError.
                    updateLiveDataRegistration(7, presenterError);


                    if (presenterError != null) {
                        // read presenter.error.getValue()
                        presenterErrorGet = presenterError.getValue();
                    }


                    // read safeUnbox(presenter.error.getValue())
                    presenterErrorJavaLangBooleanFalse = ViewDataBinding.safeUnbox(presenterErrorGet);
                if((dirtyFlags & 0x380L) != 0) {
                    if(presenterErrorJavaLangBooleanFalse) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read safeUnbox(presenter.error.getValue()) ? @color/auth_wizard_error : @color/colorPrimary
                    androidColorAuthWizardErrorAndroidColorColorPrimary = ((presenterErrorJavaLangBooleanFalse) ? (getColorFromResource(toolbar, R.color.auth_wizard_error)) : (getColorFromResource(toolbar, R.color.colorPrimary)));
            }
            // Mask 0x304 selects year. This section is read last but is independent of the others.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (presenter != null) {
                        // read presenter.year
                        presenterYear = presenter.year;
                    }
                    updateRegistration(2, presenterYear);


                    if (presenterYear != null) {
                        // read presenter.year.get()
                        presenterYearGet = presenterYear.get();
                    }
            }
        }
        // Writes only when exp or the presenter changed. presenterExpGet is still null if the
        // section above did not run, so the same mask must guard both places.
        if ((dirtyFlags & 0x302L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.expEdit, presenterExpGet);
        }
        // Only invalidateAll sets 0x200, so the watchers and listeners are attached on the first
        // pass after construction. setPresenter does not re-attach them, because every callback
        // reads mPresenter when it fires.
        if ((dirtyFlags & 0x200L) != 0) {

            // Each text view gets its AfterTextChanged callback and its write-back listener
            // together. The BeforeTextChanged and OnTextChanged slots are left null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.expEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback47, (android.databinding.InverseBindingListener)expEditandroidTextAttrChanged);
            // Pairs lastName's AfterTextChanged callback (id 2) with its write-back listener on
            // the same watcher.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback42, (android.databinding.InverseBindingListener)mboundView4androidTextAttrChanged);
            // FirstName field uses callback id 3.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback43, (android.databinding.InverseBindingListener)mboundView5androidTextAttrChanged);
            // MiddleName field uses callback id 4.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback44, (android.databinding.InverseBindingListener)mboundView6androidTextAttrChanged);
            // Email field uses callback id 8.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback48, (android.databinding.InverseBindingListener)mboundView9androidTextAttrChanged);
            // A click on the menu item carries source id 1 and ends in presenter.onNextClick.
            this.textViewMenuItem.setOnClickListener(mCallback41);
            // Hands the Action0 with id 6 to Adapters.setFocusListener; when that action is
            // called, control reaches _internalCallbackCall.
            io.belledex.telematica.utils.Adapters.setFocusListener(this.yearEdit, mCallback46);
            // Year field uses callback id 5.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.yearEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback45, (android.databinding.InverseBindingListener)yearEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterLastNameGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterFirstNameGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterMiddleNameGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, presenterEmailGet);
        }
        // With isNextEnabled true the text uses menu_item_select_color; false or null gives
        // menu_item_gray_color.
        if ((dirtyFlags & 0x310L) != 0) {

            this.textViewMenuItem.setTextColor(androidColorMenuItemGrayColorAndroidColorMenuItemSelectColor);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // The chosen color int is wrapped as a drawable for the toolbar background:
            // auth_wizard_error when error is true, colorPrimary otherwise.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, android.databinding.adapters.Converters.convertColorToDrawable(androidColorAuthWizardErrorAndroidColorColorPrimary));
            // Passes the same unboxed error flag to Adapters.setVisibleOrGone for tvError, so the
            // toolbar and tvError always follow one value.
            io.belledex.telematica.utils.Adapters.setVisibleOrGone(this.tvError, presenterErrorJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // Updates yearEdit from presenter.year only when bit 0x4 or the presenter and
            // full-refresh bits are set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.yearEdit, presenterYearGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;




        // Only mCallback41 is an OnClickListener, so sourceId is not checked; a click with no
        // presenter does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            // Delegates the menu-item action to the presenter.
            presenter.onNextClick();
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {

        // Ids 2, 3, 4, 5, 7 and 8 belong to the lastName, firstName, middleName, year, exp and
        // email fields, and every case calls presenter.onTextChanged; any other id does nothing.
        switch(sourceId) {
            // FirstName field.
            case 3: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;




                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    // The text watcher calls the inverse listener from its onTextChanged step and
                    // this callback from afterTextChanged, so the model field already holds the
                    // new text when the presenter is told.
                    presenter.onTextChanged();
                }
                break;
            }
            // LastName field.
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;




                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onTextChanged();
                }
                break;
            }
            // MiddleName field.
            case 4: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;




                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onTextChanged();
                }
                break;
            }
            // Exp field.
            case 7: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;




                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onTextChanged();
                }
                break;
            }
            // Email field.
            case 8: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;




                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onTextChanged();
                }
                break;
            }
            // Year field.
            case 5: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;




                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onTextChanged();
                }
                break;
            }
        }
    }
    /**
     * Only mCallback46 (id 6) is an Action0, so sourceId is not inspected.
     */
    @Override
    public final void _internalCallbackCall(int sourceId ) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        io.belledex.telematica.auth.personaldata.AuthDataPersonalViewModel presenter = mPresenter;




        // Without a presenter the action is dropped silently.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            // Runs the presenter's date handling for the year field.
            presenter.onDateClick();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): presenter.middleName
        flag 1 (0x2L): presenter.exp
        flag 2 (0x4L): presenter.year
        flag 3 (0x8L): presenter.lastName
        flag 4 (0x10L): presenter.isNextEnabled
        flag 5 (0x20L): presenter.firstName
        flag 6 (0x40L): presenter.email
        flag 7 (0x80L): presenter.error
        flag 8 (0x100L): presenter
        flag 9 (0x200L): null
        flag 10 (0x400L): presenter.error.getValue()?safeUnbox(presenter.error.getValue()):null
        flag 11 (0x800L): presenter.error.getValue()?safeUnbox(presenter.error.getValue()):null
        flag 12 (0x1000L): presenter.isNextEnabled.getValue()?safeUnbox(presenter.isNextEnabled.getValue()):null
        flag 13 (0x2000L): presenter.isNextEnabled.getValue()?safeUnbox(presenter.isNextEnabled.getValue()):null
    flag mapping end*/
}
