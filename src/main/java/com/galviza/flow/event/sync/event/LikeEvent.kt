/*
 * Serializable pair of a like flag and a non-null subject id.
 */
package com.galviza.flow.event.sync.event

import java.io.Serializable

data class LikeEvent(
        val like: Boolean,
        val subjectId: String
    ) : Serializable
