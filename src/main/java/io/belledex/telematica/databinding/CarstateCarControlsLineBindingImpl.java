/*
 * Implements the car controls line binding, whose four buttons are included button layouts with
 * their own bindings. Construction maps eight slots, stores the row and weather views, and then
 * invalidates itself and every child. A change callback from a child, identified by localFieldId 0
 * to 3, sets that child's bit in mDirtyFlags. executeBindings clears the bits and runs each
 * child's pending bindings in turn. invalidateAll, hasPendingBindings and setLifecycleOwner
 * forward to all four children as well as acting on this binding.
 */
package io.belledex.telematica.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import io.belledex.telematica.R;

public class CarstateCarControlsLineBindingImpl extends CarstateCarControlsLineBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots in all. The single setIncludes call places four copies of the button layout
        // at slots 2 to 5, inside the view at slot 1, which is the button row.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[] {"carstate_car_controls_button", "carstate_car_controls_button", "carstate_car_controls_button", "carstate_car_controls_button"},
            new int[] {2, 3, 4, 5},
            new int[] {io.belledex.telematica.R.layout.carstate_car_controls_button, io.belledex.telematica.R.layout.carstate_car_controls_button, io.belledex.telematica.R.layout.carstate_car_controls_button, io.belledex.telematica.R.layout.carstate_car_controls_button});
        // The weather text and its progress bar are found by id at slots 6 and 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.weather, 6);
        sViewsWithIds.put(R.id.weather_progress_bar, 7);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public CarstateCarControlsLineBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CarstateCarControlsLineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the four ids, 0 to 3, handled in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[1]
            , (CarstateCarControlsButtonBinding) bindings[2]
            , (CarstateCarControlsButtonBinding) bindings[3]
            , (CarstateCarControlsButtonBinding) bindings[4]
            , (CarstateCarControlsButtonBinding) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            );
        // Only the row and the root have their tags cleared here; the included buttons are handled
        // by their own bindings.
        this.buttonsLine.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit. The four child bits are set only by change
                // callbacks.
                mDirtyFlags = 0x10L;
        }
        // Each child is invalidated before this binding requests its own rebind, so the next pass
        // finds work in every child.
        doorsButtonRoot.invalidateAll();
        lightsButtonRoot.invalidateAll();
        startButtonRoot.invalidateAll();
        trunkButtonRoot.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true at the first source of pending work it finds. It checks this binding's
        // flags first, then doors, lights, start and trunk, and returns false only when all five
        // are clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (doorsButtonRoot.hasPendingBindings()) {
            return true;
        }
        if (lightsButtonRoot.hasPendingBindings()) {
            return true;
        }
        if (startButtonRoot.hasPendingBindings()) {
            return true;
        }
        if (trunkButtonRoot.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts no variables: it returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner on to each included button binding.
        super.setLifecycleOwner(lifecycleOwner);
        doorsButtonRoot.setLifecycleOwner(lifecycleOwner);
        lightsButtonRoot.setLifecycleOwner(lifecycleOwner);
        startButtonRoot.setLifecycleOwner(lifecycleOwner);
        trunkButtonRoot.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map 0 to trunk, 1 to doors, 2 to lights and 3 to start, which is not the order
        // of the constructor arguments. Any id above 3 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTrunkButtonRoot((CarstateCarControlsButtonBinding) object, fieldId);
            case 1 :
                return onChangeDoorsButtonRoot((CarstateCarControlsButtonBinding) object, fieldId);
            case 2 :
                return onChangeLightsButtonRoot((CarstateCarControlsButtonBinding) object, fieldId);
            case 3 :
                return onChangeStartButtonRoot((CarstateCarControlsButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTrunkButtonRoot(CarstateCarControlsButtonBinding TrunkButtonRoot, int fieldId) {
        // Only field id 0 counts as a change. It ORs in this child's bit and returns true; any
        // other id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDoorsButtonRoot(CarstateCarControlsButtonBinding DoorsButtonRoot, int fieldId) {
        // For example, doors reporting field 0 turns flags 0x0 into 0x2, so hasPendingBindings
        // returns true until the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLightsButtonRoot(CarstateCarControlsButtonBinding LightsButtonRoot, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStartButtonRoot(CarstateCarControlsButtonBinding StartButtonRoot, int fieldId) {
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
            // The flags are cleared under the lock. This pass updates none of this binding's own
            // views and only drives the children.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each child runs its own pending bindings, doors first and trunk last.
        executeBindingsOn(doorsButtonRoot);
        executeBindingsOn(lightsButtonRoot);
        executeBindingsOn(startButtonRoot);
        executeBindingsOn(trunkButtonRoot);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trunkButtonRoot
        flag 1 (0x2L): doorsButtonRoot
        flag 2 (0x4L): lightsButtonRoot
        flag 3 (0x8L): startButtonRoot
        flag 4 (0x10L): null
    flag mapping end*/
}
