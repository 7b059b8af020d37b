package album

/**
 * The album module's service as the registry finds it; the registered object also opens uploader
 * profiles (UgcNavigator).
 */
interface ModuleAlbumService
