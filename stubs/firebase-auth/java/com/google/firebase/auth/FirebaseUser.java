// Stand-in for Firebase Auth's FirebaseUser: a local anonymous user that hands out random id tokens.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseUser {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String uid;
    private String idToken;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    /** The cached id token, or a new random one when none is cached or forceRefresh is set. */
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (idToken == null || forceRefresh) {
            byte[] bytes = new byte[32];
            RANDOM.nextBytes(bytes);
            idToken = uid + "." + Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
