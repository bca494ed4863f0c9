package io.belledex.telematica.entities.auth;

import com.google.b.a.c_2;

/**
 * Each field is an array, so one key can carry several messages. A key that is absent leaves its
 * field null.
 */
public class AddressError {

    @c_2(a = "Subject")
    public String[] subjectErrors;

    @c_2(a = "PostCode")
    public String[] postCodeErrors;
}
