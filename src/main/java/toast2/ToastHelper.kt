package toast2

import android.os.Handler
import android.os.Message
import app.core2.TaggedHolder
import app.factory.ProviderFactory
import com.facebook.biddingkit.logging.BiddingKitGlobals
import com.transsion.subtitle_download.task.TaskHelper
import com.transsion.syvanix.R
import lang.LazyValue

/** The short-TV toasts: one helper, made on first use, through which the pages show their toasts. */
class ToastHelper {
    companion object {

    /** The shared helper; callers keep it (f_2.e) and show a toast only once it is there. */
    @JvmField
    val instanceLazy: LazyValue<ToastHelper> = object : LazyValue<ToastHelper>,
        Lazy<ToastHelper> by lazy(LazyThreadSafetyMode.SYNCHRONIZED, { ProviderFactory(26).invoke() as ToastHelper }) {}

    @JvmStatic
    fun showToast(messageId: Int, extra: String?) {
        viewProviders()

        when {
            // A non-zero messageId wins, and extra is then ignored.
            messageId != 0 -> {
                BiddingKitGlobals.D(messageId)
            }
            // Zero id with null or empty extra shows nothing.
            extra.isNullOrEmpty() -> {}
            else -> {
                val t: Handler = TaskHelper.toaster!!
                // Drops any pending text toast, so only the latest extra appears, 200 ms later.
                t.removeMessages(1)
                val message = Message.obtain()
                message.what = 1
                message.obj = extra
                t.sendMessageDelayed(message, 200L)
            }
        }
    }

    /** [showToast] under the name most pages call. */
    @JvmStatic
    fun show(messageId: Int, extra: String?) = showToast(messageId, extra)

    /** The layout holder, made once and set again before each toast, as ToastUtils shares the toaster. */
    private var layoutHolder: TaggedHolder? = null

    private fun viewProviders() {
        val layoutId = R.layout.short_tv_base_common_toast_layout
        if (layoutId > 0) {
            val holder = layoutHolder ?: TaggedHolder(layoutId, TaskHelper.netClient, 10).also { layoutHolder = it }
            TaskHelper.netClient = holder
            TaskHelper.toaster!!.config = holder
        }
    }
}
}
