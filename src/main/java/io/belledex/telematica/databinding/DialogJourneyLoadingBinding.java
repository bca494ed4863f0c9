/*
 * Gives typed access to the journey loading dialog's views: a close button, a message, a progress
 * bar, a text container and a title. It also offers static factories that inflate the
 * dialog_journey_loading layout or wrap a view already built from it. Overloads without a binding
 * component use DataBindingUtil's default and delegate, and all of them cast the returned
 * ViewDataBinding to this type.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class DialogJourneyLoadingBinding extends ViewDataBinding {
    /**
     * The five view fields are final and assigned once in the constructor.
     */
    @NonNull
    public final TextView closeBtn;
    @NonNull
    public final TextView message;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout text;
    @NonNull
    public final TextView title;
    /**
     * Calls ViewDataBinding's constructor first, then keeps the five views the subclass found.
     */
    protected DialogJourneyLoadingBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView closeBtn
        , TextView message
        , ProgressBar progressBar
        , LinearLayout text
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.message = message;
        this.progressBar = progressBar;
        this.text = text;
        this.title = title;
    }
    @NonNull
    public static DialogJourneyLoadingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards the default binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the layout is added to root. A null root means the top view gets no
     * layout parameters from a parent.
     */
    @NonNull
    public static DialogJourneyLoadingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogJourneyLoadingBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.dialog_journey_loading, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogJourneyLoadingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Null parent and no attaching: the caller must attach the returned root view.
     */
    @NonNull
    public static DialogJourneyLoadingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogJourneyLoadingBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.dialog_journey_loading, null, false, bindingComponent);
    }
    public static DialogJourneyLoadingBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses ViewDataBinding.bind with dialog_journey_loading's id for a view already inflated from
     * that layout.
     */
    public static DialogJourneyLoadingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogJourneyLoadingBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.dialog_journey_loading);
    }
}
