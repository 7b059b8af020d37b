package cachekey;

/** Builds the cache key of a codec entry from its id, level and two names. */
public interface CodecKeyBuilder {
    String buildCodecKey(long id, String first, String second, int level);
}
