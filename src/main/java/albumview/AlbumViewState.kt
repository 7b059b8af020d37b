package albumview

/** The album view module's service, looked up through the service locator. */
interface AlbumViewState
