package ui

import unnamed.ApiUrls

/**
 * The address of the app's server that the API services are made for. Touching it (INSTANCE,
 * Companion, host) before creating a service makes sure the address is read first.
 */
class ApiConstants {
    companion object {
        @JvmField
        val INSTANCE = ApiConstants()

        /** The server's base address: the "xradio.api.base" setting or the default server. */
        @JvmField
        val defaultValue: String = ApiUrls.BASE_URL

        val host: String
            get() = defaultValue
    }
}
