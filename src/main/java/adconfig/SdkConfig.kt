package adconfig

/** Switches of the in-house ad SDK's requests. */
object SdkConfig {
    /** Whether an ad request also carries the web page request info; off unless turned on. */
    @JvmField
    var webPageReqEnabled = false
}
