/*
 * Serializable pair of a join flag and a non-null group id.
 */
package com.galviza.flow.event.sync.event

import java.io.Serializable

data class JoinRoomEvent(
    val join: Boolean,
    val groupId: String
) : Serializable
