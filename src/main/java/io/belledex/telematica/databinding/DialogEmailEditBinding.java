/*
 * Gives typed access to the email edit dialog's views: close and OK buttons, a text input, a
 * progress bar, a text container and a title. It also offers static factories that inflate the
 * dialog_email_edit layout or wrap a view already built from it. Overloads lacking a binding
 * component use DataBindingUtil's default, and every result is cast from ViewDataBinding to this
 * type.
 */
package io.belledex.telematica.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class DialogEmailEditBinding extends ViewDataBinding {
    /**
     * All six view fields are final and set once in the constructor.
     */
    @NonNull
    public final TextView closeBtn;
    /**
     * The comment field is a TextInputEditText, so entered text is read with getText on this
     * reference.
     */
    @NonNull
    public final TextInputEditText comment;
    @NonNull
    public final TextView okButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout text;
    @NonNull
    public final TextView title;
    /**
     * Stores the views only after ViewDataBinding's constructor has set up the component, root and
     * field count.
     */
    protected DialogEmailEditBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView closeBtn
        , TextInputEditText comment
        , TextView okButton
        , ProgressBar progressBar
        , LinearLayout text
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.comment = comment;
        this.okButton = okButton;
        this.progressBar = progressBar;
        this.text = text;
        this.title = title;
    }
    @NonNull
    public static DialogEmailEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards the default binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the layout is added to root. A null root leaves the top view without
     * parent layout parameters.
     */
    @NonNull
    public static DialogEmailEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogEmailEditBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.dialog_email_edit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogEmailEditBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses a null parent and no attaching, so the caller must attach the returned root view.
     */
    @NonNull
    public static DialogEmailEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogEmailEditBinding)android.databinding.DataBindingUtil.inflate(inflater, io.belledex.telematica.R.layout.dialog_email_edit, null, false, bindingComponent);
    }
    public static DialogEmailEditBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes dialog_email_edit's id to ViewDataBinding.bind for a view already inflated from it.
     */
    public static DialogEmailEditBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogEmailEditBinding)bind(bindingComponent, view, io.belledex.telematica.R.layout.dialog_email_edit);
    }
}
