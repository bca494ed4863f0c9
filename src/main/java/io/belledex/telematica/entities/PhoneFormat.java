/*
 * Gives each supported phone number format its expected digit count, 10 for DEFAULT and 11 for
 * BRAZIL.
 */
package io.belledex.telematica.entities;

public enum PhoneFormat {

    DEFAULT(10),
    BRAZIL(11),
    ;

    public int length;

    PhoneFormat(int length) {
        this.length = length;
    }

}
