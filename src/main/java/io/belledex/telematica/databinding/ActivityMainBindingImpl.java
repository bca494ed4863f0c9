/*
 * Wires the main layout, which includes a status_icons layout, to its typed parent. The root
 * FrameLayout sits at slot 0 and a LinearLayout that hosts the include at slot 1. The overlay
 * container takes slot 2, the nested binding slot 3, and seven ids slots 4 to 10. The nested
 * binding is the single observed local field, so invalidation, pending checks, the lifecycle owner
 * and bind execution are each passed on to it. The view model is accepted through setViewModel or
 * setVariable but only stored, not bound to any view.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.belledex.telematica.R;
import io.belledex.telematica.auth.AuthIntroViewModel;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven entries, one per slot 0 to 10.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        // Inside the view at slot 1, the include tagged status_icons becomes a status_icons
        // binding in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"status_icons"},
            new int[] {3},
            new int[] {R.layout.status_icons});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.btnSelectCar, 5);
        sViewsWithIds.put(R.id.toolbarProgressBar, 6);
        sViewsWithIds.put(R.id.tabLayout, 7);
        sViewsWithIds.put(R.id.mainViewPager, 8);
        sViewsWithIds.put(R.id.demoModeHeightCompensator1, 9);
        sViewsWithIds.put(R.id.splash, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 here matches the IncludedLayouts size above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the single observed local field: the nested statusIcons binding at index 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[9]
            , (android.support.v4.view.ViewPager) bindings[8]
            , (io.belledex.telematica.view.SplashView) bindings[10]
            , (io.belledex.telematica.databinding.StatusIconsBinding) bindings[3]
            , (android.support.design.widget.TabLayout) bindings[7]
            , (android.support.v7.widget.Toolbar) bindings[4]
            , (android.support.v4.widget.ContentLoadingProgressBar) bindings[6]
            );
        // Slots 0 to 2 have no id in the table; mapBindings finds them by their tags, which are
        // cleared here.
        this.activityMainOverlayContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit, above the statusIcons bit 0x1 and the viewModel
                // bit 0x2.
                mDirtyFlags = 0x4L;
        }
        // The nested binding is invalidated too, so both rebind together.
        statusIcons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here even when this word is zero.
        if (statusIcons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the variable id accepted for the view model; any other id returns false and is
        // ignored.
        if (12 == variableId) {
            setViewModel((AuthIntroViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AuthIntroViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is passed to the nested binding so both follow one lifecycle.
        statusIcons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is statusIcons, matching the count of 1 passed to the base.
                return onChangeStatusIcons((io.belledex.telematica.databinding.StatusIconsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusIcons(io.belledex.telematica.databinding.StatusIconsBinding StatusIcons, int fieldId) {
        // fieldId 0 marks the statusIcons bit 0x1 and reports the change; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending bindings after this word has been cleared.
        executeBindingsOn(statusIcons);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statusIcons
        flag 1 (0x2L): viewModel
    flag mapping end*/
}
