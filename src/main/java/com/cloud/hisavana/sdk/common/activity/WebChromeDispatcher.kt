/*
 * Routes WebView chrome callbacks to one of three hosts chosen by kind, and casts host on every
 * call, so kind must match the real host type or the cast throws. Progress updates drive each
 * host's progress bar. For kind 0 they also stamp the page's end time and send a single 50 report,
 * a single 100 report and a result report, guarded by flags on the landing activity. Titles update
 * the title view for kinds 0 and 1. Only kind 1 handles fullscreen video: onShowCustomView saves
 * state on the fragment and shows the video in a black landscape container, and onHideCustomView
 * uses that saved state to undo it.
 */
package com.cloud.hisavana.sdk.common.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.tornetra.sdk.TornetraUtils
import com.cloud.hisavana.sdk.common.athena.AthenaReporter
import com.cloud.hisavana.sdk.common.bean.WebPageBean
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.transsion.lib_web.BaseLibWebFragment
import com.transsion.xuanniao.account.help.view.WebViewActivity
import java.util.Objects

/**
 * [WebChromeClient] shared by several hosts. [kind] selects the type that [host] is cast to:
 *  - 0 -> [BaseLandingActivity]
 *  - 1 -> [BaseLibWebFragment]
 *  - other -> [WebViewActivity]
 */
class WebChromeDispatcher(val host: Any, val kind: Int) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        when (kind) {
            0 -> {
                // BaseLandingActivity
                val self = host as BaseLandingActivity
                // A null progress view returns from the whole method, so no progress or result
                // reports are sent for that update either.
                val progressView = self.progressView ?: return
                // At 100 the bar hides; below 100 it is switched back to visible only when it is
                // hidden.
                if (newProgress == 100) {
                    progressView.visibility = View.GONE
                } else if (View.GONE == progressView.visibility) {
                    progressView.visibility = View.VISIBLE
                }
                // Reporting needs the page bean and stops once the page is marked finished.
                val webPageBean: WebPageBean = self.webPageBean ?: return
                if (self.isFinished) {
                    return
                }
                // isReached100 makes this branch run once per page; the end time is set before the
                // report that reads getSpendTime. On failure the result report sends the bean's
                // error type and code, otherwise "succeed" with code 8000.
                if (!self.isReached100 && newProgress == 100) {
                    webPageBean.setSpendEndTime(System.currentTimeMillis())
                    self.isReached100 = true
                    // 1个100
                    AthenaReporter.reportWebProgress(
                        webPageBean.getWebId(), webPageBean.getUrl(),
                        webPageBean.getTargetUrl(), 100,
                        webPageBean.getRedirectType(), webPageBean.getSpendTime()
                    )
                    // 根据是否失败上报正常结果或失败结果
                    AthenaReporter.reportWebResult(
                        webPageBean.getWebId(), webPageBean.getUrl(),
                        webPageBean.getTargetUrl(), webPageBean.getRedirectType(),
                        (if (self.isFailed) "fail" else "success"),
                        (if (self.isFailed) webPageBean.getErrorType() else "succeed"),
                        (if (self.isFailed) webPageBean.getErrorCode() else 8000), -1L
                    )
                    self.reportFinish(0)
                } else if (!self.isReported50 && !self.isReached100 && newProgress >= 50 && newProgress < 100) {
                    webPageBean.setSpendEndTime(System.currentTimeMillis())
                    self.isReported50 = true
                    // 1个50
                    AthenaReporter.reportWebProgress(
                        webPageBean.getWebId(), webPageBean.getUrl(),
                        webPageBean.getTargetUrl(), 50,
                        webPageBean.getRedirectType(), webPageBean.getSpendTime()
                    )
                }
            }

            1 -> {
                // BaseLibWebFragment
                val self = host as BaseLibWebFragment
                super.onProgressChanged(view, newProgress)
                // At 100 the bar keeps its last value, since it is hidden in the same update.
                if (newProgress != 100) {
                    self.binding.progressBar.progress = newProgress
                }
                self.binding.progressBar.visibility =
                    (if (newProgress == 100) View.GONE else View.VISIBLE)
            }

            else -> {
                // WebViewActivity
                val self = host as WebViewActivity
                super.onProgressChanged(view, newProgress)
                // At 100 only the visibility changes; the progress value is set only for updates
                // below 100.
                if (newProgress == 100) {
                    self.progressBar.visibility = View.GONE
                } else {
                    self.progressBar.visibility = View.VISIBLE
                    self.progressBar.progress = newProgress
                }
            }
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        when (kind) {
            0 -> {
                super.onReceivedTitle(view, title)
                TornetraUtils.logDebugConcat("onReceivedTitle ", title, AdLogger.getInstance(), "TBaseLandingActivity")
                // The title is shown only when it is non-empty and not contained in the page URL,
                // so a title that is just part of the URL leaves the current title in place.
                if (title != null && !title.isEmpty() && view!!.url != null && !view.url!!.contains(title)) {
                    val self = host as BaseLandingActivity
                    if (self.titleView != null && !TextUtils.isEmpty(title)) {
                        self.titleView.text = title
                    }
                }
            }

            1 -> {
                super.onReceivedTitle(view, title)
                var binding = (host as BaseLibWebFragment).binding
                // Unlike kind 0, the fragment sets the title on every call, whatever its content.
                binding.titleView.text = title
            }

            else -> super.onReceivedTitle(view, title)
        }
    }

    // for support fullscreen video mode...
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        when (kind) {
            1 -> {
                // BaseLibWebFragment
                val self = host as BaseLibWebFragment
                super.onShowCustomView(view, callback)
                // if a customView output now, it cannot output.
                if (self.mCustomView != null) {
                    // Reporting the new view as hidden at once tells the WebView that it was not
                    // shown, while the current fullscreen view stays.
                    callback?.onCustomViewHidden()
                    return
                }
                val activity: Activity? = self.getActivity()
                // A destroyed or finishing activity returns before any field is set, so the
                // fragment's custom-view state stays as it was.
                if (activity == null || activity.isDestroyed || activity.isFinishing) return
                self.mCustomView = view
                // read but not stored
                activity.window.decorView.systemUiVisibility
                // The orientation and callback are saved here so that onHideCustomView can restore
                // the orientation and notify the WebView.
                self.mOriginalOrientation = activity.requestedOrientation
                self.mCustomViewCallback = callback
                val decor = activity.window.decorView
                val parent =
                    (if (decor is FrameLayout) decor else null)
                val container = FrameLayout(activity)
                container.setBackgroundColor(Color.BLACK)
                // -1 is MATCH_PARENT, so the video fills the black container, and the container
                // fills the decor view.
                container.addView(self.mCustomView, FrameLayout.LayoutParams(-1, -1))
                self.mFullscreenContainer = container
                parent?.addView(container, FrameLayout.LayoutParams(-1, -1))
                // System bars are hidden, then the screen is locked to sensor landscape for the
                // video.
                ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).init()
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }

            else -> super.onShowCustomView(view, callback)
        }
    }

    override fun onHideCustomView() {
        when (kind) {
            1 -> {
                // BaseLibWebFragment
                val self = host as BaseLibWebFragment
                // Undoes onShowCustomView: detaches the container, clears the view fields, shows
                // the bars again, restores the saved orientation, then notifies the saved
                // callback.
                super.onHideCustomView()
                val activity: Activity? = self.getActivity()
                if (activity == null || activity.isDestroyed || activity.isFinishing) return
                val decor = activity.window.decorView
                (decor as FrameLayout).removeView(self.mFullscreenContainer)
                // Clearing mCustomView lets the next onShowCustomView go ahead instead of
                // rejecting the new view.
                self.mFullscreenContainer = null
                self.mCustomView = null
                ImmersionBar.with(activity).hideBar(BarHide.FLAG_SHOW_BAR).init()
                activity.requestedOrientation = self.mOriginalOrientation
                self.mCustomViewCallback!!.onCustomViewHidden()
                self.mCustomViewCallback = null
            }

            else -> super.onHideCustomView()
        }
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        when (kind) {
            2 -> {
                // WebViewActivity
                when (consoleMessage.messageLevel()) {
                    ConsoleMessage.MessageLevel.ERROR -> {
                        // 这里可以上报 web 错误
                        consoleMessage.message()
                        Objects.toString(consoleMessage.messageLevel())
                    }

                    else -> {}
                }
                // Both branches return the default result, so console handling behaves as in the
                // base client.
                return super.onConsoleMessage(consoleMessage)
            }

            else -> return super.onConsoleMessage(consoleMessage)
        }
    }
}
