/*
 * Holds a URL percent-encoded the same way as CacheKey, rejecting null or empty input, and returns
 * the encoded form from toString.
 */
package app.net;

import android.net.Uri;
import android.text.TextUtils;

public final class EncodedUrl implements Url {

    public final String encodedUrl;

    public EncodedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url must be can not null or empty");
        }
        encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
    }

    @Override
    public final String toString() {
        return encodedUrl;
    }

}
