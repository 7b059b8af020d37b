package com.transsion.base.deps.player

/**
 * One item the player reports to its listeners: the subject it plays, its play status and the
 * payload the player holds for it.
 */
class PlayerItem<T>(
    val subjectId: String?,
    val status: Int?,
    val data: T?,
)
