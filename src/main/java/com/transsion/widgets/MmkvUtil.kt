/*
 * Holds one process-wide key-value store named by kvName.
 */
package com.transsion.widgets

import unnamed.KeyValueStore

object MmkvUtil {
    private val kvName = "global_data"
    /**
     * Built on first access; later reads reuse the same instance.
     */
    val sKV by lazy {
        KeyValueStore(kvName, true)
    }
}
