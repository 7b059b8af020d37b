package playerdeps

/** The player module's dependencies service, looked up through the service locator. */
interface PlayerDepsService
