package com.google.firebase.crashlytics.internal.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Crash reporting helpers: a name too long for a file name is shortened to its SHA-1 digest. */
public final class FileNameHasher {

    private FileNameHasher() {
    }

    /** The SHA-1 digest of the text's UTF-8 bytes, as 40 lowercase hex digits. */
    public static String j(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
