/*
 * Keeps the car map views in step with a CarMapViewModel. Four LiveData fields feed the timer
 * text, the URL text, the visibility of the link panel and the switch state, and the switch writes
 * its state back. Pending work is kept as bits in mDirtyFlags. setViewModel, invalidateAll and the
 * LiveData callbacks in onFieldChange set bits and request a rebind. executeBindings later takes
 * and clears all the bits in one step and touches only the views whose bits were set. Clicks on
 * the switch and on the copy button reach _internalCallbackOnClick through two OnClickListener
 * instances with ids 1 and 2, which call the current view model if one is set.
 */
package io.belledex.telematica.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import io.belledex.telematica.carstate.map.CarMapViewModel;
import io.belledex.telematica.generated.callback.OnClickListener;
import io.belledex.telematica.utils.Adapters;

public class ActivityCarMapBindingImpl extends ActivityCarMapBinding implements io.belledex.telematica.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 15 are views found only by id. Slots 0 to 5 are the views the bindings write
        // to, so the 16-slot array from mapBindings holds both kinds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(io.belledex.telematica.R.id.coordinatorLayout, 6);
        sViewsWithIds.put(io.belledex.telematica.R.id.appBarLayout, 7);
        sViewsWithIds.put(io.belledex.telematica.R.id.toolbar, 8);
        sViewsWithIds.put(io.belledex.telematica.R.id.location_button, 9);
        sViewsWithIds.put(io.belledex.telematica.R.id.share_location_button, 10);
        sViewsWithIds.put(io.belledex.telematica.R.id.broadcastLocation, 11);
        sViewsWithIds.put(io.belledex.telematica.R.id.broadcast_icon, 12);
        sViewsWithIds.put(io.belledex.telematica.R.id.broadcast_title, 13);
        sViewsWithIds.put(io.belledex.telematica.R.id.broadcast_description, 14);
        sViewsWithIds.put(io.belledex.telematica.R.id.broadcast_link_icon, 15);
    }
    // writes the switch state back into viewModel.isShareLocationEnabled
    private android.databinding.InverseBindingListener broadcastLocationandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // With no view model, or with a null isShareLocationEnabled, the new checked state is
            // dropped and stored nowhere. mViewModel is read at change time, so a model set later
            // is used without re-registering this listener.
            boolean checked = broadcastLocation.isChecked();
            CarMapViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> isShareLocationEnabled = viewModel.isShareLocationEnabled;
                if (isShareLocationEnabled != null) {
                    isShareLocationEnabled.setValue(checked);
                }
            }
        }
    };
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 2 is the RelativeLayout whose visibility follows isLinkShowed. mboundView0 above is
     * slot 0, the layout root.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback50;
    /**
     * mCallback50 serves the switch (source id 1) and mCallback51 the copy button (source id 2).
     * Both are attached only on a pass that carries bit 0x20.
     */
    @Nullable
    private final View.OnClickListener mCallback51;
    public ActivityCarMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 16-slot array. The private constructor then
        // picks each view by its slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityCarMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed LiveData fields, matching localFieldId 0 to 3 in
        // onFieldChange and in the updateLiveDataRegistration calls.
        super(bindingComponent, root, 4
            , (android.support.design.widget.AppBarLayout) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.Switch) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.support.design.widget.CoordinatorLayout) bindings[6]
            , (android.support.design.widget.FloatingActionButton) bindings[9]
            , (android.support.design.widget.FloatingActionButton) bindings[10]
            , (android.support.v7.widget.Toolbar) bindings[8]
            );
        // Clears the tags used to locate these slot 0 to 5 views, so they no longer carry lookup
        // markers.
        this.broadcastCopy.setTag(null);
        this.broadcastLocation.setTag(null);
        this.broadcastTime.setTag(null);
        this.broadcastUrl.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Tags root with this binding, so a later bind on the same view returns this instance
        // instead of mapping again.
        setRootTag(root);
        // listeners
        mCallback50 = new OnClickListener(this, 1);
        mCallback51 = new OnClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x20 is set here, but every value mask in executeBindings includes
                // 0x20. For example, 0x20 & 0x31 is nonzero, so a full refresh reads all four
                // LiveData values and attaches the listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings. It becomes true
            // again after any setViewModel or LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the only variable id accepted, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id changes nothing and returns false.
        if (12 == variableId) {
            setViewModel((CarMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CarMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in all four value masks (0x31, 0x32, 0x34, 0x38). Replacing the model
            // therefore re-reads every field and moves the observers to the new model's LiveData,
            // while the listener setup under 0x20 is not repeated.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        // Schedules executeBindings rather than binding here, so bits set before it runs are
        // handled in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. An id outside 0 to 3 marks
        // nothing and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMonitoringTimer((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLinkShowed((android.arch.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMonitoringUrl((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsShareLocationEnabled((android.arch.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMonitoringTimer(android.arch.lifecycle.MutableLiveData<String> ViewModelMonitoringTimer, int fieldId) {
        // Only fieldId 0 sets the bit. A true result makes the base class request a rebind, and
        // false leaves the views untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLinkShowed(android.arch.lifecycle.MutableLiveData<Boolean> ViewModelIsLinkShowed, int fieldId) {
        // Same rule as the timer handler, marking bit 0x2 so only the link panel visibility is
        // refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMonitoringUrl(android.arch.lifecycle.MutableLiveData<String> ViewModelMonitoringUrl, int fieldId) {
        // Same rule, marking bit 0x4 so only the URL text is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShareLocationEnabled(android.arch.lifecycle.MutableLiveData<Boolean> ViewModelIsShareLocationEnabled, int fieldId) {
        // Same rule, marking bit 0x8. A toggle of the switch lands here after the inverse listener
        // writes the LiveData.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during
            // binding sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMonitoringTimer = null;
        boolean viewModelIsLinkShowed = false;
        java.lang.String viewModelMonitoringUrl = null;
        boolean viewModelIsShareLocationEnabled = false;
        CarMapViewModel viewModel = mViewModel;
        android.arch.lifecycle.MutableLiveData<String> viewModelMonitoringTimerValue = null;
        android.arch.lifecycle.MutableLiveData<Boolean> viewModelIsLinkShowedValue = null;
        android.arch.lifecycle.MutableLiveData<String> viewModelMonitoringUrlValue = null;
        android.arch.lifecycle.MutableLiveData<Boolean> viewModelIsShareLocationEnabledValue = null;

        // 0x3f covers all six bits. When none of them is set, no LiveData is read, though the view
        // steps below still check their own masks.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the timer bit 0x1 plus the model bit 0x10 plus the full-refresh bit 0x20.
            // For example, after only the URL changes (0x4), 0x4 & 0x31 is 0 and the timer is left
            // alone.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.monitoringTimer
                        viewModelMonitoringTimerValue = viewModel.monitoringTimer;
                    }
                    // Observes the current LiveData in slot 0 and replaces any earlier
                    // registration. When the model is null it passes null, which drops the
                    // observer.
                    updateLiveDataRegistration(0, viewModelMonitoringTimerValue);


                    // Without LiveData the text stays null. A LiveData that holds no value also
                    // yields null from getValue.
                    if (viewModelMonitoringTimerValue != null) {
                        // read viewModel.monitoringTimer.getValue()
                        viewModelMonitoringTimer = viewModelMonitoringTimerValue.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLinkShowed
                        viewModelIsLinkShowedValue = viewModel.isLinkShowed;
                    }
                    updateLiveDataRegistration(1, viewModelIsLinkShowedValue);


                    if (viewModelIsLinkShowedValue != null) {
                        // read viewModel.isLinkShowed.getValue()
                        viewModelIsLinkShowed = safeUnbox(viewModelIsLinkShowedValue.getValue());
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.monitoringUrl
                        viewModelMonitoringUrlValue = viewModel.monitoringUrl;
                    }
                    updateLiveDataRegistration(2, viewModelMonitoringUrlValue);


                    if (viewModelMonitoringUrlValue != null) {
                        // read viewModel.monitoringUrl.getValue()
                        viewModelMonitoringUrl = viewModelMonitoringUrlValue.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShareLocationEnabled
                        viewModelIsShareLocationEnabledValue = viewModel.isShareLocationEnabled;
                    }
                    updateLiveDataRegistration(3, viewModelIsShareLocationEnabledValue);


                    if (viewModelIsShareLocationEnabledValue != null) {
                        // read viewModel.isShareLocationEnabled.getValue()
                        viewModelIsShareLocationEnabled = safeUnbox(viewModelIsShareLocationEnabledValue.getValue());
                    }
            }
        }
        // Listeners are attached only on a full refresh. The null argument means no plain
        // OnCheckedChangeListener is chained before the inverse listener.
        if ((dirtyFlags & 0x20L) != 0) {

            this.broadcastCopy.setOnClickListener(mCallback51);
            this.broadcastLocation.setOnClickListener(mCallback50);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.broadcastLocation, (android.widget.CompoundButton.OnCheckedChangeListener)null, broadcastLocationandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // When the user caused the change, the value the inverse listener wrote comes back
            // through bit 0x8 and is pushed into the switch again.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.broadcastLocation, viewModelIsShareLocationEnabled);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.broadcastTime, viewModelMonitoringTimer);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.broadcastUrl, viewModelMonitoringUrl);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Receives false whenever the model, the field or its value is missing.
            Adapters.setVisibleOrGone(this.mboundView2, viewModelIsLinkShowed);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null model makes either click do nothing. The model is read at click time, so
        // listeners never need rebinding after setViewModel.
        switch(sourceId) {
            case 1: {
                // viewModel
                CarMapViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.shareLocationClicked();
                }
                break;
            }
            case 2: {
                // viewModel
                CarMapViewModel viewModel1 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;



                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {


                    viewModel1.copyClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.monitoringTimer
        flag 1 (0x2L): viewModel.isLinkShowed
        flag 2 (0x4L): viewModel.monitoringUrl
        flag 3 (0x8L): viewModel.isShareLocationEnabled
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
