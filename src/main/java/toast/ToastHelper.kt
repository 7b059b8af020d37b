package toast

import android.view.Gravity
import android.widget.Toast
import com.blankj.utilcode.util.MainHandler
import com.blankj.utilcode.util.CommonUtils

/**
 * Short messages for the player and the short-video pages, shown on the main thread with the
 * application context, so a message from a closing page still shows.
 */
object ToastHelper {

    @JvmField
    val instanceLazy: Lazy<ToastHelper> = lazy { ToastHelper }

    @JvmStatic
    val instance: ToastHelper
        get() = this

    private fun post(text: CharSequence, duration: Int, gravity: Int, xOffset: Int, yOffset: Int) {
        if (text.isEmpty()) return
        MainHandler.a.post {
            val toast = Toast.makeText(CommonUtils.f(), text, if (duration == 0) Toast.LENGTH_SHORT else Toast.LENGTH_LONG)
            if (gravity != 0) toast.setGravity(gravity, xOffset, yOffset)
            toast.show()
        }
    }

    @JvmStatic
    fun show(messageResId: Int) = post(CommonUtils.f().getString(messageResId), 0, 0, 0, 0)

    @JvmStatic
    fun showErrorToast(messageResId: Int) = post(CommonUtils.f().getString(messageResId), 0, Gravity.CENTER, 0, 0)

    @JvmStatic
    fun showFailedToast(messageResId: Int) = showErrorToast(messageResId)

    @JvmStatic
    fun showSuccessToast(messageResId: Int) = post(CommonUtils.f().getString(messageResId), 0, Gravity.CENTER, 0, 0)

    /**
     * The text, or the string resource when the text is empty; a gravity of 0 keeps the default
     * place, a duration of 0 is the short one.
     */
    @JvmStatic
    fun showToast(text: String?, messageResId: Int, gravity: Int, xOffset: Int, yOffset: Int, duration: Int) {
        val message: CharSequence = if (!text.isNullOrEmpty()) text
            else if (messageResId != 0) CommonUtils.f().getString(messageResId) else ""
        post(message, duration, gravity, xOffset, yOffset)
    }
}
