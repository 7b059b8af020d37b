// Stand-in for Firebase Remote Config's exception type (firebase-config is not served by the
// registry here): a failure of a remote config fetch or activation, with its message and cause.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
