/*
 * Supplies CarstateAutoBatteryItemBinding with the views of carstate_auto_battery_item and tracks
 * pending binds. mapBindings fills six slots, with slot 0 as the FrameLayout root and slots 1 to 5
 * numbered by sViewsWithIds. The constructor then reorders those slots to match the parent's
 * alphabetical parameters. mDirtyFlags is shared, under the object lock, by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.belledex.telematica.R;

public class CarstateAutoBatteryItemBindingImpl extends CarstateAutoBatteryItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the listed ids, container 1 through card_menu 5, not the
        // alphabetical order the parent constructor expects.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.switchView, 4);
        sViewsWithIds.put(R.id.card_menu, 5);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public CarstateAutoBatteryItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CarstateAutoBatteryItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the first argument, cardMenu, comes from slot 5 and the last, title, from
        // slot 3. Each cast has to keep its slot, or the wrong view lands in a field and a
        // ClassCastException can follow.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (io.belledex.telematica.view.CustomSwitchView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The FrameLayout root is kept privately; container, in slot 1, is a separate
        // ConstraintLayout inside it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
    }
}
