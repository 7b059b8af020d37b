package cache

/** A value kept in memory by the ad utilities, with the time it was taken (their cachedLong). */
class CachedEntry(@JvmField val value: Any?, @JvmField val cachedAt: Long)
