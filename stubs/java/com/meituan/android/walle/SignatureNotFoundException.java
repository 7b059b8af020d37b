package com.meituan.android.walle;

/**
 * Stand-in for the channel-reading library's exception (not served by Maven Central): the APK has
 * no usable signing block.
 */
public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
