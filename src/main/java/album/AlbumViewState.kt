package album

/** The album module's view service as the registry hands it out to the player toolbars. */
interface AlbumViewState
