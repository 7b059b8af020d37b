package utils

import android.view.View
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * View visibility shortcuts and the JSON request body the content requests send.
 */
object AppUtils {

    @JvmStatic
    fun setVisible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun setGone(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun setInvisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    /** The JSON text as a request body; null when there is no text. */
    @JvmStatic
    fun createJsonRequestBody(json: String?): RequestBody? =
        json?.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
}
