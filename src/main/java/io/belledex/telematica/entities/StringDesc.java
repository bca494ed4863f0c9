/*
 * Holds text either as a string resource id or as a literal message, and resolves it on demand
 * through getString.
 */
package io.belledex.telematica.entities;

import android.content.Context;
import android.support.annotation.StringRes;

@SuppressWarnings("unused")
public class StringDesc {

    @StringRes
    private Integer id;
    private String message;

    public StringDesc(@StringRes int id) {
        this.id = id;
    }

    public StringDesc(String message) {
        this.message = message;
    }

    /**
     * A non-null message always wins; otherwise the stored resource id is resolved through the
     * given Context.
     */
    public String getString(Context context) {
        if (message != null) {
            return message;
        } else {
            return context.getString(id);
        }
    }

}
