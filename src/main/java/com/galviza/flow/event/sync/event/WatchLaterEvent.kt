/*
 * Serializable pair of a watch-later flag and a non-null subject id.
 */
package com.galviza.flow.event.sync.event

import java.io.Serializable

data class WatchLaterEvent(
        val watchLater: Boolean,
        val subjectId: String
    ) : Serializable
