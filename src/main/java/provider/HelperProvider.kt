package provider

import toast.ToastHelper

/** The shared helpers of the favourite requests: [imageHelper] shows their failure and success messages. */
object HelperProvider {
    @JvmField
    val imageHelper: ToastHelper = ToastHelper
}
