/*
 * Gives typed access to the journey dialog's views: cancel and send buttons, a comment input,
 * place and reason labels, a title and the root frame. It also offers static factories that
 * inflate the dialog_journey layout or wrap a view already built from it. Overloads without a
 * binding component fetch DataBindingUtil's default and delegate, and each factory casts the
 * ViewDataBinding result to this type.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class DialogJourneyBinding extends ViewDataBinding {
    /**
     * Seven final view fields, each set once in the constructor.
     */
    @NonNull
    public final TextView cancelBtn;
    @NonNull
    public final TextInputEditText comment;
    /**
     * designBottomSheet is the layout's root view, the same view getRoot returns, rather than a
     * child of it.
     */
    @NonNull
    public final FrameLayout designBottomSheet;
    @NonNull
    public final TextView place;
    @NonNull
    public final TextView reason;
    @NonNull
    public final TextView sendBtn;
    @NonNull
    public final TextView title;
    /**
     * Runs the ViewDataBinding constructor before storing the seven views handed in by the
     * subclass.
     */
    protected DialogJourneyBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView cancelBtn
        , TextInputEditText comment
        , FrameLayout designBottomSheet
        , TextView place
        , TextView reason
        , TextView sendBtn
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelBtn = cancelBtn;
        this.comment = comment;
        this.designBottomSheet = designBottomSheet;
        this.place = place;
        this.reason = reason;
        this.sendBtn = sendBtn;
        this.title = title;
    }
    @NonNull
    public static DialogJourneyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards the default binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the layout joins root. With a null root, the top view gets no layout
     * parameters from a parent.
     */
    @NonNull
    public static DialogJourneyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogJourneyBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.dialog_journey, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogJourneyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached, with a null parent and no attaching, so the caller must add the root
     * view.
     */
    @NonNull
    public static DialogJourneyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogJourneyBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.dialog_journey, null, false, bindingComponent);
    }
    public static DialogJourneyBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands dialog_journey's id to ViewDataBinding.bind to get the binding for a view already
     * inflated from it.
     */
    public static DialogJourneyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogJourneyBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.dialog_journey);
    }
}
