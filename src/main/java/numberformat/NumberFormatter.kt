package numberformat

import app.sdk.SdkHelper

/** Holds the short-video module's SDK helper once a screen provider exists (null until then). */
object NumberFormatter {
    @JvmField
    var helper: SdkHelper? = null
}
