/*
 * Serializable holder of a mutable, nullable tab id, protected from shrinking by @Keep.
 */
package com.galviza.flow.event.sync.event

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PostListRefreshEvent(
        var tabId: Int?
) : Serializable
