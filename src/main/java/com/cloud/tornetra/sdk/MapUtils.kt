package com.cloud.tornetra.sdk

/** Small map builders. */
object MapUtils {
    /** A mutable map holding the one entry. */
    @JvmStatic
    fun singletonHashMap(key: String, value: String?): HashMap<String, String?> = hashMapOf(key to value)
}
