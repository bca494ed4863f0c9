package io.belledex.telematica.view.textwatchers;

import android.text.Editable;
import android.text.TextWatcher;

import io.belledex.telematica.utils.Formatter;

/**
 * Keeps the passport field as series and number: 4 digits, a space, 6 digits, e.g.
 * "1234 567890". Other characters are dropped, and digits past the tenth are cut off.
 */
public class PassportTextWatcher implements TextWatcher {

    private static final int SERIES_LENGTH = 4;
    private static final int MAX_DIGITS = 10;

    private boolean mFormatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Replacing the text calls this watcher again; that nested call has nothing to do.
        if (mFormatting) {
            return;
        }
        String digits = Formatter.getDigitsOnly(s.toString());
        if (digits.length() > MAX_DIGITS) {
            digits = digits.substring(0, MAX_DIGITS);
        }
        // The space appears only once the number part starts, so deleting back over it works.
        String formatted = digits.length() > SERIES_LENGTH
                ? digits.substring(0, SERIES_LENGTH) + " " + digits.substring(SERIES_LENGTH)
                : digits;
        if (!formatted.equals(s.toString())) {
            mFormatting = true;
            s.replace(0, s.length(), formatted);
            mFormatting = false;
        }
    }
}
