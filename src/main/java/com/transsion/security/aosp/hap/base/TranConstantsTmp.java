package com.transsion.security.aosp.hap.base;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The hap stores' constants: the platform keystore they keep keys in, and the byte-to-text charset. */
public final class TranConstantsTmp {
    public static final String keyStoreProvider = "AndroidKeyStore";

    /** Bytes are stored as text one char per byte. */
    public static final Charset ISO88591 = StandardCharsets.ISO_8859_1;

    private TranConstantsTmp() {
    }

    public static String getKeyStoreProvider() {
        return keyStoreProvider;
    }
}
