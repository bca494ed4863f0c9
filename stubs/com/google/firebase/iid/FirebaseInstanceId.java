// Stand-in for the Firebase Instance ID SDK, which is not served: there is no push server, so the
// token is made here, at random, once per process.
package com.google.firebase.iid;

import android.util.Base64;

import java.security.SecureRandom;

/**
 * Holds this process's push token: an instance id and a random secret, both URL-safe Base64.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();

    private String mToken;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    public synchronized String getToken() {
        if (mToken == null) {
            mToken = randomText(8) + ":" + randomText(105);
        }
        return mToken;
    }

    private static String randomText(int bytes) {
        final byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        return Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
