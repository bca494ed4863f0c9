package io.belledex.telematica.entities.auth;

import com.google.b.a.c_2;

public class RegisterError {
    /**
     * Arrays allow several messages per key. Keys that are absent leave their field null.
     */
    @c_2(a = "Phone")
    public String[] phoneErrors;

    @c_2(a = "PackageId")
    public  String[] packageIdErrors;

    @c_2(a = "IMEI")
    public String[] imeiErrors;
}
