package io.belledex.telematica.entities.auth;

/**
 * Steps of the registration wizard in page order; the wizard uses ordinal() as the page index.
 */
public enum AuthStep {
    Name,
    Passport,
    PassportAddress,
    PostalAddress,
    Vehicle
}
