/*
 * Places phone calls through an ACTION_CALL intent and formats numbers for display by country.
 * phoneLength maps a country code to a PhoneFormat, and getFormatedPhone uses that format to
 * decide where spaces and dashes go. Both call shortcuts dial AppConfig.supportPhone.
 */
package io.belledex.telematica.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import io.belledex.telematica.entities.PhoneFormat;
import io.belledex.telematica.main.AppConfig;

public class PhoneUtility {

    public static void callService(Activity activity) {
        callToPhone(activity,AppConfig.supportPhone);
    }

    public static void callDispatcher(Activity activity) {
        callToPhone(activity,AppConfig.supportPhone);
    }

    public static void callToPhone(Activity activity,String phone) {
        // Only surrounding whitespace is trimmed, so inner spaces or dashes stay in the URI. A
        // null phone throws NullPointerException.
        String uri = "tel:" + phone.trim();
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(uri));
        try {
            // ACTION_CALL needs the CALL_PHONE permission. Without it startActivity throws
            // SecurityException, which is caught and shown as a short toast instead of crashing.
            activity.startActivity(intent);
        } catch (SecurityException s) {
            Toast.makeText(activity, "Could not find an activity to place the call.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static PhoneFormat phoneLength(String countryCode) {
        // Only "55" maps to BRAZIL. Every other code, including an empty string, gets DEFAULT, and
        // a null code throws from the string switch.
        switch (countryCode) {
            case "55":
                return PhoneFormat.BRAZIL;
            default:
                return PhoneFormat.DEFAULT;
        }
    }


    public static String getFormatedPhone(PhoneFormat phoneFormat, String phone) {
        StringBuilder builder = new StringBuilder();
        switch (phoneFormat) {
            case BRAZIL:
                // Inserts one space after the second character, so "11987654321" becomes "11
                // 987654321".
                for (int i = 0, length = phone.length(); i < length; i++) {
                    builder.append(phone.charAt(i));
                    if (i == 1) {
                        builder.append(' ');
                    }
                }
                break;
            case DEFAULT:
            default:
                // Adds a space after index 2 and dashes after indices 5 and 7, so "9161234567"
                // becomes "916 123-45-67". Shorter input simply gets fewer separators.
                for (int i = 0, length = phone.length(); i < length; i++) {
                    builder.append(phone.charAt(i));
                    if (i == 2) {
                        builder.append(' ');
                    }
                    if (i == 5 || i == 7) {
                        builder.append('-');
                    }
                }
        }
        return builder.toString();
    }
}
