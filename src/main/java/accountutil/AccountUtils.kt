package accountutil

import device.DeviceBrand

/** Helpers of the account pages' agreement links and reports (see [DeviceBrand]). */
object AccountUtils {
    /** The agreement page's address with the device's brand added, as the policy server expects. */
    @JvmStatic
    fun buildUrl(url: String?): String? = DeviceBrand.appendParams(url)

    /** The device's brand in lower case. */
    @JvmStatic
    fun getBrand(): String = DeviceBrand.getBrand()
}
