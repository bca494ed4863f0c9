/*
 * Wraps a single callback as a TextWatcher: the callback gets the edited text after each change,
 * and the before-change and on-change hooks do nothing.
 */
package io.belledex.telematica.view.textwatchers;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;

import rx.functions.Action1;

/**
 * TextWatcher for callers that only need the text after each change.
 */
public class AfterTextChangeWatcher implements TextWatcher {

    /**
     * The one action this watcher forwards to; it is set once in the constructor.
     */
    @NonNull
    private final Action1<Editable> mAfterTextChanged;

    public AfterTextChangeWatcher(@NonNull Action1<Editable> afterTextChanged) {
        mAfterTextChanged = afterTextChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable itself is passed on, not a copy, so the action can read or change the
        // field's current text.
        mAfterTextChanged.call(s);
    }
}
