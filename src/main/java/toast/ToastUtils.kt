package toast

import android.content.res.Resources
import android.os.Message
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import toaststyle.BackgroundToastStyle as PugcSeekBarState
import app.factory.ProviderFactory
import app.core2.TaggedHolder
import com.transsion.base.widgets.R
import com.transsion.subtitle_download.task.TaskHelper
import toastview.ToastManager

object ToastUtils {
    /** The shared toast manager, bound on first use by the pages that show toasts through it. */
    @JvmField
    var manager: ToastManager? = null

    /** One holder per layout, so repeated toasts do not wrap the shared client again and again. */
    private val layoutHolders = HashMap<Int, TaggedHolder>()

    @JvmStatic
    fun showToast(
        text: String?,
        @StringRes textRes: Int,
        bgResource: Int,
        bgColor: Int,
        bgAlpha: Int,
        @LayoutRes layoutRes: Int
    ) {
        // 0 selects the default layout and a positive id selects the given one. A negative id
        // leaves the layout config unchanged.
        if (layoutRes == 0) {
            val defaultLayoutRes = R.layout.libui_common_toast_layout
            if (defaultLayoutRes > 0) {
                val config = layoutHolders.getOrPut(defaultLayoutRes) { TaggedHolder(defaultLayoutRes, TaskHelper.netClient, 8) }
                TaskHelper.netClient = config
                TaskHelper.toaster!!.config = config
            }
        } else if (layoutRes > 0) {
            val config = layoutHolders.getOrPut(layoutRes) { TaggedHolder(layoutRes, TaskHelper.netClient, 8) }
            TaskHelper.netClient = config
            TaskHelper.toaster!!.config = config
        }
        if (bgResource != 0 || bgColor != 0 || bgAlpha != 0) {
            // This config is stored only on the toaster, not in netClient, so a later layout
            // config is built without this background.
            TaskHelper.toaster!!.config = PugcSeekBarState(
                TaskHelper.netClient!!,
                bgResource,
                bgColor,
                bgAlpha
            )
        }
        // A nonzero textRes takes precedence, and text is then ignored.
        if (textRes != 0) {
            try {
                var message: CharSequence? =
                    TaskHelper.application!!.resources.getText(textRes)
                if (!message.isNullOrEmpty()) {
                    // Any pending toast is dropped first, so calls within the 200 ms delay
                    // collapse to the last one.
                    TaskHelper.toaster!!.removeMessages(1)
                    val msg = Message.obtain()
                    msg.what = 1
                    msg.obj = message
                    TaskHelper.toaster!!.sendMessageDelayed(msg, 200)
                }
            } catch (e: Resources.NotFoundException) {
                // Missing string resource: show the resource id itself
                if (textRes.toString().isNotEmpty()) {
                    TaskHelper.toaster!!.removeMessages(1)
                    val msg = Message.obtain()
                    msg.what = 1
                    msg.obj = textRes.toString()
                    TaskHelper.toaster!!.sendMessageDelayed(msg, 200)
                }
            }
        } else if (!text.isNullOrEmpty()) {
            TaskHelper.toaster!!.removeMessages(1)
            val msg = Message.obtain()
            msg.what = 1
            msg.obj = text
            TaskHelper.toaster!!.sendMessageDelayed(msg, 200)
        }
    }

    /**
     * This holds the Lazy itself, not its value. ProviderFactory(16) runs once, under a lock, on
     * first value access.
     */
    @JvmField
    val lazyPool: Any = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ProviderFactory(16))

    /**
     * This utility as the pages hand it out before showing a toast; the holder serves each page's
     * kind of lazy value.
     */
    @JvmField
    val lazyInstance: Instance = Instance

    /** This utility, under the name the operate tab reads it by. */
    @JvmStatic
    val instance: ToastUtils
        get() = this

    /** [showToast] under the name the login and lab pages call it by. */
    @JvmStatic
    fun show(text: String?, @StringRes textRes: Int, bgResource: Int, bgColor: Int, bgAlpha: Int, @LayoutRes layoutRes: Int) =
        showToast(text, textRes, bgResource, bgColor, bgAlpha, layoutRes)

    /** The already made lazy value of [ToastUtils]. */
    object Instance : runtime.LazyValue<Any?>, util.LazyValue<Any?>, app.lazy.LazyValue {
        override val value: Any?
            get() = ToastUtils

        override fun isInitialized(): Boolean = true
    }
}
