package td

/** A media source as the player's data source chain sees it. */
interface Source
