/*
 * Wraps an ad with weak references to a listener and a view. Equality and hashing use the ad
 * alone, so holders for the same ad match in sets and maps whatever listener or view they carry.
 */
package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import java.lang.ref.WeakReference

/**
 * @Description 广告 holder
 */
class AdHolder constructor(
    var ad: AdsDTO? = null,
    var listenerRef: WeakReference<*>? = null,
    var viewRef: WeakReference<*>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The exact class check rejects subclasses, and two holders whose ads are both null
        // compare equal.
        if (AdHolder::class.java != other?.javaClass) {
            return false
        } else {
            if (other is AdHolder) {
                if (ad == other.ad) {
                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        }
    }

    override fun hashCode(): Int {
        // A holder without an ad hashes to 0.
        return ad?.hashCode() ?: 0
    }
}
