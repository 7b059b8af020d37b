// Stand-in for Firebase Remote Config's client-side exception (firebase-config is not served by
// the registry here): a fetch that failed on the device, e.g. without an installation id or token.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
