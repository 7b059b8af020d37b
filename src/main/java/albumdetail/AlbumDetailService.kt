package albumdetail

/** The album detail module's service, looked up through the service locator. */
interface AlbumDetailService
