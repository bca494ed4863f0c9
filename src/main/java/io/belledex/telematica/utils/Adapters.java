package io.belledex.telematica.utils;

import android.databinding.BindingAdapter;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.belledex.telematica.entities.StringDesc;
import io.belledex.telematica.view.adapters.PinNumberAdapter;

import rx.functions.Action0;

/**
 * The app's own binding adapters, called from the generated bindings.
 */
public final class Adapters {
    private Adapters() {
    }

    /** Shown when visible holds, otherwise hidden without taking layout space. */
    @BindingAdapter("visibleOrGone")
    public static void setVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The line under a field is drawn selected while the field has focus. */
    @BindingAdapter("focusLine")
    public static void setFocusLine(View field, final View line) {
        line.setSelected(field.hasFocus());
        field.setOnFocusChangeListener((v, hasFocus) -> line.setSelected(hasFocus));
    }

    /** Runs the action each time the view gains focus. */
    @BindingAdapter("focusListener")
    public static void setFocusListener(View view, final Action0 action) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && action != null) {
                action.call();
            }
        });
    }

    /** Shows the message as the field's error; null clears it. */
    @BindingAdapter("errorString")
    public static void setErrorString(TextInputLayout layout, StringDesc error) {
        layout.setError(error == null ? null : error.getString(layout.getContext()));
    }

    /** Text from a string resource; null clears the text. */
    @BindingAdapter("textRes")
    public static void setText(TextView view, @StringRes Integer text) {
        if (text == null) {
            view.setText(null);
        } else {
            view.setText(text);
        }
    }

    /** Text colour from a colour resource; null keeps the current colour. */
    @BindingAdapter("textColorRes")
    public static void setTextColor(TextView view, @ColorRes Integer color) {
        if (color != null) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), color));
        }
    }

    /** Marks the boxes of a PIN list as wrong or clears the mark. */
    @BindingAdapter("error")
    public static void setError(RecyclerView pin, boolean error) {
        if (pin.getAdapter() instanceof PinNumberAdapter) {
            ((PinNumberAdapter) pin.getAdapter()).setError(error);
        }
    }
}
