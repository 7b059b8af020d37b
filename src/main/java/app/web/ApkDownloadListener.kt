/*
 * Handles WebView download requests for the hosting fragment. When the fragment's arguments set
 * load_url_only, it does nothing. Downloads that look like APKs are only logged. Every other
 * download goes to fragment.handleNonApkDownload().
 */
package app.web

import android.text.TextUtils
import android.webkit.DownloadListener
import app.support.AppLogUtils
import com.transsion.lib_web.BaseLibWebFragment

internal class ApkDownloadListener(
    private val fragment: BaseLibWebFragment
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {

        // Logging errors are swallowed, so a logging failure cannot abort download handling.
        fun log(msg: String) {
            try {
                AppLogUtils.logDebugIfEnabled("web_log", msg, false)
            } catch (_: Throwable) {
                //ignore
            }
        }

        val bundle = fragment.arguments
        if (bundle != null) {
            val loadUrlOnly = bundle.getBoolean("load_url_only", false)
            if (loadUrlOnly) {
                return
            }
        }
        // The APK test matches only the two spellings ".apk" and ".APK" anywhere in the URL, query
        // included, or the exact package-archive MIME type. For example, "file.Apk" with another
        // MIME type takes the non-APK path.
        if (!(url!!.contains(".apk") || url.contains(".APK") || TextUtils.equals(
                mimetype,
                "application/vnd.android.package-archive"
            ))
        ) {
            fragment.requireActivity()
            fragment.handleNonApkDownload()
        } else {
            log("拦截APK下载 --> mimetype = $mimetype --> url = $url --> contentLength = $contentLength --> contentDisposition = $contentDisposition --> userAgent = $userAgent")
        }


    }


}
