/*
 * Binds a PIN settings screen to a PinSettingsViewModel in both directions. A change to the
 * model's Boolean LiveData fields isPinChecked, isFingerprintChecked or isFingerprintAvailable, or
 * to the model itself, sets bits in mDirtyFlags and requests a rebind. executeBindings then
 * consumes those bits, reads the current values, sets the two switches and shows or hides a card
 * and a row. Toggling a switch runs an inverse listener that writes the new state back into the
 * matching LiveData. A click on changePinLayout goes through mCallback16 to viewModel.changePin(),
 * and after construction mDirtyFlags is only read or changed while synchronized on this binding.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import io.belledex.telematica.generated.callback.OnClickListener;
import io.belledex.telematica.settings.pin.PinSettingsViewModel;

/**
 * Implements OnClickListener.Listener so that mCallback16 can hand clicks back to
 * _internalCallbackOnClick.
 */
public class ActivityPinSettingsBindingImpl extends ActivityPinSettingsBinding implements OnClickListener.Listener {

    /**
     * Both tables stay null, so mapBindings gets no included layouts and no id-to-index map; each
     * bound view arrives at a fixed index of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Switch whose checked state follows viewModel.isPinChecked and is written back to it through
     * mboundView1androidCheckedAttrChanged.
     */
    @NonNull
    private final android.widget.Switch mboundView1;
    /**
     * Row that is VISIBLE only when fingerprint is available and the PIN switch is on; it is GONE
     * otherwise, including when either value is null.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    /**
     * Switch bound in both directions to viewModel.isFingerprintChecked.
     */
    @NonNull
    private final android.widget.Switch mboundView3;
    /**
     * Card that is VISIBLE while isPinChecked is true and GONE otherwise.
     */
    @NonNull
    private final android.support.v7.widget.CardView mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    // listeners
    private android.databinding.InverseBindingListener mboundView1androidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies the switch state into viewModel.isPinChecked; if the model or its LiveData is
        // null, the toggle is dropped and the model keeps its old value. The write fires the
        // LiveData observer, which sets bit 0x1 and leads to a rebind that updates the card's
        // visibility.
        @Override
        public void onChange() {
            // Inverse of mboundView1.isChecked()
            //         is mboundView1.setChecked(newValue)
            boolean callbackArg_0 = ((android.widget.Switch) mboundView1).isChecked();
            // localize variables for thread safety
            // viewModel
            io.belledex.telematica.settings.pin.PinSettingsViewModel viewModel = mViewModel;
            // viewModel.isPinChecked
            android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPinChecked = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelIsPinChecked = viewModel.isPinChecked;

                // The same flag variable is reused for the LiveData null check.
                viewModelJavaLangObjectNull = (viewModelIsPinChecked) != (null);
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.isPinChecked.setValue(callbackArg_0)
                    viewModelIsPinChecked.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back path as the PIN switch, for isFingerprintChecked; the rebind that follows
     * uses bit 0x2, which matches only the 0x1a mask, so only mboundView3 is touched.
     */
    private android.databinding.InverseBindingListener mboundView3androidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mboundView3.isChecked()
            //         is mboundView3.setChecked(newValue)
            boolean callbackArg_0 = ((android.widget.Switch) mboundView3).isChecked();
            // localize variables for thread safety
            // viewModel.isFingerprintChecked
            android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsFingerprintChecked = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            io.belledex.telematica.settings.pin.PinSettingsViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelIsFingerprintChecked = viewModel.isFingerprintChecked;

                viewModelJavaLangObjectNull = (viewModelIsFingerprintChecked) != (null);
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.isFingerprintChecked.setValue(callbackArg_0)
                    viewModelIsFingerprintChecked.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings collects the layout's six bound views from the inflated root into an array that
     * the private constructor unpacks by index.
     */
    public ActivityPinSettingsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPinSettingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData observer slots used by updateLiveDataRegistration: 0 for
        // pin, 1 for fingerprint checked, 2 for fingerprint available. Index 5 goes to the
        // superclass and is used below as changePinLayout.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.changePinLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Switch) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Switch) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.support.v7.widget.CardView) bindings[4];
        this.mboundView4.setTag(null);
        // Links this binding to the root view so the binding can later be looked up from it.
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 1);
        // Schedules the first full bind; it comes last so that every view field and mCallback16 is
        // set before executeBindings reads them.
        invalidateAll();
    }

    /**
     * Sets only bit 0x10, yet every expression is re-evaluated because each mask in
     * executeBindings (0x19, 0x1a, 0x1d) includes 0x10. It also replaces the all-ones starting
     * value of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True from any change until the next executeBindings resets the flags to 0.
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
     * Id 12 is the only variable id this binding accepts and maps to the view model; any other id
     * returns false to say nothing was applied. A non-PinSettingsViewModel object paired with id
     * 12 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((PinSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x8 makes executeBindings read all three LiveData fields from the new model and move
     * their observers to them. A null model unchecks both switches and hides the card and the row,
     * because safeUnbox turns the missing values into false.
     */
    @Override
    public void setViewModel(@Nullable PinSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, so 0, 1 and 2 map to
     * isPinChecked, isFingerprintChecked and isFingerprintAvailable; any other slot returns false
     * and requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPinChecked((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsFingerprintChecked((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsFingerprintAvailable((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change a LiveData observer reports, sets bit 0x1; returning
     * true asks the base class for a rebind.
     */
    private boolean onChangeViewModelIsPinChecked(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPinChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same as the PIN handler, setting bit 0x2.
     */
    private boolean onChangeViewModelIsFingerprintChecked(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsFingerprintChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same as the PIN handler, setting bit 0x4, which re-evaluates the row visibility.
     */
    private boolean onChangeViewModelIsFingerprintAvailable(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsFingerprintAvailable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that arrives while this method runs sets
        // fresh bits and gets its own pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPinChecked = null;
        java.lang.Boolean viewModelIsPinCheckedGetValue = null;
        int viewModelIsPinCheckedViewVISIBLEViewGONE = 0;
        boolean viewModelIsPinCheckedGet = false;
        boolean viewModelIsFingerprintCheckedGet = false;
        boolean viewModelIsFingerprintAvailableGet = false;
        int viewModelIsFingerprintAvailableViewModelIsPinCheckedViewVISIBLEViewGONE = 0;
        // viewModel
        PinSettingsViewModel viewModel = mViewModel;

        // 0x1f covers the five input bits; each inner mask picks the inputs one expression depends
        // on, plus 0x8 (new model) and 0x10 (full bind).
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers the pin value, model or full bind: recompute the PIN switch state and
            // the card visibility.
            if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isPinChecked
                    viewModelIsPinChecked = viewModel.isPinChecked;
                }
                // Re-registering slot 0 moves the observer to the current LiveData, or drops it
                // when the model or field is null, so later changes reach onFieldChange.
                updateLiveDataRegistration(0, viewModelIsPinChecked);


                if (viewModelIsPinChecked != null) {
                    // read viewModel.isPinChecked.getValue()
                    viewModelIsPinCheckedGetValue = viewModelIsPinChecked.getValue();
                }


                // read safeUnbox(viewModel.isPinChecked.getValue())
                viewModelIsPinCheckedGet = android.databinding.ViewDataBinding.safeUnbox(viewModelIsPinCheckedGetValue);
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelIsPinCheckedGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.isPinChecked.getValue() ? View.VISIBLE : View.GONE
                viewModelIsPinCheckedViewVISIBLEViewGONE = ((viewModelIsPinCheckedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a covers the fingerprint-checked value, model or full bind.
            if ((dirtyFlags & 0x1aL) != 0) {
                android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsFingerprintChecked = null;
                java.lang.Boolean viewModelIsFingerprintCheckedGetValue = null;


                if (viewModel != null) {
                    // read viewModel.isFingerprintChecked
                    viewModelIsFingerprintChecked = viewModel.isFingerprintChecked;
                }
                updateLiveDataRegistration(1, viewModelIsFingerprintChecked);


                if (viewModelIsFingerprintChecked != null) {
                    // read viewModel.isFingerprintChecked.getValue()
                    viewModelIsFingerprintCheckedGetValue = viewModelIsFingerprintChecked.getValue();
                }


                // read safeUnbox(viewModel.isFingerprintChecked.getValue())
                viewModelIsFingerprintCheckedGet = android.databinding.ViewDataBinding.safeUnbox(viewModelIsFingerprintCheckedGetValue);
            }
            // 0x1d includes the pin bit 0x1 as well as 0x4, since the row visibility needs both
            // values.
            if ((dirtyFlags & 0x1dL) != 0) {
                android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsFingerprintAvailable = null;
                java.lang.Boolean viewModelIsFingerprintAvailableGetValue = null;


                if (viewModel != null) {
                    // read viewModel.isFingerprintAvailable
                    viewModelIsFingerprintAvailable = viewModel.isFingerprintAvailable;
                }
                updateLiveDataRegistration(2, viewModelIsFingerprintAvailable);


                if (viewModelIsFingerprintAvailable != null) {
                    // read viewModel.isFingerprintAvailable.getValue()
                    viewModelIsFingerprintAvailableGetValue = viewModelIsFingerprintAvailable.getValue();
                }


                // read safeUnbox(viewModel.isFingerprintAvailable.getValue())
                viewModelIsFingerprintAvailableGet = android.databinding.ViewDataBinding.safeUnbox(viewModelIsFingerprintAvailableGetValue);
            // Bit 0x400 marks that fingerprint is available, so the row expression below will need
            // the pin value.
            if((dirtyFlags & 0x1dL) != 0) {
                if(viewModelIsFingerprintAvailableGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            }
        }

        // If only isFingerprintAvailable changed (dirty 0x4), the pin block was skipped and
        // viewModelIsPinCheckedGetValue is still null, so the pin value is read here. Example:
        // available true and pin true with dirty 0x4 sets 0x400, reads pin here, and the row
        // becomes VISIBLE.
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPinChecked
                    viewModelIsPinChecked = viewModel.isPinChecked;
                }
                updateLiveDataRegistration(0, viewModelIsPinChecked);


                if (viewModelIsPinChecked != null) {
                    // read viewModel.isPinChecked.getValue()
                    viewModelIsPinCheckedGetValue = viewModelIsPinChecked.getValue();
                }
        }
        // Row visibility is available ? pin : false, with null treated as false. Example:
        // available true and pin null gives false and GONE; available false gives GONE whatever
        // the pin value.
        if ((dirtyFlags & 0x1dL) != 0) {



                // read safeUnbox(viewModel.isFingerprintAvailable.getValue() ? viewModel.isPinChecked.getValue() : false)
                boolean viewModelIsFingerprintAvailableViewModelIsPinCheckedGet = android.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf((viewModelIsFingerprintAvailableGet) ? (android.databinding.ViewDataBinding.safeUnbox(viewModelIsPinCheckedGetValue)) : (false)));
            if((dirtyFlags & 0x1dL) != 0) {
                if(viewModelIsFingerprintAvailableViewModelIsPinCheckedGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read viewModel.isFingerprintAvailable.getValue() ? viewModel.isPinChecked.getValue() : false ? View.VISIBLE : View.GONE
                viewModelIsFingerprintAvailableViewModelIsPinCheckedViewVISIBLEViewGONE = ((viewModelIsFingerprintAvailableViewModelIsPinCheckedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Only invalidateAll sets 0x10, so the click listener and both inverse checked listeners
        // are attached on a full bind, not on each value change. The null OnCheckedChangeListener
        // leaves the inverse listener as the only one reporting toggles.
        if ((dirtyFlags & 0x10L) != 0) {

            this.changePinLayout.setOnClickListener(mCallback16);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView1androidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // CompoundButtonBindingAdapter.setChecked changes the switch only when its state
            // differs, so a value that came from the switch does not start a loop.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelIsPinCheckedGet);
            this.mboundView4.setVisibility(viewModelIsPinCheckedViewVISIBLEViewGONE);
        }
        // Runs even when only the pin bit changed, because the row depends on both values.
        if ((dirtyFlags & 0x1dL) != 0) {

            this.mboundView2.setVisibility(viewModelIsFingerprintAvailableViewModelIsPinCheckedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelIsFingerprintCheckedGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        PinSettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // sourceId is not checked because mCallback16 is the only click callback this binding
            // creates; a click while no model is set does nothing.
            viewModel.changePin();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isPinChecked
        flag 1 (0x2L): viewModel.isFingerprintChecked
        flag 2 (0x4L): viewModel.isFingerprintAvailable
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): initial bind (click and checked listeners)
        flag 5 (0x20L): viewModel.isPinChecked.getValue() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.isPinChecked.getValue() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.isFingerprintAvailable.getValue() ? viewModel.isPinChecked.getValue() : false ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.isFingerprintAvailable.getValue() ? viewModel.isPinChecked.getValue() : false ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.isFingerprintAvailable.getValue() ? viewModel.isPinChecked.getValue() : false
        flag 10 (0x400L): viewModel.isFingerprintAvailable.getValue() ? viewModel.isPinChecked.getValue() : false
    flag mapping end*/
}
