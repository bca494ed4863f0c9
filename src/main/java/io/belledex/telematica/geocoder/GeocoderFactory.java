/*
 * Picks the geocoder: the platform-backed AndroidGeocoder when Settings.doUseMapbox returns true
 * for this context, otherwise SdlGeocoder.
 */
package io.belledex.telematica.geocoder;

import android.content.Context;
import android.support.annotation.NonNull;

import io.belledex.telematica.app.Settings;

public final class GeocoderFactory {

    @NonNull
    public static Geocoder create(@NonNull Context context) {
        return Settings.doUseMapbox(context) ?
                new AndroidGeocoder(context) :
                new SdlGeocoder(context);
    }
}
