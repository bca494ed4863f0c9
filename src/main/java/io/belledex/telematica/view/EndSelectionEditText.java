/*
 * A text field that keeps the cursor after the last character. Any selection change other than a
 * collapsed caret at the end of the text is replaced by setSelection at the text length.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

public class EndSelectionEditText extends TextInputEditText {

    public EndSelectionEditText(Context context) {
        super(context);
    }

    public EndSelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndSelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // setSelection(len) calls back into this method with start and end both equal to len. That
        // call passes through to super, so the redirect happens once and stops.
        final int len = getText().toString().length();

        if ((len == selStart) && (len == selEnd)) {
            super.onSelectionChanged(selStart, selEnd);
        } else {
            //-- Force selection at end of text --
            setSelection(len);
        }
    }
}
