package api

/** One call of the ad network's API, handed to the loader that runs it. */
interface ApiCall
