package app.holder

import app.sdk.StubSdkService

/** The shorts SDK service, made on first use once the common info provider is set; null before. */
object SdkServiceHolder {
    @JvmField
    var service: StubSdkService? = null
}
