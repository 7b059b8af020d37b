/*
 * Key built from a URL percent-encoded with Uri.encode, leaving the listed punctuation unescaped;
 * a null or empty URL throws NullPointerException.
 */
package app.net;

import android.net.Uri;
import android.text.TextUtils;

import app.codec.HexUtils;

import java.security.MessageDigest;

/**
 * 使用 {@link Uri#encode(String, String)} 进行转义
 * 使用 MD5 key
 *
 */
public final class CacheKey implements Url {

    public final String encodedUrl;

    public volatile byte[] digest;

    public CacheKey(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url must be can not null or empty");
        }
        encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
    }

    @Override
    public final boolean equals(Object o) {
        // Two keys are equal when the hex MD5 digests of their encoded URLs match; if hashing
        // throws, the encoded URL itself is compared instead.
        if (o instanceof CacheKey) {
            CacheKey other = (CacheKey) o;
            String key = encodedUrl;
            try {
                key = HexUtils.toHex(MessageDigest.getInstance("MD5").digest(key.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String otherKey = other.encodedUrl;
            try {
                otherKey = HexUtils.toHex(MessageDigest.getInstance("MD5").digest(otherKey.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return key.equals(otherKey);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal encoded URLs give equal hashes; the result is 31 times the string's hash, with int
        // overflow wrapping.
        int result = encodedUrl.hashCode();
        result = 31 * result;
        return result;
    }

}
