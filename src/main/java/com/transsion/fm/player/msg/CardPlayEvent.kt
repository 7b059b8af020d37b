package com.transsion.fm.player.msg

/** A player card asks the player to play, with the report parameters of the click (e.g. businessFrom). */
class CardPlayEvent(val params: HashMap<String, String?>) : PlayerCommand
