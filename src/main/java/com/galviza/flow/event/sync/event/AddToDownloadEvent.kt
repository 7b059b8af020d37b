/*
 * Serializable holder of nullable subject and resource ids plus add and series flags, both false
 * by default.
 */
package com.galviza.flow.event.sync.event

import java.io.Serializable

data class AddToDownloadEvent(
        val subjectId: String?,
        val resourceId: String?,
        val add: Boolean = false,
        val isSeries: Boolean = false
) : Serializable
