/*
 * Exposes the views of the automation layout as final public fields: a decorator view, an image, a
 * RecyclerView and a LinearLayout named title. It also provides static factories for that layout.
 * Inflation and binding both resolve through DataBindingUtil with R.layout.carstate_automation and
 * cast the result to this type, with getDefaultComponent() filling in when no component is given.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.belledex.telematica.R;

public abstract class CarstateAutomationBinding extends ViewDataBinding {
    @NonNull
    public final View decorator;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * title is a LinearLayout, so callers get a container here rather than a text view.
     */
    @NonNull
    public final LinearLayout title;

    /**
     * Parameters are matched by position in the order decorator, imageView, recyclerView, title. A
     * caller must pass its views in exactly this order.
     */
    protected CarstateAutomationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View decorator
        , ImageView imageView
        , RecyclerView recyclerView
        , LinearLayout title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.decorator = decorator;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @NonNull
    public static CarstateAutomationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the component from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutomationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (io.belledex.telematica.databinding.CarstateAutomationBinding)DataBindingUtil.inflate(inflater, R.layout.carstate_automation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CarstateAutomationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CarstateAutomationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, leaving the caller to add the returned
        // root to a container.
        return (io.belledex.telematica.databinding.CarstateAutomationBinding)DataBindingUtil.inflate(inflater, R.layout.carstate_automation, null, false, bindingComponent);
    }
    public static CarstateAutomationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CarstateAutomationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Forwards to the inherited bind with this layout id. The cast assumes the view was
        // inflated from carstate_automation.
        return (CarstateAutomationBinding)bind(bindingComponent, view, R.layout.carstate_automation);
    }
}
