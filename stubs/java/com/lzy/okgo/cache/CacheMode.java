// Stand-in for the OkGo library's cache modes (OkGo is not on Maven Central).
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network only. */
    NO_CACHE,
    /** Network; a good answer is kept for the request's cache key. */
    DEFAULT,
    /** Network; on failure the kept answer is given instead. */
    REQUEST_FAILED_READ_CACHE,
    /** The kept answer when there is one, else the network. */
    IF_NONE_CACHE_REQUEST,
    /** The kept answer first, then the network. */
    FIRST_CACHE_THEN_REQUEST
}
