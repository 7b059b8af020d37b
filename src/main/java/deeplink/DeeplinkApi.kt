package deeplink

/** The deep-link module's router service; when the router has it, links open DeeplinkActivity. */
interface DeeplinkApi
