/*
 * Connects a registration form layout with an AuthDataRegistrationViewModel held as the presenter.
 * Seven text inputs and a checkbox are bound two ways to the presenter's observable fields, and
 * the toolbar title and colour, the error label and the menu item colour follow its state. Writes
 * toward the presenter come from InverseBindingListener fields, which text watchers and the
 * checkbox fire. Changes in the other direction arrive through onFieldChange, which only sets bits
 * in mDirtyFlags; executeBindings later takes and clears those bits under the object lock and
 * pushes just the affected values into the views. Text edits also reach presenter.onTextChanged
 * through numbered AfterTextChanged callbacks, and the menu item click reaches onNextClick, each
 * through one dispatch method keyed by callback id.
 */
package io.belledex.telematica.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.personaldata.AuthDataRegistrationViewModel;
import io.belledex.telematica.generated.callback.AfterTextChanged;
import io.belledex.telematica.generated.callback.OnClickListener;
import io.belledex.telematica.utils.Adapters;

/**
 * Binds variable id 4, the presenter, to the views, listens for eight numbered callbacks (ids 2 to
 * 8 for text, 1 for the click), and owns the dirty-bit state that decides what each rebind pass
 * touches.
 */
public class FragmentAuthDataStep3BindingImpl extends FragmentAuthDataStep3Binding implements AfterTextChanged.Listener, OnClickListener.Listener {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives views that have ids but no bound attributes fixed slots 12 to 20 of the bindings
        // array; slots 0 to 11 hold the root and the views with bound attributes, so the array
        // needs 21 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shadow, 12);
        sViewsWithIds.put(R.id.cv0, 13);
        sViewsWithIds.put(R.id.textInputLayout0, 14);
        sViewsWithIds.put(R.id.textInputLayout1, 15);
        sViewsWithIds.put(R.id.textInputLayout7, 16);
        sViewsWithIds.put(R.id.textInputLayout2, 17);
        sViewsWithIds.put(R.id.textInputLayout3, 18);
        sViewsWithIds.put(R.id.textInputLayout5, 19);
        sViewsWithIds.put(R.id.textInputLayout6, 20);
    }

    /**
     * Root LinearLayout, slot 0 of the bindings array.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Apartment input in slot 10, kept here because only this class binds its text.
     */
    @NonNull
    private final TextInputEditText mboundView10;
    /**
     * Text callbacks 34 to 40 get ids 2 to 8 in the constructor; _internalCallbackAfterTextChanged
     * dispatches them by that id, and all of them end in presenter.onTextChanged.
     */
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback34;
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback35;
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback36;
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback37;
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback38;
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback39;
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback40;
    /**
     * Click callback with id 1, attached to textViewMenuItem; every click reaches
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback33;
    /**
     * Copies the checkbox state into presenter.check whenever it is toggled; it is installed only
     * in the full-invalidation pass of executeBindings.
     */
    private android.databinding.InverseBindingListener chbEqualandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The view is read first and the presenter second, so a null presenter or a null check
            // field drops the value instead of failing.
            boolean checked = chbEqual.isChecked();
            // Reading mPresenter once keeps the null check and the write on the same object.
            AuthDataRegistrationViewModel presenter = mPresenter;
            if (presenter != null) {
                android.databinding.ObservableField<Boolean> check = presenter.check;
                if (check != null) {
                    // Setting the field notifies registration 6 and sets bit 0x40, so a rebind
                    // follows; setChecked in that rebind leaves the box alone because it already
                    // shows this state.
                    check.set(checked);
                }
            }
        }
    };
    /**
     * Pushes the apartment input's text into presenter.apartment on each edit, the reverse of the
     * 0xc02 block in executeBindings.
     */
    private android.databinding.InverseBindingListener mboundView10androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString turns the view's current text into a String for the field.
            String mboundView10androidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            AuthDataRegistrationViewModel presenter = mPresenter;
            if (presenter != null) {
                android.databinding.ObservableField<String> apartment = presenter.apartment;
                if (apartment != null) {
                    // This set notifies registration 1 and marks bit 0x2; the rebind that follows
                    // calls TextViewBindingAdapter.setText with the same text, which that adapter
                    // skips when nothing differs, so typing does not loop.
                    apartment.set(mboundView10androidTextString);
                }
            }
        }
    };
    /**
     * Same pattern for slot 4, writing presenter.subject; its change bit is 0x200.
     */
    private android.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String mboundView4androidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            AuthDataRegistrationViewModel presenter = mPresenter;
            if (presenter != null) {
                android.databinding.ObservableField<String> subject = presenter.subject;
                if (subject != null) {
                    subject.set(mboundView4androidTextString);
                }
            }
        }
    };
    /**
     * Slot 5 writes presenter.city; change bit 0x8.
     */
    private android.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String mboundView5androidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            AuthDataRegistrationViewModel presenter = mPresenter;
            if (presenter != null) {
                android.databinding.ObservableField<String> city = presenter.city;
                if (city != null) {
                    city.set(mboundView5androidTextString);
                }
            }
        }
    };
    /**
     * Slot 6 writes presenter.index; change bit 0x1.
     */
    private android.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String mboundView6androidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            AuthDataRegistrationViewModel presenter = mPresenter;
            if (presenter != null) {
                android.databinding.ObservableField<String> index = presenter.index;
                if (index != null) {
                    index.set(mboundView6androidTextString);
                }
            }
        }
    };
    /**
     * Slot 7 writes presenter.street; change bit 0x4.
     */
    private android.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String mboundView7androidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            AuthDataRegistrationViewModel presenter = mPresenter;
            if (presenter != null) {
                android.databinding.ObservableField<String> street = presenter.street;
                if (street != null) {
                    street.set(mboundView7androidTextString);
                }
            }
        }
    };
    /**
     * Slot 8 writes presenter.hous; change bit 0x10.
     */
    private android.databinding.InverseBindingListener mboundView8androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String mboundView8androidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            AuthDataRegistrationViewModel presenter = mPresenter;
            if (presenter != null) {
                android.databinding.ObservableField<String> hous = presenter.hous;
                if (hous != null) {
                    hous.set(mboundView8androidTextString);
                }
            }
        }
    };
    /**
     * Slot 9 writes presenter.housing; change bit 0x20.
     */
    private android.databinding.InverseBindingListener mboundView9androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String mboundView9androidTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            AuthDataRegistrationViewModel presenter = mPresenter;
            if (presenter != null) {
                android.databinding.ObservableField<String> housing = presenter.housing;
                if (housing != null) {
                    housing.set(mboundView9androidTextString);
                }
            }
        }
    };
    /**
     * Inputs for slots 4 to 9; which presenter field each one shows is set by executeBindings and
     * the inverse listeners above, not by these names.
     */
    @NonNull
    private final TextInputEditText mboundView4;
    @NonNull
    private final TextInputEditText mboundView5;
    @NonNull
    private final TextInputEditText mboundView6;
    @NonNull
    private final TextInputEditText mboundView7;
    @NonNull
    private final TextInputEditText mboundView8;
    @NonNull
    private final TextInputEditText mboundView9;

    /**
     * Pending work as bits: 0x1 index, 0x2 apartment, 0x4 street, 0x8 city, 0x10 hous, 0x20
     * housing, 0x40 check, 0x80 isNextEnabled, 0x100 error, 0x200 subject, 0x400 a new presenter,
     * 0x800 a full invalidation. Access is guarded by synchronized(this). It starts with every bit
     * set until the constructor's invalidateAll replaces it with 0x800.
     */
    private long mDirtyFlags = -1L;

    public FragmentAuthDataStep3BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view into 21 slots using sViewsWithIds and the layout's
        // binding tags, then hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentAuthDataStep3BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of local observable slots, matching localFieldId 0 to 9 in
        // onFieldChange. The casts pick array slots in the order the base constructor takes its
        // views: slot 11, the checkbox, comes first and slot 2 comes last.
        super(bindingComponent, root, 10,
                (android.support.v7.widget.AppCompatCheckBox) bindings[11], (android.support.v7.widget.CardView) bindings[13], (android.widget.ImageView) bindings[12],
                (android.support.design.widget.TextInputLayout) bindings[14], (android.support.design.widget.TextInputLayout) bindings[15],
                (android.support.design.widget.TextInputLayout) bindings[17], (android.support.design.widget.TextInputLayout) bindings[18],
                (android.support.design.widget.TextInputLayout) bindings[19], (android.support.design.widget.TextInputLayout) bindings[20],
                (android.support.design.widget.TextInputLayout) bindings[16], (android.widget.TextView) bindings[3], (android.support.v7.widget.Toolbar) bindings[1],
                (android.widget.TextView) bindings[2]);
        // Clearing the tags that mapBindings read lets the views carry normal tags; setRootTag
        // then tags the root with this binding.
        this.chbEqual.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.support.design.widget.TextInputEditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.support.design.widget.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.support.design.widget.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.support.design.widget.TextInputEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.support.design.widget.TextInputEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.support.design.widget.TextInputEditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.support.design.widget.TextInputEditText) bindings[9];
        this.mboundView9.setTag(null);
        this.textViewMenuItem.setTag(null);
        this.toolbar.setTag(null);
        this.tvError.setTag(null);
        setRootTag(root);
        // Ids are chosen per view: 2 subject (slot 4), 3 city (5), 4 index (6), 5 street (7), 6
        // hous (8), 7 housing (9), 8 apartment (10), and 1 for the menu click.
        this.mCallback39 = new AfterTextChanged(this, 7);
        this.mCallback37 = new AfterTextChanged(this, 5);
        this.mCallback40 = new AfterTextChanged(this, 8);
        this.mCallback38 = new AfterTextChanged(this, 6);
        this.mCallback35 = new AfterTextChanged(this, 3);
        this.mCallback36 = new AfterTextChanged(this, 4);
        this.mCallback33 = new OnClickListener(this, 1);
        this.mCallback34 = new AfterTextChanged(this, 2);
        // Must come last: the first bind installs listeners and callbacks in its 0x800 pass, so
        // all of them have to exist before it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing them. Every mask in executeBindings includes
            // 0x800, so the next pass rereads every value and also reattaches the listeners.
            mDirtyFlags = 2048;
        }
        // requestRebind schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including 0x800 from invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 4, the presenter, is known; any other id returns false so the caller
        // can tell the value was not applied.
        boolean variableSet = true;
        if (4 == variableId) {
            setPresenter((AuthDataRegistrationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable AuthDataRegistrationViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // Bit 0x400 is in every mask except the one for 0x800 alone, so the next pass rereads
            // each presenter field and moves every registration onto the new presenter's
            // observables.
            mDirtyFlags |= 0x400L;
        }
        // Notifies observers of this binding's own property 4 before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings: 0 index, 1 apartment, 2 street, 3 city, 4 hous, 5 housing, 6 check, 7
        // isNextEnabled, 8 error, 9 subject. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangePresenterIndex((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangePresenterApartment((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangePresenterStreet((android.databinding.ObservableField<String>) object, fieldId);
            case 3:
                return onChangePresenterCity((android.databinding.ObservableField<String>) object, fieldId);
            case 4:
                return onChangePresenterHous((android.databinding.ObservableField<String>) object, fieldId);
            case 5:
                return onChangePresenterHousing((android.databinding.ObservableField<String>) object, fieldId);
            case 6:
                return onChangePresenterCheck((android.databinding.ObservableField<Boolean>) object, fieldId);
            case 7:
                return onChangePresenterIsNextEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 8:
                return onChangePresenterError((MutableLiveData<Boolean>) object, fieldId);
            case 9:
                return onChangePresenterSubject((android.databinding.ObservableField<String>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is requested.
        return false;
    }

    private boolean onChangePresenterIndex(android.databinding.ObservableField<String> Presenterindex, int fieldId) {
        // fieldId 0 means the observable's whole value changed, which is what ObservableField.set
        // and a LiveData change report; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                // Only records bit 0x1; the view is updated later in executeBindings, not here.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, apartment, bit 0x2.
     */
    private boolean onChangePresenterApartment(android.databinding.ObservableField<String> Presenterapartment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, street, bit 0x4.
     */
    private boolean onChangePresenterStreet(android.databinding.ObservableField<String> Presenterstreet, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, city, bit 0x8.
     */
    private boolean onChangePresenterCity(android.databinding.ObservableField<String> Presentercity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, hous, bit 0x10.
     */
    private boolean onChangePresenterHous(android.databinding.ObservableField<String> Presenterhous, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, housing, bit 0x20.
     */
    private boolean onChangePresenterHousing(android.databinding.ObservableField<String> Presenterhousing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, the checkbox field, bit 0x40.
     */
    private boolean onChangePresenterCheck(android.databinding.ObservableField<Boolean> Presentercheck, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 is the isNextEnabled LiveData; bit 0x80 recolours textViewMenuItem.
     */
    private boolean onChangePresenterIsNextEnabled(MutableLiveData<Boolean> Presenterisnextenabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 is the error LiveData; bit 0x100 drives the toolbar background and tvError.
     */
    private boolean onChangePresenterError(MutableLiveData<Boolean> Presentererror, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, subject, bit 0x200, shown in the slot 4 input.
     */
    private boolean onChangePresenterSubject(android.databinding.ObservableField<String> Presentersubject, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies all pending changes in one pass. It snapshots the flags, then reads each group whose
     * mask matches and refreshes its registration, then writes views under the same masks. A local
     * that was not read keeps its default but is never written to a view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that lands during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int presenterIsNextEnabledTextViewMenuItemAndroidColorColorMenuItemSelectColorTextViewMenuItemAndroidColorColorMenuItemGrayColor = 0;
        android.databinding.ObservableField<Boolean> presenterCheck = null;
        MutableLiveData<Boolean> presenterIsNextEnabled = null;
        boolean presenterIsNextEnabled1 = false;
        java.lang.String presenterIndexGet = null;
        java.lang.String presenterApartmentGet = null;
        boolean presenterCheckGet = false;
        java.lang.String presenterStreetGet = null;
        java.lang.String presenterToolbarSetTitlePresenterIsPassportToolbarGetResourcesGetStringR_stringAuth_step_3R_stringAuth_step_4 = null;
        java.lang.String presenterCityGet = null;
        java.lang.String presenterSubjectGet = null;
        int presenterError1ToolbarAndroidColorAuth_wizard_errorToolbarAndroidColorColorPrimary = 0;
        boolean presenterError1 = false;
        java.lang.String presenterHousGet = null;
        java.lang.String presenterHousingGet = null;
        java.lang.Boolean presenterIsPassport = null;
        // Read once, so the whole pass works on the same presenter.
        AuthDataRegistrationViewModel presenter = mPresenter;
        android.databinding.ObservableField<java.lang.String> presenterIndex = null;
        MutableLiveData<Boolean> presenterError = null;
        boolean presenterIsPassport1 = false;
        android.databinding.ObservableField<java.lang.String> presenterApartment = null;
        android.databinding.ObservableField<java.lang.String> presenterStreet = null;
        android.databinding.ObservableField<java.lang.String> presenterCity = null;
        android.databinding.ObservableField<java.lang.String> presenterHous = null;
        android.databinding.ObservableField<java.lang.String> presenterHousing = null;
        android.databinding.ObservableField<java.lang.String> presenterSubject = null;

        // 0xfff covers bits 0x1 to 0x800; when none of them is set nothing is read, and the view
        // blocks below test the flags again on their own.
        if ((dirtyFlags & 0xfff) != 0) {


            // Each mask is one field bit plus 0x400 and 0x800. For example 0xc01 for index means a
            // new presenter or a full invalidation rereads index too.
            if ((dirtyFlags & 0xc01) != 0) {

                    if (presenter != null) {
                        // read presenter.index
                        presenterIndex = presenter.index;
                    }
                // Runs even with a null presenter: registering null drops the listener on the
                // previous field, so an old presenter can no longer mark this binding dirty.
                updateRegistration(0, presenterIndex);


                // A null field leaves presenterIndexGet null, which setText below turns into empty
                // text.
                if (presenterIndex != null) {
                    // read presenter.index.get()
                    presenterIndexGet = presenterIndex.get();
                }
            }
            if ((dirtyFlags & 0xc02) != 0) {

                    if (presenter != null) {
                        // read presenter.apartment
                        presenterApartment = presenter.apartment;
                    }
                updateRegistration(1, presenterApartment);


                if (presenterApartment != null) {
                    // read presenter.apartment.get()
                    presenterApartmentGet = presenterApartment.get();
                }
            }
            if ((dirtyFlags & 0xc04) != 0) {

                    if (presenter != null) {
                        // read presenter.street
                        presenterStreet = presenter.street;
                    }
                updateRegistration(2, presenterStreet);


                if (presenterStreet != null) {
                    // read presenter.street.get()
                    presenterStreetGet = presenterStreet.get();
                }
            }
            if ((dirtyFlags & 0xc08) != 0) {

                    if (presenter != null) {
                        // read presenter.city
                        presenterCity = presenter.city;
                    }
                updateRegistration(3, presenterCity);


                if (presenterCity != null) {
                    // read presenter.city.get()
                    presenterCityGet = presenterCity.get();
                }
            }
            if ((dirtyFlags & 0xc10) != 0) {

                    if (presenter != null) {
                        // read presenter.hous
                        presenterHous = presenter.hous;
                    }
                updateRegistration(4, presenterHous);


                if (presenterHous != null) {
                    // read presenter.hous.get()
                    presenterHousGet = presenterHous.get();
                }
            }
            if ((dirtyFlags & 0xc20) != 0) {

                    if (presenter != null) {
                        // read presenter.housing
                        presenterHousing = presenter.housing;
                    }
                updateRegistration(5, presenterHousing);


                if (presenterHousing != null) {
                    // read presenter.housing.get()
                    presenterHousingGet = presenterHousing.get();
                }
            }
            // isPassport is a plain Boolean, not an observable, so it is reread only when the
            // presenter is set or everything is invalidated; a later change to it shows only after
            // one of those.
            if ((dirtyFlags & 0xc00) != 0) {


                if (presenter != null) {
                    // read presenter.isPassport
                    presenterIsPassport = presenter.isPassport;
                }
                // safeUnbox maps null to false. A missing presenter or null isPassport therefore
                // gives the auth_step_4 title and passes false for the checkbox visibility.
                presenterIsPassport1 = ViewDataBinding.safeUnbox(presenterIsPassport);
            if((dirtyFlags & 0xc00) != 0) {
                if(presenterIsPassport1) {
                        // Bits 0x4000 and 0x8000 record the chosen branch in the local copy only;
                        // mDirtyFlags is not touched.
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

            // read presenterIsPassport ? @string/auth_step_3 : @string/auth_step_4
            presenterToolbarSetTitlePresenterIsPassportToolbarGetResourcesGetStringR_stringAuth_step_3R_stringAuth_step_4 = presenterIsPassport1 ? toolbar.getResources().getString(R.string.auth_step_3) : toolbar.getResources().getString(R.string.auth_step_4);
            }
            // check follows the same reread-on-new-presenter rule as the text fields, using
            // registration 6.
            if ((dirtyFlags & 0xc40) != 0) {

                    if (presenter != null) {
                        // read presenter.check
                        presenterCheck = presenter.check;
                    }
                // safeUnbox below turns a null field or null value into false, so the box then
                // shows unchecked.
                updateRegistration(6, presenterCheck);


                // read presenter.check.get()
                presenterCheckGet = ViewDataBinding.safeUnbox((presenterCheck != null) ? presenterCheck.get() : null);
            }
            if ((dirtyFlags & 0xc80) != 0) {

                    if (presenter != null) {
                        // read presenter.isNextEnabled
                        presenterIsNextEnabled = presenter.isNextEnabled;
                    }
                // LiveData is registered through updateLiveDataRegistration in slot 7, and its
                // current value is read with getValue.
                updateLiveDataRegistration(7, presenterIsNextEnabled);


                // read presenter.isNextEnabled.getValue()
                presenterIsNextEnabled1 = ViewDataBinding.safeUnbox((presenterIsNextEnabled != null) ? presenterIsNextEnabled.getValue() : null);
            if((dirtyFlags & 0xc80) != 0) {
                if(presenterIsNextEnabled1) {
                        // Bits 0x10000 and 0x20000 likewise record only which branch was taken.
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // Example: isNextEnabled true picks menu_item_select_color; false, null or no
            // presenter picks menu_item_gray_color for textViewMenuItem.
            presenterIsNextEnabledTextViewMenuItemAndroidColorColorMenuItemSelectColorTextViewMenuItemAndroidColorColorMenuItemGrayColor = presenterIsNextEnabled1
                ? getColorFromResource(textViewMenuItem, R.color.menu_item_select_color)
                : getColorFromResource(textViewMenuItem, R.color.menu_item_gray_color);
            }
            // 0xd00 is bit 0x100 plus 0x400 and 0x800.
            if ((dirtyFlags & 0xd00) != 0) {

                    if (presenter != null) {
                        // read presenter.error
                        presenterError = presenter.error;
                    }
                updateLiveDataRegistration(8, presenterError);


                // read presenter.error.getValue()
                presenterError1 = ViewDataBinding.safeUnbox((presenterError != null) ? presenterError.getValue() : null);
            if((dirtyFlags & 0xd00) != 0) {
                if(presenterError1) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // error true gives the toolbar auth_wizard_error and anything else gives colorPrimary;
            // the same boolean later shows or hides tvError.
            presenterError1ToolbarAndroidColorAuth_wizard_errorToolbarAndroidColorColorPrimary = presenterError1
                ? getColorFromResource(toolbar, R.color.auth_wizard_error)
                : getColorFromResource(toolbar, R.color.colorPrimary);
            }
            // 0xe00 covers subject, which feeds the slot 4 input.
            if ((dirtyFlags & 0xe00) != 0) {

                    if (presenter != null) {
                        // read presenter.subject
                        presenterSubject = presenter.subject;
                    }
                updateRegistration(9, presenterSubject);


                if (presenterSubject != null) {
                    // read presenter.subject.get()
                    presenterSubjectGet = presenterSubject.get();
                }
            }
        }
        // View writes start here and reuse the same masks, so a value is written only in a pass
        // where it was read.
        if ((dirtyFlags & 0xc40) != 0) {

            // setChecked leaves the box alone when it already has that state, so the write back
            // from chbEqualandroidCheckedAttrChanged does not trigger it again.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chbEqual, presenterCheckGet);
        }
        // Toolbar title and checkbox visibility both follow isPassport1.
        if ((dirtyFlags & 0xc00) != 0) {

            Adapters.setVisibleOrGone(this.chbEqual, presenterIsPassport1);
            this.toolbar.setTitle(presenterToolbarSetTitlePresenterIsPassportToolbarGetResourcesGetStringR_stringAuth_step_3R_stringAuth_step_4);
        }
        // Only 0x800 selects this block, so listeners are attached on the first pass and after
        // each invalidateAll. A new presenter keeps the existing listeners, which read mPresenter
        // only when they fire.
        if ((dirtyFlags & 0x800) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.chbEqual, (android.widget.CompoundButton.OnCheckedChangeListener) null, this.chbEqualandroidCheckedAttrChanged);
            // Each watcher pairs an after-text callback with an inverse listener. The inverse
            // listener runs from onTextChanged, so the presenter's field already holds the new
            // text when the callback later calls presenter.onTextChanged.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, mCallback40, mboundView10androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback34, mboundView4androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback35, mboundView5androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback36, mboundView6androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback37, mboundView7androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback38, mboundView8androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback39, mboundView9androidTextAttrChanged);
            // Clicks go through mCallback33, id 1, to _internalCallbackOnClick.
            this.textViewMenuItem.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0xc02) != 0) {

            // Slot 10 shows apartment; setText skips the write when the view already shows the
            // same text, so the cursor is kept while typing.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, presenterApartmentGet);
        }
        if ((dirtyFlags & 0xe00) != 0) {

            // Slot 4 shows subject under mask 0xe00.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterSubjectGet);
        }
        if ((dirtyFlags & 0xc08) != 0) {

            // Slot 5 shows city.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterCityGet);
        }
        if ((dirtyFlags & 0xc01) != 0) {

            // Slot 6 shows index.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterIndexGet);
        }
        if ((dirtyFlags & 0xc04) != 0) {

            // Slot 7 shows street.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterStreetGet);
        }
        if ((dirtyFlags & 0xc10) != 0) {

            // Slot 8 shows hous.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, presenterHousGet);
        }
        if ((dirtyFlags & 0xc20) != 0) {

            // Slot 9 shows housing.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, presenterHousingGet);
        }
        if ((dirtyFlags & 0xc80) != 0) {

            // Applies the colour picked above from isNextEnabled.
            this.textViewMenuItem.setTextColor(presenterIsNextEnabledTextViewMenuItemAndroidColorColorMenuItemSelectColorTextViewMenuItemAndroidColorColorMenuItemGrayColor);
        }
        if ((dirtyFlags & 0xd00) != 0) {

            // convertColorToDrawable wraps the colour int in a ColorDrawable for the background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, android.databinding.adapters.Converters.convertColorToDrawable(presenterError1ToolbarAndroidColorAuth_wizard_errorToolbarAndroidColorColorPrimary));
            // tvError follows the same error flag as the toolbar colour.
            Adapters.setVisibleOrGone(this.tvError, presenterError1);
        }
    }

    // Listener Callback Methods
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg) {
        // sourceId is the id each AfterTextChanged got in the constructor. Ids 2 to 8 all call
        // presenter.onTextChanged in the same way, and any other id does nothing. The Editable is
        // not passed on, because the text has already reached the presenter through the inverse
        // listener.
        switch (sourceId) {
            // Id 2, subject input (slot 4).
            case 2: {
                // localize variables for thread safety
                AuthDataRegistrationViewModel presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                // With no presenter the event is dropped; nothing is kept for later.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onTextChanged();
                }
                break;
            }
            // Id 3, city input (slot 5).
            case 3: {
                // localize variables for thread safety
                AuthDataRegistrationViewModel presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onTextChanged();
                }
                break;
            }
            // Id 4, index input (slot 6).
            case 4: {
                // localize variables for thread safety
                AuthDataRegistrationViewModel presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onTextChanged();
                }
                break;
            }
            // Id 5, street input (slot 7).
            case 5: {
                // localize variables for thread safety
                AuthDataRegistrationViewModel presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onTextChanged();
                }
                break;
            }
            // Id 6, hous input (slot 8).
            case 6: {
                // localize variables for thread safety
                AuthDataRegistrationViewModel presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onTextChanged();
                }
                break;
            }
            // Id 7, housing input (slot 9).
            case 7: {
                // localize variables for thread safety
                AuthDataRegistrationViewModel presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onTextChanged();
                }
                break;
            }
            // Id 8, apartment input (slot 10).
            case 8: {
                // localize variables for thread safety
                AuthDataRegistrationViewModel presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onTextChanged();
                }
                break;
            }
        }
    }

    /**
     * Only textViewMenuItem uses an OnClickListener here, so sourceId is not checked. The call is
     * made whatever isNextEnabled holds; in this class that value only sets the item's text
     * colour.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // localize variables for thread safety
        AuthDataRegistrationViewModel presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        // A null presenter makes the click do nothing.
        if (presenterJavaLangObjectNull) {



            presenter.onNextClick();
        }
    }
}
