/*
 * Keeps the passport-step views and an AuthDataPassportViewModel in step in both directions. From
 * model to view, the presenter's five observable fields are tracked under local field ids 0 to 4.
 * A change sets a bit in mDirtyFlags and requests a rebind, and executeBindings later takes those
 * bits and pushes only the affected values into the views. From view to model, three
 * InverseBindingListeners copy edited text back into the presenter's where, time and number
 * fields. Numbered callback objects send text changes, date taps and the next tap to presenter
 * methods through the three _internalCallback methods. Every change to mDirtyFlags happens under
 * the instance lock.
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
import io.belledex.telematica.auth.personaldata.AuthDataPassportViewModel;
import io.belledex.telematica.generated.callback.Action0;
import io.belledex.telematica.generated.callback.AfterTextChanged;
import io.belledex.telematica.generated.callback.OnClickListener;
import io.belledex.telematica.utils.Adapters;

public class FragmentAuthDataStep2BindingImpl extends FragmentAuthDataStep2Binding implements AfterTextChanged.Listener, Action0.Listener, OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of the four views that appear in no binding expression to their slots, 8 to 11,
     * in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shadow, 8);
        sViewsWithIds.put(R.id.cv0, 9);
        sViewsWithIds.put(R.id.textInputLayout0, 10);
        sViewsWithIds.put(R.id.textInputLayout3, 11);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * whereEdit is kept here rather than in the base class, so code holding only the base type
     * cannot reach it.
     */
    @NonNull
    private final TextInputEditText whereEdit;
    /**
     * Every callback object carries a source id from 1 to 5, which the _internalCallback methods
     * switch on. The objects are built once in the constructor and installed only on a full
     * rebind.
     */
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged passportNumberTextChangedCallback;
    @Nullable
    private final rx.functions.Action0 dateFocusCallback;
    @Nullable
    private final View.OnClickListener dateClickCallback;
    @Nullable
    private final android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged whereTextChangedCallback;
    @Nullable
    private final View.OnClickListener nextClickCallback;
    /**
     * Runs when dateEdit's text changes and writes the shown text into presenter.time. It does
     * nothing if the presenter or its time field is null. The write then marks flag 0x2 through
     * onFieldChange, so the next rebind sets the same text back on the view.
     */
    private android.databinding.InverseBindingListener dateEditTextChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String time = android.databinding.adapters.TextViewBindingAdapter.getTextString(dateEdit);
            AuthDataPassportViewModel presenter = mPresenter;
            boolean presenterJavaLangObjectNull = false;
            if (presenter != null) {
                presenterJavaLangObjectNull = true;
            }
            if (presenterJavaLangObjectNull) {
                final android.databinding.ObservableField<String> presenterTime = presenter.time;

                boolean presenterTimeJavaLangObjectNull = false;
                if (presenterTime != null) {
                    presenterTimeJavaLangObjectNull = true;
                }
                if (presenterTimeJavaLangObjectNull) {
                    presenterTime.set(time);
                }
            }
        }
    };
    /**
     * Same pattern as the date listener, applied to whereEdit and presenter.where.
     */
    private android.databinding.InverseBindingListener whereTextChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String where = android.databinding.adapters.TextViewBindingAdapter.getTextString(whereEdit);
            AuthDataPassportViewModel presenter = mPresenter;
            boolean presenterJavaLangObjectNull = false;
            if (presenter != null) {
                presenterJavaLangObjectNull = true;
            }
            if (presenterJavaLangObjectNull) {
                final android.databinding.ObservableField<String> presenterWhere = presenter.where;

                boolean presenterWhereJavaLangObjectNull = false;
                if (presenterWhere != null) {
                    presenterWhereJavaLangObjectNull = true;
                }
                if (presenterWhereJavaLangObjectNull) {
                    presenterWhere.set(where);
                }
            }
        }
    };
    /**
     * Same pattern as the date listener, applied to passportNumber and presenter.number.
     */
    private android.databinding.InverseBindingListener passportNumberTextChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String number = android.databinding.adapters.TextViewBindingAdapter.getTextString(passportNumber);
            AuthDataPassportViewModel presenter = mPresenter;
            boolean presenterJavaLangObjectNull = false;
            if (presenter != null) {
                presenterJavaLangObjectNull = true;
            }
            if (presenterJavaLangObjectNull) {
                final android.databinding.ObservableField<String> presenterNumber = presenter.number;

                boolean presenterNumberJavaLangObjectNull = false;
                if (presenterNumber != null) {
                    presenterNumberJavaLangObjectNull = true;
                }
                if (presenterNumberJavaLangObjectNull) {
                    presenterNumber.set(number);
                }
            }
        }
    };
    /**
     * Starts with every bit set, so a rebind is reported as pending even before the constructor's
     * invalidateAll narrows the value to 0x40.
     */
    private long mDirtyFlags = -1L;

    public FragmentAuthDataStep2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the number of views collected into the bindings array, at indices 0 to 11; 11 is
        // the highest slot used in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentAuthDataStep2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable fields this binding watches: where, time, isNextEnabled,
        // number and error, in local slots 0 to 4.
        super(bindingComponent, root, 5
                , (android.support.v7.widget.CardView) bindings[9]
                , (android.support.design.widget.TextInputEditText) bindings[6]
                , (android.support.design.widget.TextInputEditText) bindings[4]
                , (android.widget.ImageView) bindings[8]
                , (android.support.design.widget.TextInputLayout) bindings[10]
                , (android.support.design.widget.TextInputLayout) bindings[5]
                , (android.support.design.widget.TextInputLayout) bindings[11]
                , (android.widget.TextView) bindings[3]
                , (android.support.v7.widget.Toolbar) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tags the layout used to find the bound views; setRootTag then tags the root
        // with this binding.
        this.dateEdit.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.whereEdit = (TextInputEditText) bindings[7];
        this.whereEdit.setTag(null);
        this.passportNumber.setTag(null);
        this.textInputLayout2.setTag(null);
        this.textViewMenuItem.setTag(null);
        this.toolbar.setTag(null);
        this.tvError.setTag(null);
        setRootTag(root);
        // listeners
        passportNumberTextChangedCallback = new AfterTextChanged(this, 2);
        dateFocusCallback = new Action0(this, 4);
        dateClickCallback = new OnClickListener(this, 3);
        whereTextChangedCallback = new AfterTextChanged(this, 5);
        nextClickCallback = new OnClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x40 alone falls inside every mask tested in
            // executeBindings (0x7f, 0x61, 0x62, 0x64, 0x68, 0x70, 0x40). The next pass therefore
            // re-reads every field and reinstalls every listener.
            mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings to run later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts. sIncludes is null, so there are no included bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable java.lang.Object variable) {
        boolean variableSet = true;
        // 4 is the variable id for presenter. Any other id returns false, which tells the caller
        // the variable does not belong to this layout.
        if (4 == variableId) {
            setPresenter((AuthDataPassportViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable AuthDataPassportViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // 0x20 falls inside every field mask from 0x61 to 0x70. A new presenter therefore
            // re-reads and re-registers all five fields, which drops the observers on the old
            // presenter's fields.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding's property 4 before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings. Returning true tells the caller a rebind is needed. For example, a new
        // where value arrives as id 0 and sets 0x1, so only whereEdit's text is rewritten.
        switch (localFieldId) {
            case 0:
                return onChangePresenterWhere((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangePresenterTime((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangePresenterIsNextEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangePresenterNumber((android.databinding.ObservableField<String>) object, fieldId);
            case 4:
                return onChangePresenterError((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangePresenterWhere(android.databinding.ObservableField<String> PresenterWhere, int fieldId) {
        // fieldId 0 means the whole value changed. Any other id is ignored and returns false, so
        // no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePresenterTime(android.databinding.ObservableField<String> PresenterTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePresenterIsNextEnabled(MutableLiveData<Boolean> PresenterIsNextEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePresenterNumber(android.databinding.ObservableField<String> PresenterNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePresenterError(MutableLiveData<Boolean> PresenterError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterWhere = null;
        java.lang.String presenterTime = null;
        boolean presenterIsNextEnabled = false;
        int presenterThemePrimaryColor = 0;
        java.lang.String presenterNumber = null;
        boolean presenterError = false;
        // Read once into a local so that a concurrent setPresenter cannot swap the model partway
        // through the pass.
        io.belledex.telematica.auth.personaldata.AuthDataPassportViewModel presenter = mPresenter;
        int presenterAndroidConstantsColorPrimary = 0;

        // 0x7f covers flags 0 to 6. Model values are re-read only when at least one of those bits
        // is set.
        if ((0x7fL & dirtyFlags) != 0) {


            // 0x61 is where (0x1) plus presenter (0x20) plus full rebind (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                    android.databinding.ObservableField<String> presenterWhereField = null;
                    if (presenter != null) {
                        presenterWhereField = presenter.where;
                    }
                    // When the presenter is null this passes null, which unregisters slot 0 so a
                    // stale field cannot keep triggering rebinds.
                    updateRegistration(0, presenterWhereField);
                    if (presenterWhereField != null) {
                        // read Presenter.where
                        presenterWhere = presenterWhereField.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    android.databinding.ObservableField<String> presenterTimeField = null;
                    if (presenter != null) {
                        presenterTimeField = presenter.time;
                    }
                    updateRegistration(1, presenterTimeField);
                    if (presenterTimeField != null) {
                        // read Presenter.time
                        presenterTime = presenterTimeField.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {


                    MutableLiveData<Boolean> presenterIsNextEnabledData = null;
                    if (presenter != null) {
                        // read Presenter.isNextEnabled
                        presenterIsNextEnabledData = presenter.isNextEnabled;
                    }
                    // The LiveData is registered under slot 2 in the same way as the
                    // ObservableFields. safeUnbox below turns a null presenter, null LiveData or
                    // null value into false, and false selects the gray menu color.
                    updateLiveDataRegistration(2, presenterIsNextEnabledData);

                    // read android.databinding.ViewDataBinding.safeUnbox(Presenter.isNextEnabled)
                    presenterIsNextEnabled = android.databinding.ViewDataBinding.safeUnbox(
                            presenterIsNextEnabledData != null ? presenterIsNextEnabledData.getValue() : null);


                if((dirtyFlags & 0x64L) != 0) {
                    if(presenterIsNextEnabled) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read presenterIsNextEnabled ? @color/menu_item_select_color : @color/menu_item_gray_color
                presenterThemePrimaryColor = presenterIsNextEnabled ? getColorFromResource(textViewMenuItem, R.color.menu_item_select_color) : getColorFromResource(textViewMenuItem, R.color.menu_item_gray_color);
            }
            // 0x68 is number (0x8) plus 0x20 plus 0x40.
            if ((dirtyFlags & 0x68L) != 0) {

                    android.databinding.ObservableField<String> presenterNumberField = null;
                    if (presenter != null) {
                        presenterNumberField = presenter.number;
                    }
                    updateRegistration(3, presenterNumberField);
                    if (presenterNumberField != null) {
                        // read Presenter.number
                        presenterNumber = presenterNumberField.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {


                    // A null presenter, null LiveData or null value unboxes to false, which gives
                    // the toolbar colorPrimary; true gives it auth_wizard_error.
                    MutableLiveData<Boolean> presenterErrorData = null;
                    if (presenter != null) {
                        // read Presenter.error
                        presenterErrorData = presenter.error;
                    }
                    updateLiveDataRegistration(4, presenterErrorData);

                    // read android.databinding.ViewDataBinding.safeUnbox(Presenter.error)
                    presenterError = android.databinding.ViewDataBinding.safeUnbox(
                            presenterErrorData != null ? presenterErrorData.getValue() : null);


                if((dirtyFlags & 0x70L) != 0) {
                    if(presenterError) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read presenterError ? @color/auth_wizard_error : @color/colorPrimary
                presenterAndroidConstantsColorPrimary = presenterError ? getColorFromResource(toolbar, R.color.auth_wizard_error) : getColorFromResource(toolbar, R.color.colorPrimary);
            }
        }
        // batch finished
        if ((0x62L & dirtyFlags) != 0) {

            // The date text is updated only when 0x2, 0x20 or 0x40 is set.
            // TextViewBindingAdapter.setText leaves the field alone when its content already
            // matches, so text written back by the inverse listener is not set again.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateEdit, presenterTime);
        }
        // Listeners are installed only on a full rebind (0x40), and a presenter change alone keeps
        // them. This works because each callback reads mPresenter at the moment it fires.
        if ((0x40L & dirtyFlags) != 0) {

            Adapters.setFocusListener(this.dateEdit, dateFocusCallback);
            // The last argument, the inverse listener, is what makes typing update presenter.time.
            // Unlike the other two fields, the date field gets no after-text callback.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dateEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dateEditTextChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.whereEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    whereTextChangedCallback, whereTextChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passportNumber, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    passportNumberTextChangedCallback, passportNumberTextChanged);
            // Tapping the date's layout (id 3) and the date focus action (id 4) both end in
            // presenter.onDateClick.
            this.textInputLayout2.setOnClickListener(dateClickCallback);
            this.textViewMenuItem.setOnClickListener(nextClickCallback);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.whereEdit, presenterWhere);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.passportNumber, presenterNumber);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The color was chosen earlier from isNextEnabled. When only 0x4 is set, this is the
            // only view change in the whole pass.
            this.textViewMenuItem.setTextColor(presenterThemePrimaryColor);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The same error flag sets both the toolbar background and tvError's visibility
            // through Adapters.setVisibleOrGone, so one change updates both views together.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, android.databinding.adapters.Converters.convertColorToDrawable(presenterAndroidConstantsColorPrimary));
            Adapters.setVisibleOrGone(this.tvError, presenterError);
        }
    }

    /**
     * Ids 2 and 5 both call presenter.onTextChanged, so edits to the number field and the where
     * field reach the same handler; any other id is ignored. The presenter is read once and
     * checked for null because a callback may fire after setPresenter(null).
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        io.belledex.telematica.auth.personaldata.AuthDataPassportViewModel presenter = mPresenter;
        switch (sourceId) {
            case 2: {

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter != null
                    // presenter.onTextChanged
                    presenter.onTextChanged();
                }
                break;
            }
            case 5: {

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter != null
                    // presenter.onTextChanged
                    presenter.onTextChanged();
                }
                break;
            }
        }
    }

    /**
     * Only source id 4, the date focus Action0, is routed here, so sourceId is not inspected. The
     * result is onDateClick on a non-null presenter.
     */
    @Override
    public final void _internalCallbackCall(int sourceId) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        io.belledex.telematica.auth.personaldata.AuthDataPassportViewModel presenter = mPresenter;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            // presenter != null
            // presenter.onDateClick
            presenter.onDateClick();
        }
    }

    /**
     * Id 1 (textViewMenuItem) runs onNextClick and id 3 (textInputLayout2) runs onDateClick.
     * Nothing happens when there is no presenter.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        io.belledex.telematica.auth.personaldata.AuthDataPassportViewModel presenter = mPresenter;
        switch (sourceId) {
            case 1: {

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter != null
                    // presenter.onNextClick
                    presenter.onNextClick();
                }
                break;
            }
            case 3: {

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter != null
                    // presenter.onDateClick
                    presenter.onDateClick();
                }
                break;
            }
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): presenter.where
        flag 1 (0x2L): presenter.time
        flag 2 (0x4L): presenter.isNextEnabled
        flag 3 (0x8L): presenter.number
        flag 4 (0x10L): presenter.error
        flag 5 (0x20L): presenter
        flag 6 (0x40L): null
        flag 7 (0x80L): presenterError ? @color/auth_wizard_error : @color/colorPrimary
        flag 8 (0x100L): presenterError ? @color/auth_wizard_error : @color/colorPrimary
        flag 9 (0x200L): presenterIsNextEnabled ? @color/menu_item_select_color : @color/menu_item_gray_color
        flag 10 (0x400L): presenterIsNextEnabled ? @color/menu_item_select_color : @color/menu_item_gray_color
    flag mapping end*/
}
