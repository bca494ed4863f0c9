/*
 * Immutable record of a signed-in session, holding the phone number, PIN, access token and refresh
 * token. Every field is final, so the constructor sets each one exactly once.
 */
package io.belledex.telematica.entities;

public class LoggedInInfo {

    public final String phoneNumber;

    public final String pin;

    public final String accessToken;

    public final String refreshToken;

    public LoggedInInfo(String phoneNumber, String pin, String accessToken, String refreshToken) {
        this.phoneNumber = phoneNumber;
        this.pin = pin;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

}
