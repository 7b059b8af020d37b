package app.player.wiring

/** Runs the album steps of a player navigation (entering an album at its first or last episode). */
interface AlbumNavigationExecutor
