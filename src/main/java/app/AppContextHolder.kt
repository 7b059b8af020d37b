package app

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils

/** The application and its context, as the push and icon helpers reach them. */
object AppContextHolder {
    @JvmStatic
    fun getApp(): Application = Utils.getApp()

    @JvmStatic
    fun getContext(): Context = Utils.getApp()
}
