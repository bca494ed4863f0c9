package io.belledex.telematica.utils;

import android.graphics.Typeface;

/**
 * Shared typefaces of the system sans-serif family, named by weight and style.
 */
public final class Typefaces {
    private Typefaces() {
    }

    public static final Typeface SansSerif_Bold = Typeface.create("sans-serif", Typeface.BOLD);
    public static final Typeface SansSerifRegular_Normal = Typeface.create("sans-serif", Typeface.NORMAL);
    public static final Typeface SansSerifMedium_Normal = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public static final Typeface SansSerifThin_Normal = Typeface.create("sans-serif-thin", Typeface.NORMAL);
}
