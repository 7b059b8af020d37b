package app.account

/** The device's advertising id as read from the platform's ad-id service (null when it has none). */
data class AdIdResult(val advertisingId: String?)
