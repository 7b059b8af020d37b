package playinfo

/** The tracks the player found in the current media (passed along when they change). */
class TracksInfo
