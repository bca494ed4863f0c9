/*
 * Connects a vehicle-data form layout to an AuthDataVehicleViewModel held in mPresenter.
 * Observable fields and LiveData values in the presenter are pushed into text fields, a checkbox,
 * two recycler views, a toolbar and an error text, and user edits flow back through inverse
 * listeners that set those same fields. Pending work is tracked in the bit mask mDirtyFlags:
 * onFieldChange sets one bit per observed field, setPresenter sets 0x800 and invalidateAll sets
 * 0x1000. executeBindings takes and clears the mask under the object lock, re-reads only the dirty
 * values and writes only the affected views. Listener objects built in the constructor carry a
 * source id and route click, focus, checked and after-text events into the _internalCallback
 * methods, which forward them to presenter methods when a presenter is set.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel;
import io.belledex.telematica.auth.personaldata.MarkAdapter;
import io.belledex.telematica.utils.Adapters;

public class FragmentAuthDataStep4BindingImpl extends FragmentAuthDataStep4Binding implements io.belledex.telematica.generated.callback.AfterTextChanged.Listener, io.belledex.telematica.generated.callback.OnCheckedChangeListener.Listener, io.belledex.telematica.generated.callback.OnClickListener.Listener, io.belledex.telematica.generated.callback.OnFocusChangeListener.Listener {

    /**
     * The layout has no included sub-layouts, so this stays null and is passed as such to
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression of their own to fixed slots in the bindings
     * array that mapBindings fills. Slots 0–12 hold the tagged, bound views, and these id-only
     * views take slots 13–21.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.cv0 lands in bindings[13], which the private constructor casts to
        // CardView and hands to the base class.
        sViewsWithIds.put(R.id.cv0, 13);
        sViewsWithIds.put(R.id.textInputLayout1, 14);
        sViewsWithIds.put(R.id.textInputLayout2, 15);
        sViewsWithIds.put(R.id.textInputLayout0, 16);
        sViewsWithIds.put(R.id.textInputLayout3, 17);
        sViewsWithIds.put(R.id.textInputLayout5, 18);
        sViewsWithIds.put(R.id.car_colors_list, 19);
        sViewsWithIds.put(R.id.textInputLayout4, 20);
        sViewsWithIds.put(R.id.phoneLine, 21);
    }
    // views
    @NonNull
    private final android.support.design.widget.TextInputEditText mboundView10;
    /**
     * The edit field in bindings[11]. It is two-way bound to presenter.number and is enabled only
     * while presenter.check is false.
     */
    @NonNull
    private final android.support.design.widget.TextInputEditText mboundView11;
    /**
     * The edit field in bindings[4]. It is two-way bound to presenter.mark and also reports focus
     * (id 3) and after-text (id 2) events to the presenter.
     */
    @NonNull
    private final android.support.design.widget.TextInputEditText mboundView4;
    /**
     * The edit field in bindings[9], two-way bound to presenter.year.
     */
    @NonNull
    private final android.support.design.widget.TextInputEditText mboundView9;
    /**
     * The root LinearLayout in bindings[0]. Only its tag is touched here.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // callbacks
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback15;
    /**
     * Every callback field holds a listener created once in the constructor with a source id. The
     * id, not the field, decides which presenter method runs. This one has id 4 and ends in
     * presenter.onModelTextChanged for carinfoModel.
     */
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback9;
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback13;
    /**
     * Focus listener with id 3, attached to mboundView4. It ends in presenter.onMarkFocusChange.
     */
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback8;
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback14;
    /**
     * After-text listener with id 2 on mboundView4, ending in presenter.onMarkTextChanged.
     */
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback7;
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback11;
    /**
     * Click listener with id 1 on textViewMenuItem, ending in presenter.onNextClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback12;
    /**
     * Focus listener with id 5 on carinfoModel, ending in presenter.onModelFocusChange.
     */
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback10;
    // listeners
    private android.databinding.InverseBindingListener carinfoModelandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs on each text change of carinfoModel, installed through setTextWatcher in
        // executeBindings. It reads the current text and stores it in presenter.model. If the
        // presenter or its model field is null, the edit is simply not stored.
        @Override
        public void onChange() {
            // Inverse of presenter.model.get()
            //         is presenter.model.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(carinfoModel);
            // localize variables for thread safety
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;
            // presenter.model != null
            boolean presenterModelJavaLangObjectNull = false;
            // presenter.model
            android.databinding.ObservableField<java.lang.String> presenterModel = null;



            presenterModelJavaLangObjectNull = (presenter) != (null);
            if (presenterModelJavaLangObjectNull) {


                presenterModel = presenter.model;

                presenterModelJavaLangObjectNull = (presenterModel) != (null);
                if (presenterModelJavaLangObjectNull) {




                    // ObservableField.set notifies its observers only when the value differs. This
                    // binding watches model in slot 3, so a real change sets bit 0x8 and schedules
                    // a pass that pushes the text back into carinfoModel.
                    presenterModel.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the checked state of haveNotRegNumber into presenter.check whenever the box toggles,
     * skipping the write if the presenter or the field is null.
     */
    private android.databinding.InverseBindingListener haveNotRegNumberandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.check.get()
            //         is presenter.check.set((boolean) callbackArg_0)
            boolean callbackArg_0 = haveNotRegNumber.isChecked();
            // localize variables for thread safety
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.check
            android.databinding.ObservableField<java.lang.Boolean> presenterCheck = null;
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;
            // presenter.check != null
            boolean presenterCheckJavaLangObjectNull = false;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                presenterCheck = presenter.check;

                presenterCheckJavaLangObjectNull = (presenterCheck) != (null);
                if (presenterCheckJavaLangObjectNull) {




                    // The primitive is boxed to Boolean for the field. The field is watched in
                    // slot 4, so a change sets bit 0x10, and the next pass updates both the
                    // checkbox and the enabled state of mboundView11.
                    presenterCheck.set(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of mboundView10 into presenter.color. The field is watched in slot 0, bit
     * 0x1.
     */
    private android.databinding.InverseBindingListener mboundView10androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.color.get()
            //         is presenter.color.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            // localize variables for thread safety
            // presenter.color
            android.databinding.ObservableField<java.lang.String> presenterColor = null;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.color != null
            boolean presenterColorJavaLangObjectNull = false;
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                presenterColor = presenter.color;

                presenterColorJavaLangObjectNull = (presenterColor) != (null);
                if (presenterColorJavaLangObjectNull) {




                    presenterColor.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of mboundView11 into presenter.number. The field is watched in slot 9, bit
     * 0x200.
     */
    private android.databinding.InverseBindingListener mboundView11androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.number.get()
            //         is presenter.number.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView11);
            // localize variables for thread safety
            // presenter.number != null
            boolean presenterNumberJavaLangObjectNull = false;
            // presenter.number
            android.databinding.ObservableField<java.lang.String> presenterNumber = null;
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



            // The one local flag first holds presenter != null and is then reused for
            // presenter.number != null.
            presenterNumberJavaLangObjectNull = (presenter) != (null);
            if (presenterNumberJavaLangObjectNull) {


                presenterNumber = presenter.number;

                presenterNumberJavaLangObjectNull = (presenterNumber) != (null);
                if (presenterNumberJavaLangObjectNull) {




                    presenterNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of mboundView4 into presenter.mark. The field is watched in slot 8, bit
     * 0x100.
     */
    private android.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.mark.get()
            //         is presenter.mark.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // presenter.mark
            android.databinding.ObservableField<java.lang.String> presenterMark = null;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.mark != null
            boolean presenterMarkJavaLangObjectNull = false;
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                presenterMark = presenter.mark;

                presenterMarkJavaLangObjectNull = (presenterMark) != (null);
                if (presenterMarkJavaLangObjectNull) {




                    presenterMark.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of mboundView9 into presenter.year. The field is watched in slot 1, bit 0x2.
     */
    private android.databinding.InverseBindingListener mboundView9androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.year.get()
            //         is presenter.year.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            // localize variables for thread safety
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;
            // presenter.year != null
            boolean presenterYearJavaLangObjectNull = false;
            // presenter.year
            android.databinding.ObservableField<java.lang.String> presenterYear = null;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                presenterYear = presenter.year;

                presenterYearJavaLangObjectNull = (presenterYear) != (null);
                if (presenterYearJavaLangObjectNull) {




                    presenterYear.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of the vin field into presenter.vin. The field is watched in slot 7, bit
     * 0x80.
     */
    private android.databinding.InverseBindingListener vinandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.vin.get()
            //         is presenter.vin.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(vin);
            // localize variables for thread safety
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.vin != null
            boolean presenterVinJavaLangObjectNull = false;
            // presenter.vin
            android.databinding.ObservableField<java.lang.String> presenterVin = null;
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                presenterVin = presenter.vin;

                presenterVinJavaLangObjectNull = (presenterVin) != (null);
                if (presenterVinJavaLangObjectNull) {




                    presenterVin.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and returns 22 slots (indices 0–21): tagged views
     * at 0–12 and the id-only views from sViewsWithIds at 13–21.
     */
    public FragmentAuthDataStep4BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentAuthDataStep4BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the count of observable local fields. It matches slots 0–10 used by
        // updateRegistration and the cases of onFieldChange. The casts fix which array slot
        // becomes which typed field of the base class, so the slot numbers must agree with the
        // layout.
        super(bindingComponent, root, 11
            , (android.support.v7.widget.RecyclerView) bindings[19]
            , (android.support.design.widget.TextInputEditText) bindings[6]
            , (android.support.v7.widget.CardView) bindings[13]
            , (android.support.v7.widget.AppCompatCheckBox) bindings[12]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[21]
            , (android.support.design.widget.TextInputLayout) bindings[16]
            , (android.support.design.widget.TextInputLayout) bindings[14]
            , (android.support.design.widget.TextInputLayout) bindings[15]
            , (android.support.design.widget.TextInputLayout) bindings[17]
            , (android.support.design.widget.TextInputLayout) bindings[20]
            , (android.support.design.widget.TextInputLayout) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.support.design.widget.TextInputEditText) bindings[8]
            );
        // Clears the view tags that mapBindings used to find these views, so the tags hold no
        // binding markers once the views are resolved.
        this.carinfoModel.setTag(null);
        this.haveNotRegNumber.setTag(null);
        this.markRecycler.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.support.design.widget.TextInputEditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.support.design.widget.TextInputEditText) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView4 = (android.support.design.widget.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (android.support.design.widget.TextInputEditText) bindings[9];
        this.mboundView9.setTag(null);
        this.modelRecycler.setTag(null);
        this.textViewMenuItem.setTag(null);
        this.toolbar.setTag(null);
        this.tvError.setTag(null);
        this.vin.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback15 = new io.belledex.telematica.generated.callback.OnCheckedChangeListener(this, 10);
        // Source ids used by the dispatch methods: 1 is a click, 2, 4, 6, 7, 8 and 9 are
        // after-text events, 3 and 5 are focus events, and 10 is a checked change. The same id
        // must appear in the matching switch case, or the event is ignored.
        mCallback9 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 4);
        mCallback13 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 8);
        mCallback8 = new io.belledex.telematica.generated.callback.OnFocusChangeListener(this, 3);
        mCallback14 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 9);
        mCallback7 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 2);
        mCallback11 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 6);
        mCallback6 = new io.belledex.telematica.generated.callback.OnClickListener(this, 1);
        mCallback12 = new io.belledex.telematica.generated.callback.AfterTextChanged(this, 7);
        mCallback10 = new io.belledex.telematica.generated.callback.OnFocusChangeListener(this, 5);
        // Sets the full-invalidate bit so the first pass attaches all listeners and reads every
        // presenter value.
        invalidateAll();
    }

    /**
     * Assigns 0x1000 rather than OR-ing it in, which replaces the all-ones starting value. Every
     * branch mask in executeBindings contains 0x1000 (for example 0x1000 & 0x1801 is nonzero), so
     * this one bit forces every value to be re-read and all listeners to be reattached.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // Schedules executeBindings instead of running it now, so several changes can collapse
        // into one pass.
        requestRebind();
    }

    /**
     * Reports true while any bit is set. That includes the all-ones initial value before the
     * constructor calls invalidateAll, and any bit left by a field change not yet bound.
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
     * Only variable id 4, the presenter, is accepted. Any other id leaves state unchanged and
     * returns false. A non-null value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setPresenter((io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting bit 0x800 reaches every branch mask in executeBindings, so every presenter field is
     * re-read and its registration is moved to the new presenter's objects. Listeners are not
     * reattached, because the callbacks read mPresenter at event time.
     */
    @Override
    public void setPresenter(@Nullable io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Notifies observers of this binding that property id 4, the same id accepted by
        // setVariable, has changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration or updateLiveDataRegistration, and slot
     * n maps to dirty bit 1 << n. For example, slot 7 (vin) maps to 0x80. Returning true tells the
     * base class that a rebind is needed. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePresenterColor((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePresenterYear((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePresenterIsMarksVisible((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangePresenterModel((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangePresenterCheck((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangePresenterIsModelsVisible((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangePresenterIsNextEnabled((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangePresenterVin((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangePresenterMark((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangePresenterNumber((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangePresenterError((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value notification, marks the field dirty. Any other property id
     * is ignored and returns false, so no rebind follows.
     */
    private boolean onChangePresenterColor(android.databinding.ObservableField<java.lang.String> PresenterColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterYear(android.databinding.ObservableField<java.lang.String> PresenterYear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * The LiveData handlers follow the same rule. isMarksVisible sets 0x4, which drives only the
     * visibility of markRecycler.
     */
    private boolean onChangePresenterIsMarksVisible(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> PresenterIsMarksVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterModel(android.databinding.ObservableField<java.lang.String> PresenterModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterCheck(android.databinding.ObservableField<java.lang.Boolean> PresenterCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * isModelsVisible sets 0x20, which drives only the visibility of modelRecycler.
     */
    private boolean onChangePresenterIsModelsVisible(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> PresenterIsModelsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * isNextEnabled sets 0x40, which drives the text color of textViewMenuItem.
     */
    private boolean onChangePresenterIsNextEnabled(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> PresenterIsNextEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterVin(android.databinding.ObservableField<java.lang.String> PresenterVin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterMark(android.databinding.ObservableField<java.lang.String> PresenterMark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterNumber(android.databinding.ObservableField<java.lang.String> PresenterNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * error sets 0x400, which drives both the toolbar background and the visibility of tvError.
     */
    private boolean onChangePresenterError(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> PresenterError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the mask under the lock. A change that arrives during this pass therefore
     * sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The presenter is read once into a local, and every branch below uses this snapshot even
        // if setPresenter runs meanwhile.
        AuthDataVehicleViewModel presenter = mPresenter;
        // The defaults (null, false, 0) are what the views receive when the presenter or a field
        // is null. Texts become empty, the checkbox is unchecked, and the LiveData-driven views
        // get false.
        MarkAdapter presenterMarkAdapter = null;
        MarkAdapter presenterModelAdapter = null;
        java.lang.String presenterColorGet = null;
        java.lang.String presenterYearGet = null;
        boolean presenterIsMarksVisibleGetValue = false;
        java.lang.String presenterModelGet = null;
        boolean presenterCheckGet = false;
        boolean presenterCheckGetNot = false;
        boolean presenterIsModelsVisibleGetValue = false;
        int textViewMenuItemColor = 0;
        java.lang.String presenterVinGet = null;
        java.lang.String presenterMarkGet = null;
        java.lang.String presenterNumberGet = null;
        boolean presenterErrorGetValue = false;
        int toolbarColor = 0;

        // 0x1fff covers bits 0–12. The derived bits 13–16 are only ever set inside this block.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // The two adapters have no observable wrapper, so they are read only when the
            // presenter is replaced or everything is invalidated (0x800 | 0x1000).
            if ((dirtyFlags & 0x1800L) != 0) {

                    if (presenter != null) {
                        // read presenter.markAdapter
                        presenterMarkAdapter = presenter.markAdapter;
                        // read presenter.modelAdapter
                        presenterModelAdapter = presenter.modelAdapter;
                    }
            }

            // Each mask is the field's own bit plus 0x800 and 0x1000. A color change (0x1) passes
            // here, while a vin change (0x80 & 0x1801 == 0) skips this block and leaves
            // mboundView10 untouched.
            if ((dirtyFlags & 0x1801L) != 0) {
                    android.databinding.ObservableField<java.lang.String> presenterColor = null;

                    if (presenter != null) {
                        // read presenter.color
                        presenterColor = presenter.color;
                    }
                    // Observes the field in slot 0. A field previously observed there is replaced,
                    // or observation stops when the value is null. The slot must match case 0 of
                    // onFieldChange.
                    updateRegistration(0, presenterColor);


                    if (presenterColor != null) {
                        // read presenter.color.get()
                        presenterColorGet = presenterColor.get();
                    }
            }

            if ((dirtyFlags & 0x1802L) != 0) {
                    android.databinding.ObservableField<java.lang.String> presenterYear = null;

                    if (presenter != null) {
                        // read presenter.year
                        presenterYear = presenter.year;
                    }
                    updateRegistration(1, presenterYear);


                    if (presenterYear != null) {
                        // read presenter.year.get()
                        presenterYearGet = presenterYear.get();
                    }
            }

            if ((dirtyFlags & 0x1804L) != 0) {
                    android.arch.lifecycle.MutableLiveData<java.lang.Boolean> presenterIsMarksVisible = null;

                    if (presenter != null) {
                        // read presenter.isMarksVisible
                        presenterIsMarksVisible = presenter.isMarksVisible;
                    }
                    // LiveData uses the LiveData variant of registration. safeUnbox turns a null
                    // LiveData or a null value into false, so markRecycler gets false unless a
                    // true value is present.
                    updateLiveDataRegistration(2, presenterIsMarksVisible);


                    // read presenter.isMarksVisible.getValue()
                    presenterIsMarksVisibleGetValue = ViewDataBinding.safeUnbox(presenterIsMarksVisible != null ? presenterIsMarksVisible.getValue() : null);
            }

            if ((dirtyFlags & 0x1808L) != 0) {
                    android.databinding.ObservableField<java.lang.String> presenterModel = null;

                    if (presenter != null) {
                        // read presenter.model
                        presenterModel = presenter.model;
                    }
                    updateRegistration(3, presenterModel);


                    if (presenterModel != null) {
                        // read presenter.model.get()
                        presenterModelGet = presenterModel.get();
                    }
            }

            if ((dirtyFlags & 0x1810L) != 0) {
                    android.databinding.ObservableField<java.lang.Boolean> presenterCheck = null;

                    if (presenter != null) {
                        // read presenter.check
                        presenterCheck = presenter.check;
                    }
                    updateRegistration(4, presenterCheck);


                    // read presenter.check.get()
                    presenterCheckGet = ViewDataBinding.safeUnbox(presenterCheck != null ? presenterCheck.get() : null);
                    // read !presenter.check.get()
                    presenterCheckGetNot = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!presenterCheckGet));
            }

            if ((dirtyFlags & 0x1820L) != 0) {
                    android.arch.lifecycle.MutableLiveData<java.lang.Boolean> presenterIsModelsVisible = null;

                    if (presenter != null) {
                        // read presenter.isModelsVisible
                        presenterIsModelsVisible = presenter.isModelsVisible;
                    }
                    updateLiveDataRegistration(5, presenterIsModelsVisible);


                    // read presenter.isModelsVisible.getValue()
                    presenterIsModelsVisibleGetValue = ViewDataBinding.safeUnbox(presenterIsModelsVisible != null ? presenterIsModelsVisible.getValue() : null);
            }

            if ((dirtyFlags & 0x1840L) != 0) {
                    android.arch.lifecycle.MutableLiveData<java.lang.Boolean> presenterIsNextEnabled = null;

                    if (presenter != null) {
                        // read presenter.isNextEnabled
                        presenterIsNextEnabled = presenter.isNextEnabled;
                    }
                    updateLiveDataRegistration(6, presenterIsNextEnabled);


                    // read presenter.isNextEnabled.getValue()
                    boolean presenterIsNextEnabledGetValue = ViewDataBinding.safeUnbox(presenterIsNextEnabled != null ? presenterIsNextEnabled.getValue() : null);
                // Records in the local mask which branch the color choice takes: 0x10000 when true
                // and 0x8000 when false.
                if((dirtyFlags & 0x1840L) != 0) {
                    if(presenterIsNextEnabledGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read presenter.isNextEnabled.getValue() ? @color/menu_item_select_color : @color/menu_item_gray_color
                    textViewMenuItemColor = ((presenterIsNextEnabledGetValue) ? (getColorFromResource(textViewMenuItem, R.color.menu_item_select_color)) : (getColorFromResource(textViewMenuItem, R.color.menu_item_gray_color)));
            }

            if ((dirtyFlags & 0x1880L) != 0) {
                    android.databinding.ObservableField<java.lang.String> presenterVin = null;

                    if (presenter != null) {
                        // read presenter.vin
                        presenterVin = presenter.vin;
                    }
                    updateRegistration(7, presenterVin);


                    if (presenterVin != null) {
                        // read presenter.vin.get()
                        presenterVinGet = presenterVin.get();
                    }
            }

            if ((dirtyFlags & 0x1900L) != 0) {
                    android.databinding.ObservableField<java.lang.String> presenterMark = null;

                    if (presenter != null) {
                        // read presenter.mark
                        presenterMark = presenter.mark;
                    }
                    updateRegistration(8, presenterMark);


                    if (presenterMark != null) {
                        // read presenter.mark.get()
                        presenterMarkGet = presenterMark.get();
                    }
            }

            if ((dirtyFlags & 0x1a00L) != 0) {
                    android.databinding.ObservableField<java.lang.String> presenterNumber = null;

                    if (presenter != null) {
                        // read presenter.number
                        presenterNumber = presenter.number;
                    }
                    updateRegistration(9, presenterNumber);


                    if (presenterNumber != null) {
                        // read presenter.number.get()
                        presenterNumberGet = presenterNumber.get();
                    }
            }

            if ((dirtyFlags & 0x1c00L) != 0) {
                    android.arch.lifecycle.MutableLiveData<java.lang.Boolean> presenterError = null;

                    if (presenter != null) {
                        // read presenter.error
                        presenterError = presenter.error;
                    }
                    updateLiveDataRegistration(10, presenterError);


                    // read presenter.error.getValue()
                    presenterErrorGetValue = ViewDataBinding.safeUnbox(presenterError != null ? presenterError.getValue() : null);
                // Records which color branch applies: 0x4000 when error is true and 0x2000 when it
                // is false.
                if((dirtyFlags & 0x1c00L) != 0) {
                    if(presenterErrorGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read presenter.error.getValue() ? @color/auth_wizard_error : @color/colorPrimary
                    toolbarColor = ((presenterErrorGetValue) ? (getColorFromResource(toolbar, R.color.auth_wizard_error)) : (getColorFromResource(toolbar, R.color.colorPrimary)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1000L) != 0) {
            // Listeners are attached only on a full invalidate. A later setPresenter needs no
            // reattachment, because each callback reads mPresenter when the event fires.
            this.carinfoModel.setOnFocusChangeListener(mCallback10);
            // Installs one watcher on carinfoModel that runs both mCallback9 (onModelTextChanged)
            // and the inverse listener that copies the text into presenter.model. The two
            // before/on-change hooks are unused and passed as null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.carinfoModel, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback9, carinfoModelandroidTextAttrChanged);
            // Wires the checkbox to mCallback15 (onNumberCheckChange) and to the inverse listener
            // that writes presenter.check.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.haveNotRegNumber, mCallback15, haveNotRegNumberandroidCheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback13, mboundView10androidTextAttrChanged);
            // Hands mboundView11 and the phoneLine view from slot 21 to Adapters.setFocusLine.
            Adapters.setFocusLine(this.mboundView11, phoneLine);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView11, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback14, mboundView11androidTextAttrChanged);
            this.mboundView4.setOnFocusChangeListener(mCallback8);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback7, mboundView4androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback12, mboundView9androidTextAttrChanged);
            this.textViewMenuItem.setOnClickListener(mCallback6);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vin, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback11, vinandroidTextAttrChanged);
        }
        // Text is pushed only when its own bit, the presenter bit or the invalidate bit is set. A
        // null value from a missing presenter becomes empty text.
        if ((dirtyFlags & 0x1808L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carinfoModel, presenterModelGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.haveNotRegNumber, presenterCheckGet);
            // For example, check true gives a checked box and a disabled number field.
            this.mboundView11.setEnabled(presenterCheckGetNot);
        }
        // Both recycler adapters are set together, since they share the same mask and are read in
        // the same block.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.markRecycler.setAdapter(presenterMarkAdapter);
            this.modelRecycler.setAdapter(presenterModelAdapter);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            // markRecycler receives the visibility value read from isMarksVisible, which is false
            // when that value is null.
            Adapters.setVisibleOrGone(this.markRecycler, presenterIsMarksVisibleGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, presenterColorGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, presenterNumberGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterMarkGet);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, presenterYearGet);
        }
        // modelRecycler follows isModelsVisible in the same way.
        if ((dirtyFlags & 0x1820L) != 0) {
            Adapters.setVisibleOrGone(this.modelRecycler, presenterIsModelsVisibleGetValue);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            this.textViewMenuItem.setTextColor(textViewMenuItemColor);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            // toolbar background takes the error or primary color
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, android.databinding.adapters.Converters.convertColorToDrawable(toolbarColor));
            // tvError receives the same boolean that chose the toolbar color, so the error text
            // and the error color appear together.
            Adapters.setVisibleOrGone(this.tvError, presenterErrorGetValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vin, presenterVinGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



        // mPresenter is read when the event fires, and the event is dropped while it is null. Only
        // source id 10 uses this path, so sourceId is not checked.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.onNumberCheckChange(callbackArg_1);
        }
    }
    /**
     * Dispatches after-text events by source id: 2 is the mark field, 4 the model field, 6 vin, 7
     * year, 8 color and 9 number. The Editable argument is not passed on, and the presenter reads
     * its own fields, which the inverse listeners have already updated.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
        // An id with no case does nothing.
        switch(sourceId) {
            case 2: {
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onMarkTextChanged();
                }
                break;
            }
            case 4: {
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onModelTextChanged();
                }
                break;
            }
            case 6: {
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    // Ids 6 through 9 all end in the same presenter.onTextChanged call, so the
                    // presenter cannot tell which of those four fields changed.
                    presenter.onTextChanged();
                }
                break;
            }
            case 7: {
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onTextChanged();
                }
                break;
            }
            case 8: {
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onTextChanged();
                }
                break;
            }
            case 9: {
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onTextChanged();
                }
                break;
            }
        }
    }
    /**
     * Dispatches focus events: id 3 is mboundView4 (mark) and id 5 is carinfoModel (model).
     * callbackArg_1 is the hasFocus value passed through unchanged.
     */
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        switch(sourceId) {
            case 3: {
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onMarkFocusChange(callbackArg_1);
                }
                break;
            }
            case 5: {
                // presenter
                io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onModelFocusChange(callbackArg_1);
                }
                break;
            }
        }
    }
    /**
     * Only the menu item's click (id 1) reaches this method, so sourceId is not checked. The click
     * is dropped while no presenter is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter
            io.belledex.telematica.auth.personaldata.AuthDataVehicleViewModel presenter = mPresenter;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {




                presenter.onNextClick();
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter.color
        flag 1 (0x2L): presenter.year
        flag 2 (0x4L): presenter.isMarksVisible
        flag 3 (0x8L): presenter.model
        flag 4 (0x10L): presenter.check
        flag 5 (0x20L): presenter.isModelsVisible
        flag 6 (0x40L): presenter.isNextEnabled
        flag 7 (0x80L): presenter.vin
        flag 8 (0x100L): presenter.mark
        flag 9 (0x200L): presenter.number
        flag 10 (0x400L): presenter.error
        flag 11 (0x800L): presenter
        flag 12 (0x1000L): null
        flag 13 (0x2000L): presenter.error.getValue() is false
        flag 14 (0x4000L): presenter.error.getValue() is true
        flag 15 (0x8000L): presenter.isNextEnabled.getValue() is false
        flag 16 (0x10000L): presenter.isNextEnabled.getValue() is true
    flag mapping end*/
}
