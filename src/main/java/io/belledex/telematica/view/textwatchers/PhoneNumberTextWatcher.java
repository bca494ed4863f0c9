package io.belledex.telematica.view.textwatchers;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;

import io.belledex.telematica.entities.PhoneFormat;
import io.belledex.telematica.utils.Formatter;
import io.belledex.telematica.utils.PhoneUtility;

/**
 * Keeps a phone number field (without the country code) in the layout of the country's format:
 * only digits, at most the format's length, with its separators, e.g. "916 123-45-67".
 */
public class PhoneNumberTextWatcher implements TextWatcher {

    @NonNull
    private PhoneFormat mPhoneFormat = PhoneFormat.DEFAULT;
    private boolean mFormatting;

    /**
     * Takes effect with the next change of the text.
     */
    public void setPhoneFormat(@NonNull PhoneFormat phoneFormat) {
        mPhoneFormat = phoneFormat;
    }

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
        if (digits.length() > mPhoneFormat.length) {
            digits = digits.substring(0, mPhoneFormat.length);
        }
        String formatted = PhoneUtility.getFormatedPhone(mPhoneFormat, digits);
        // getFormatedPhone puts a separator after a digit even when no digit follows yet; it is
        // dropped, so deleting back over a separator works.
        while (formatted.endsWith(" ") || formatted.endsWith("-")) {
            formatted = formatted.substring(0, formatted.length() - 1);
        }
        if (!formatted.equals(s.toString())) {
            mFormatting = true;
            s.replace(0, s.length(), formatted);
            mFormatting = false;
        }
    }
}
