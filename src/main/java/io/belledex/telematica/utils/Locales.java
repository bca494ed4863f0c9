/*
 * Builds one comma-separated language tag string, once, when the class loads. It starts from the
 * device's default locale or locales, then adds the app's current_language string resource, and
 * finally adds "ru" unless that resource is already "ru". The singleton is built from
 * TelematicaApplication.instance, so that instance must be set before Locales is first used.
 */
package io.belledex.telematica.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import io.belledex.telematica.R;
import io.belledex.telematica.app.TelematicaApplication;

import java.util.Locale;

public class Locales {

    public static final Locales instance = new Locales(TelematicaApplication.instance);

    public final String languageTags;

    private Locales(Context context) {
        String languageTags;
        // Picks the fullest source each platform level offers: the whole locale list on API 24 and
        // up, a single full tag on 21 to 23, and only the bare language code below 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            languageTags = getLanguageTags24();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            languageTags = getLanguageTags21();
        } else {
            languageTags = getLanguageTagsPre21();
        }
        String current = context.getString(R.string.current_language);
        // Example: a device list "en-US,de-DE" with current_language "en" gives
        // "en-US,de-DE,en,ru". Repeated tags are not removed.
        languageTags = languageTags + "," + current;
        if (!current.equals("ru")) {
            languageTags = languageTags + ",ru";
        }
        this.languageTags = languageTags;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private String getLanguageTags24() {
        return LocaleList.getDefault().toLanguageTags();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String getLanguageTags21() {
        return Locale.getDefault().toLanguageTag();
    }

    private String getLanguageTagsPre21() {
        return Locale.getDefault().getLanguage();
    }
}
