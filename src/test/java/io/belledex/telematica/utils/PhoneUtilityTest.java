/*
 * Checks PhoneUtility: picking a format from a country calling code, grouping the digits of a
 * national number, and starting a call intent for a number.
 */
package io.belledex.telematica.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.belledex.telematica.entities.PhoneFormat;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilityTest {

    @Test
    public void formatsByCountryCode() {
        // Calling code "55" selects BRAZIL and "7" the DEFAULT format.
        assertEquals(PhoneFormat.BRAZIL, PhoneUtility.phoneLength("55"));
        assertEquals(PhoneFormat.DEFAULT, PhoneUtility.phoneLength("7"));
        // DEFAULT groups ten digits 3, 3, 2, 2: "9161234567" gives "916 123-45-67".
        assertEquals("916 123-45-67", PhoneUtility.getFormatedPhone(PhoneFormat.DEFAULT, "9161234567"));
        assertEquals("11 987654321", PhoneUtility.getFormatedPhone(PhoneFormat.BRAZIL, "11987654321"));
        // A short number is grouped only as far as its digits go: "91612" gives "916 12".
        assertEquals("916 12", PhoneUtility.getFormatedPhone(PhoneFormat.DEFAULT, "91612"));
    }

    @Test
    public void callPlacesACallToTheTrimmedNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Outer spaces are trimmed but the inner space is kept, giving "tel:+7 916" with
        // ACTION_CALL, not ACTION_DIAL.
        PhoneUtility.callToPhone(activity, " +7 916 ");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals("tel:+7 916", started.getDataString());
    }
}
