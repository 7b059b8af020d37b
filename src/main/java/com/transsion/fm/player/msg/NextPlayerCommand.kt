package com.transsion.fm.player.msg

/**
 * Command to move playback to the next item; it carries no payload.
 */
object NextPlayerCommand : PlayerCommand
