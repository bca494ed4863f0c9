/*
 * Gives typed access to the two hand images, the robot image and the title of the
 * carstate_auto_add_item layout, and creates such bindings. The first two inflate overloads pass
 * the caller's parent and attach flag through to DataBindingUtil.inflate. The other two inflate
 * the layout detached. The bind overloads wrap a view that is already inflated. Each overload
 * without a component argument delegates with DataBindingUtil.getDefaultComponent(). A concrete
 * subclass resolves the four views and passes them to the protected constructor.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;

public abstract class CarstateAutoAddItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView hand;
    @NonNull
    public final ImageView handLong;
    @NonNull
    public final ImageView robot;
    @NonNull
    public final TextView title;

    /**
     * The order of the parameters is the contract with the subclass: hand, handLong, robot, title.
     * Swapping two ImageView arguments would still compile but would point the fields at the wrong
     * images.
     */
    protected CarstateAutoAddItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView hand
        , ImageView handLong
        , ImageView robot
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hand = hand;
        this.handLong = handLong;
        this.robot = robot;
        this.title = title;
    }

    @NonNull
    public static CarstateAutoAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true and root is non-null, the inflated layout is added to root as
        // part of this call.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutoAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CarstateAutoAddItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.carstate_auto_add_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CarstateAutoAddItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutoAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the item comes back unattached, which suits a caller
        // that adds it to a container later.
        return (CarstateAutoAddItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.carstate_auto_add_item, null, false, bindingComponent);
    }
    public static CarstateAutoAddItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CarstateAutoAddItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Looks up the binding by carstate_auto_add_item's layout id, so the view passed in should
        // have been inflated from that layout.
        return (CarstateAutoAddItemBinding)bind(bindingComponent, view, R.layout.carstate_auto_add_item);
    }
}
