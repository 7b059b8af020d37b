package com.transsion.fm.player.msg

/**
 * Command to move playback to the previous item; it carries no payload.
 */
object PrevPlayerCommand : PlayerCommand
