package app.timer

/** What a radio player page reports to: the player screen's controls (they implement it). */
interface PlayerPageCallback
