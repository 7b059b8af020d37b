/*
 * Serializable holder of a mutable post id, a nullable group id and an integer source type, under
 * @Keep.
 */
package com.galviza.flow.event.sync.event

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PublishEvent(
        var postId: String,
        val groupId: String?,
        val sourceType: Int
) : Serializable
