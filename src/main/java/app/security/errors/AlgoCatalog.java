/*
 * Keeps a fixed table from integer codes to AlgoAttribute entries for cipher, MAC and signature
 * transformations, built once in the static initializer. getAttribute answers lookups by code and
 * substitutes an "unknown" entry of size 0 for codes not in the table.
 */
package app.security.errors;

import java.util.Map;

import kotlin.Pair;

public abstract class AlgoCatalog {
    /**
     * Declared as Object and cast to Map on each lookup, so what the initializer stores must be a
     * Map keyed by Integer.
     */
    public static final Object attributes;

    static {
        AlgoAttribute aesCbc = new AlgoAttribute();
        aesCbc.algo = "AES/CBC/PKCS7Padding";
        aesCbc.size = 256;
        AlgoAttribute aesGcm = new AlgoAttribute();
        aesGcm.algo = "AES/GCM/NoPadding";
        aesGcm.size = 256;
        AlgoAttribute rsaOaepSha1 = new AlgoAttribute();
        rsaOaepSha1.algo = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
        rsaOaepSha1.size = 2048;
        AlgoAttribute rsaOaepSha256 = new AlgoAttribute();
        rsaOaepSha256.algo = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
        rsaOaepSha256.size = 2048;
        AlgoAttribute hmacSha256 = new AlgoAttribute();
        hmacSha256.algo = "HmacSHA256";
        hmacSha256.size = 256;
        AlgoAttribute sha256WithRsa = new AlgoAttribute();
        sha256WithRsa.algo = "SHA256withRSA";
        sha256WithRsa.size = 2048;
        AlgoAttribute sha256WithEcdsa = new AlgoAttribute();
        sha256WithEcdsa.algo = "SHA256withECDSA";
        sha256WithEcdsa.size = 256;

        Pair[] pairs = new Pair[]{new Pair<>(1020, aesCbc), new Pair<>(1021, aesGcm), new Pair<>(1030, rsaOaepSha1), new Pair<>(1031, rsaOaepSha256), new Pair<>(1050, hmacSha256), new Pair<>(1060, sha256WithRsa), new Pair<>(1061, sha256WithEcdsa)};
        attributes = kotlin.collections.MapHelpers.E(pairs);
    }

    public static final AlgoAttribute getAttribute(int algoType) {
        // algoType is boxed to Integer for the lookup; the pairs above list 1021 with the AES/GCM
        // entry of size 256.
        AlgoAttribute attribute = (AlgoAttribute)((Map) attributes).get(algoType);
        // An unlisted code such as 9999 gets a fresh entry on each call, so callers never receive
        // null, and two such entries still compare equal.
        if (attribute == null) {
            attribute = new AlgoAttribute();
            attribute.algo = "unknown";
            attribute.size = 0;
        }

        return attribute;
    }
}
