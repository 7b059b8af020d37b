/*
 * A player command carrying one PlayerSubject, with data-class equality and copy.
 */
package com.transsion.fm.player.msg

import com.transsion.base.deps.player.data.PlayerSubject

data class SwitchTrackCommand(val subject: PlayerSubject): PlayerCommand
