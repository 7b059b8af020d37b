/*
 * Shows a bottom-anchored, screen-wide update dialog built from an inflated binding, with its
 * close and update buttons wired to UpdateDialogClickListener. show() enforces a session-wide rule
 * through DialogSessionManager: once any dialog has appeared, this one shows only if allowShow is
 * set. The log view configuration is built lazily on first request.
 */
package app.update

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.analytics4.LogConfigProvider
import app.analytics4.LogViewConfig
import databinding.UpdateDialogBinding
import app.dialog.DialogSessionManager
import app.support.AppLogUtils
import app.utils.AppUtils
import com.transsion.syvanix_pugc.ui.adapter.DispatchInvoker
import com.transsion.version.update.DistributeCallback
import com.transsion.version.update.R
import com.transsion.version.update.RemoteVersionInfo

class UpdateDialog2 (context: Activity) : Dialog(context, R.style.BottomDialogTheme), LogConfigProvider {

    /**
     * Built on the first getLogViewConfig() call from the DispatchInvoker initializer; Kotlin's
     * default lazy is synchronized, so concurrent first calls do not both build it.
     */
    val logViewConfigLazy = lazy(DispatchInvoker(this, 10))
    val binding: UpdateDialogBinding = UpdateDialogBinding.inflate(LayoutInflater.from(context), null, false)
    var updateListener: DistributeCallback? = null
    var from: String = ""
    var allowShow: Boolean = false
    var versionInfo: RemoteVersionInfo? = null

    companion object {
        const val STATE_IDLE = 0
    }

    init {
        from = ""
        setContentView(binding.root)
        // Tapping outside does not close it.
        setCanceledOnTouchOutside(false)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setDimAmount(0.5f)
            val lp = window.attributes ?: WindowManager.LayoutParams()
            // The display metrics are cached globally the first time; the width then matches the
            // screen in pixels, or 0 if no metrics are available.
            if (AppUtils.displayMetrics == null) {
                AppUtils.displayMetrics = context.resources.displayMetrics
            }
            lp.width = AppUtils.displayMetrics?.widthPixels ?: 0
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            // With no window background, only the inflated layout is drawn over the 0.5 dim.
            window.setBackgroundDrawable(null)
            window.setAttributes(lp)
        }
        setOnDismissListener {
        }
        this.binding.closeButton.setOnClickListener(UpdateDialogClickListener(this, 0))
        this.binding.updateButton.setOnClickListener(UpdateDialogClickListener(this, 1))
        setOnShowListener {

        }
    }

    override fun show() {
        try {
            if (this.isShowing) {
                return
            }
            AppLogUtils.log(
                "show dialog hasShownAnyDialogInSession $this :${DialogSessionManager.dialogShown}",
                false
            )
            // Once a dialog was shown in this session, only explicitly allowed dialogs may show
            if (DialogSessionManager.dialogShown && !allowShow) {
                AppLogUtils.log("被弹窗拦截策略拦截 $this", false)
                return
            }
            AppLogUtils.logError("update", "onShow $this", false)
            super.show()
            // The session flag is set only after super.show() returns, so a show that throws is
            // caught, printed and leaves the flag unchanged.
            DialogSessionManager.dialogShown = true
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun getLogViewConfig(): LogViewConfig {
        return logViewConfigLazy.value as LogViewConfig
    }
}
