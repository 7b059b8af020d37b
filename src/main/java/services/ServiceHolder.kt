package services

import detail.DetailService

/** Holds the services created on first use (the shorts detail service). */
object ServiceHolder {
    @JvmStatic
    @Volatile
    var detailService: DetailService? = null
}
