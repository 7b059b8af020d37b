package com.transsion.fm.player.core

/** Observes the player's page data for the facade (the list, the current page, the album state). */
interface DataObserver
