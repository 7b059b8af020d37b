package views

import android.view.View
import extensions.setGone
import extensions.setInvisible
import extensions.setVisible

/** The view visibility shorthands as static calls (the item providers' older form of extensions.setGone ...). */
object AppUtils {
    @JvmStatic
    fun setVisible(view: View) = view.setVisible()

    @JvmStatic
    fun setGone(view: View) = view.setGone()

    @JvmStatic
    fun setInvisible(view: View) = view.setInvisible()
}
