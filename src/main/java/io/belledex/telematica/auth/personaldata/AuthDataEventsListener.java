package io.belledex.telematica.auth.personaldata;

import android.support.annotation.IdRes;

/**
 * Events that every step of the personal data wizard sends to its screen.
 */
public interface AuthDataEventsListener {

    /**
     * The step is saved; the wizard moves on.
     */
    void goNext();

    /**
     * A failed request; null shows nothing.
     */
    void showError(Throwable t);

    /**
     * Marks the input field with the given id as wrong.
     */
    void showError(@IdRes int id);
}
