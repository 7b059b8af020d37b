/*
 * Gathers static helpers used across the app: tagged log formatting that can prefix each message
 * with the calling thread, class, method and source line; reflective lookup of the WebView
 * provider factory; conversion of Compose text state for the input method; home tab paths and tab
 * fragment creation; routing of undeliverable RxJava errors; and AES/CBC encryption to Base64
 * strings or files. The abstract class itself also serves as an ad impression listener, which
 * resolves the ad from either payload type, stamps a fresh click id and then fires show tracking.
 * Two pieces of shared state tie helpers together: the enabled flag read by formatLogMessage, and
 * the tab code map that newTabFragment fills and getTabPath reads.
 */
package app.common2

import app.analytics4.AnalyticsReporter
import android.app.Application
import android.app.UiModeManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.inputmethod.ExtractedText
import android.webkit.WebView
import androidx.compose.ui.text.input.TextFieldValue
import net.ixrino.AppConfig
import com.cloud.hisavana.sdk.AdImpressionHandler
import com.cloud.hisavana.sdk.AdLayoutHelper
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.hisavana.sdk.ClickIdUtil
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean
import com.cloud.hisavana.sdk.common.tranmeasure.ViewImpressionListener
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.transsion.athena.taaneh.AthenaLogger
import com.transsion.fm.home.operate.OperateTabFragment
import device.DeviceInfo
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.exceptions.MissingBackpressureException
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.exceptions.QueueOverflowException
import io.reactivex.rxjava3.exceptions.UndeliverableException
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okio.Buffer
import support.LazyValue

/**
 * 通用工具
 */
abstract class AppUtils : ViewImpressionListener {
    /**
     * Accepts either an AdsDTO or a TaNativeInfo that wraps one; any other payload, including
     * null, skips the tracking block.
     */
    override fun onViewImpressed(data: Any?) {
        AdLogger.getInstance().d("ssp", "-------------------------> onViewImpressed")
        var ad: AdsDTO? = null
        if (data is AdsDTO) {
            ad = data
        } else if (data is TaNativeInfo) {
            ad = data.adItem
        }
        if (ad != null) {
            // The four touch coordinates are zero because no tap is involved; only the ad image
            // size is passed, truncated to Int.
            val downUpPointBean = DownUpPointBean(
                0F,
                0F,
                0F,
                0F,
                ad.imageWidth.toInt(),
                ad.imageHeight.toInt()
            )
            // A new click id is assigned on every impression, before trackShow and onImpression
            // read the ad.
            ad.clickid = ClickIdUtil.newClickId()
            AdLayoutHelper.trackShow(downUpPointBean, ad, ad.showTrackingUrls)
            AdImpressionHandler.onImpression(ad)
        }
        // Runs after every callback, whether or not an ad was resolved.
        AdImpressionHandler.afterImpression()
    }

    companion object {
        /**
         * 只格式化消息，不输出log
         *
         * @param tag
         * @param log
         * @param arguments
         */
        fun logInfoMessage(tag: String?, log: String?, vararg arguments: Any?) {
            formatLogMessage(log, *arguments)
            AppUtils.padRight(28, "^_^$tag")
        }

        /**
         * app用logger
         *
         * @param tag
         * @param log
         * @param arguments
         */

        fun logVerbose( tag: String?, log: String?,vararg arguments: Any?) {

            // The tag is prefixed with "^_^" and padded with '=' to 28 characters; for example,
            // tag "Net" becomes "^_^Net" followed by 22 '=' characters.
            Log.v(AppUtils.padRight(28, "^_^$tag"), formatLogMessage(log, *arguments))
        }

        /**
         * 只格式化消息，不输出log
         *
         * @param tag
         * @param log
         * @param arguments
         */
        fun logDebugMessage(tag: String?,log: String?, vararg arguments: Any?) {
            formatLogMessage(log, *arguments)
            AppUtils.padRight(28, "^_^$tag")
        }

        /**
         * 生成app用logger
         *
         * @param log_message
         * @param format_arguments
         * @return
         */
        fun formatLogMessage(
            log_message: String?,
            vararg format_arguments: Any?
        ): String? {

            // The parameter is shadowed so it can be reassigned; with no arguments the message is
            // used as is, so '%' in it is only interpreted when arguments are given.
            var log_message = log_message
            try {
                if (format_arguments.size > 0) {
                    // A null message combined with arguments throws at !!, which falls into the
                    // catch below and yields the placeholder text.
                    log_message = String.format(Locale.US, log_message!!, *format_arguments)
                }
                //启用时，在log输出中添加位置信息
                if (enabled){
                    // A throwable is created only to capture the current call stack.
                    val ex = Throwable()
                    ex.fillInStackTrace()
                    val stackTrace = ex.stackTrace
                    // Frames 0 and 1 are skipped, and then any further frames of AppUtils or its
                    // companion; the first other frame is taken as the logging call site.
                    var stackOffset = 2
                    while (stackOffset < stackTrace.size) {
                        if (stackTrace[stackOffset].className != AppUtils::class.java.name && stackTrace[stackOffset].className != AppUtils.Companion::class.java.name) {
                            break
                        }
                        stackOffset++
                    }
                    var className = ""
                    var methodName = "";
                    var fileName: String? = ""
                    var lineNumber = 0;
                    if (stackOffset < stackTrace.size) {
                        className = stackTrace[stackOffset].className
                        // Only the simple class name is kept, e.g. "a.b.Foo" becomes "Foo"; nested
                        // classes keep their "Outer$Inner" form.
                        className = className.substring(className.lastIndexOf('.') + 1);
                        methodName = stackTrace[stackOffset].methodName;
                        fileName = stackTrace[stackOffset].fileName;
                        lineNumber = stackTrace[stackOffset].lineNumber;
                    }
                    // The prefix reads "[thread] Class.method(File:line)", with the thread id
                    // zero-padded to three digits (thread 7 gives "[007]"), padded with '=' to 93
                    // characters and followed by "> " and the message.
                    log_message = "${AppUtils.padRight(
                        93, String.format(
                            Locale.US,
                            "[%03d] %s.%s(%s:%d)",
                            Thread.currentThread().id,
                            className,
                            methodName,
                            fileName,
                            lineNumber,

                            )
                    )}> ${log_message}"
                }
            } catch (e_Exception: Exception) {
                // A format error or an argument mismatch is logged at error level and replaced by
                // a fixed placeholder, so formatting problems never propagate to the caller.
                AppUtils.logError(e_Exception, "a", e_Exception.message)
                log_message = "----->ERROR LOG STRING<------"
            }

            return log_message
        }

        /**
         * 记录Error级别以上的log
         *
         * @param e_Exception
         * @param tag
         * @param log
         * @param arguments
         */
        fun logError(e_Exception: Exception?,tag: String?,log: String?, vararg arguments: Any?) {

            // The exception goes to Log.e as its third argument, so its stack trace is appended to
            // the entry; tag and message are built the same way as in logVerbose.
            Log.e(
                AppUtils.padRight(28, "^_^$tag"),
                AppUtils.formatLogMessage(log, *arguments), e_Exception
            )
        }

        /**
         * 以Error级别记录log
         *
         * @param tag
         * @param log
         * @param arguments
         */
        fun logWarning( tag: String?,  log: String?, vararg arguments: Any?) {
            Log.e(AppUtils.padRight(28, "^_^$tag"), formatLogMessage(log, *arguments))
        }

        /*
         * 在字符串右侧补 '=' 直到长度为 padLen
         */
        fun padRight(padLen: Int, source: String): String {
            val paddingChars =
                "===================================================================================================="
            val stringBuilder = StringBuilder()

            if (source.length >= padLen) {
                stringBuilder.append(source)
            } else {
                stringBuilder.append(source)
                stringBuilder.append(
                    paddingChars.substring(
                        0,
                        padLen - source.length
                    )
                )
            }

            return stringBuilder.toString()
        }

        /**
         * Each read reflectively loads the support-library glue class from the WebView provider's
         * class loader and calls its static factory; the result is cast to InvocationHandler and
         * is not cached.
         */
        val webViewProviderFactory: InvocationHandler
            get() {
                var classLoader: ClassLoader?
                if (Build.VERSION.SDK_INT >= 28) {
                    classLoader = WebView.getWebViewClassLoader()
                } else {
                    var obj: Any
                    // Reflection failures on the pre-28 path are rethrown wrapped in
                    // RuntimeException.
                    try {
                        val method = WebView::class.java.getDeclaredMethod(
                            "getFactory"
                        )
                        method.setAccessible(true)
                        obj = method.invoke(null /* static */)
                    } catch (e: NoSuchMethodException) {
                        throw RuntimeException(e)
                    } catch (e: InvocationTargetException) {
                        throw RuntimeException(e)
                    } catch (e: IllegalAccessException) {
                        throw RuntimeException(e)
                    }
                    classLoader = obj.javaClass.classLoader
                }
                // Passing false loads the class without running its static initializers; a missing
                // class or method here propagates unwrapped.
                val factoryClass: Class<*> =
                    Class.forName(
                        "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                        false,
                        classLoader
                    )
                val createWebViewProviderFactory =
                    factoryClass.getDeclaredMethod("createWebViewProviderFactory")
                return createWebViewProviderFactory.invoke(null) as InvocationHandler
            }

        /**
         * The order must be strict, minimum < medium < maximum; equal values fail too, e.g. 1, 1,
         * 3 fails the first check with IllegalArgumentException.
         */
        @Throws(IllegalArgumentException::class)
        fun validateZoomLevels(zoomMinimum: Float, zoomMedium: Float, zoomMaximum: Float) {
            require(zoomMinimum < zoomMedium) { "Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value" }
            require(zoomMedium < zoomMaximum) { "Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value" }
        }

        /**
         * Throws NullPointerException rather than IllegalStateException, and has no contract, so
         * callers get no smart cast to non-null.
         */
        fun checkNotNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmField
        var enabled = true
        var uiModeManager: UiModeManager? = null
        var cachedResult: Boolean? = null

        /**
         * Resolved from AppConfig's lazy holder on every access and cast to Handler, so a value of
         * another type throws ClassCastException.
         */
        @JvmStatic
        val mainHandler: Handler
            get() =
                AppConfig.mainHandlerLazy.value as Handler

        /**
         * Reads AppConfig's lazy instance holder on each call and casts the result.
         */
        @JvmStatic
        fun getSharedInstance(): AppConfig {
            return AppConfig.instanceLazy.value as AppConfig
        }

        /**
         * Reports the whole text as the changed range: partialStartOffset -1 tells the input
         * method that the entire text is replaced, anchored at startOffset 0.
         */
        fun toExtractedText(value: TextFieldValue): ExtractedText {
            val outText = ExtractedText()

            outText.text = value.text
            outText.startOffset = 0
            outText.partialEndOffset = value.text.length
            outText.partialStartOffset = -1

            // min and max normalize a reversed selection; TextRange(5, 2) gives start 2 and end 5.
            outText.selectionStart = value.selection.min
            outText.selectionEnd = value.selection.max
            // Text without a newline, including empty text, is flagged as single line.
            outText.flags = if (!value.text.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
            return outText
        }

        /**
         * Returns the current thread id.
         */
        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

        /**
         * 检查buffer开头最多16个码点，含非空白控制字符时视为非文本
         */
        fun isProbablyUtf8(buffer: Buffer): Boolean {
            // At most 64 bytes are copied, so the source buffer is not consumed; up to 16 code
            // points are checked, and an empty buffer counts as text.
            try {
                val prefix = Buffer()
                val byteCount = buffer.size.coerceAtMost(64L)
                buffer.copyTo(prefix, 0L, byteCount)
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    // Tab, newline and other whitespace controls are allowed; any other control
                    // character marks the data as non-text.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false
            }
        }

        fun getLogDirectory( application: Application?): String {
            if (application == null) {
                throw RuntimeException("日志库传入Application为空")
            } else {
                val absolutePath: String?
                absolutePath = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    // Uses the parent of the app's external files directory while external storage
                    // is mounted, otherwise the parent of the internal files directory, with "log"
                    // appended.
                    application.getExternalFilesDir(null)?.getParent()
                } else {
                    application.getFilesDir()?.getParent()
                }
                return absolutePath + File.separator + "log"
            }
        }

        fun getTabPath(tabId: Int): String {
            // Resolves through the code that newTabFragment registered for tabId, so it depends on
            // that call having happened first.
            return "/home/" + OperateTabFragment.tabCodes[tabId]
        }

        /** The report path of a home tab, as the tab pages and their cards report it. */
        @JvmStatic
        fun buildHomePath(tabId: Int): String = getTabPath(tabId)

        /** The network monitor that the pages ask whether they are online. */
        @JvmStatic
        fun getInstance(): AppConfig = AppConfig.getInstance()

        /**
         * Registers a tab code the first time a tabId is seen; an existing entry is never
         * overwritten, and a null code registers nothing.
         */
        fun newTabFragment(
            tabId: Int,
            tabCode: String?,
            isBottom: Boolean,
            tabUniqueId: Int?
        ): OperateTabFragment {
            val ids = OperateTabFragment.tabCodes
            if (!ids.containsKey(tabId) && tabCode != null) {
                ids[tabId] = tabCode
            }
            val bundle = Bundle()
            bundle.putInt("tab_id", tabId)
            bundle.putString("tab_code", tabCode)
            bundle.putBoolean("isBottom", isBottom)
            // A null unique id is stored as -1 in the arguments.
            bundle.putInt("tab_unique_id", tabUniqueId ?: -1)
            val fragment = OperateTabFragment()
            fragment.setArguments(bundle)
            return fragment
        }

        fun handleUndeliverableError(error: Throwable?) {
            // A null error becomes a NullPointerException, and errors of the listed types pass
            // through unchanged; any other error is wrapped in UndeliverableException. The result
            // is printed and then handed to the current thread's uncaught exception handler.
            val t: Throwable = if (error == null) {
                io.reactivex.rxjava3.internal.util.ExceptionHelper.createNullPointerException("onError called with a null Throwable.")
            } else if (error !is OnErrorNotImplementedException
                && error !is MissingBackpressureException
                && error !is QueueOverflowException
                && error !is IllegalStateException
                && error !is NullPointerException
                && error !is IllegalArgumentException
                && error !is CompositeException
            ) {
                UndeliverableException(error)
            } else {
                error
            }
            t.printStackTrace()
            val curThread = Thread.currentThread()
            val handler = curThread.uncaughtExceptionHandler

            handler.uncaughtException(curThread, t)
        }
        //region 页面异常
        fun trackPageNoNetwork(pageName:String){
            // This event is logged as a browse, while the retry and setting helpers below log
            // clicks; all three tag the event only with module_name.
            AnalyticsReporter.reportBrowse(pageName, mapOf("module_name" to "no_network"))
        }

        fun trackPageRetry(pageName:String){
            AnalyticsReporter.reportClick(pageName, mapOf("module_name" to "retry"))

        }

        fun trackPageSetting(pageName:String){
            AnalyticsReporter.reportClick(pageName, mapOf("module_name" to "setting"))

        }
//endregion

        /**
         * 加密并base64输出
         * @param m
         * @param p
         * @return
         */
        fun encryptToBase64(m: String, p: ByteArray?): String? {
            // A null key, or any failure such as a key that is not 16, 24 or 32 bytes long, is
            // logged and returns null instead of throwing; the output is Base64 without line
            // breaks.
            try {
                if (p == null) {
                    AthenaLogger.error("encryptEventData password is null")
                    return null
                }
                val encrypt = aesEncrypt(m, p)
                return String(Base64.encode(encrypt, Base64.NO_WRAP))
            } catch (e: java.lang.Exception) {
                AthenaLogger.error(Log.getStackTraceString(e))
                return null
            }
        }

        /**
         * aes加密字符串
         * @param m
         * @param p
         * @return
         */
        fun aesEncrypt(m: String, p: ByteArray): ByteArray {
            val key = SecretKeySpec(p, "AES")

            // aesDecrypt reads the same DeviceInfo.iv, so data round-trips only while both sides
            // see the same value.
            val iv = DeviceInfo.iv
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))

            try {
                // toByteArray uses UTF-8; errors are printed and then rethrown to the caller.
                return cipher.doFinal(m.toByteArray())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                throw e
            }
        }

        /**
         * 解密Base64输入
         */
        fun decryptFromBase64(m: String, p: ByteArray?): String? {
            try {
                if (p == null) {
                    AthenaLogger.error("decryptEventData password is null")
                    return null
                }
                // Reverses encryptToBase64: Base64 decode, decrypt, then UTF-8 decode; invalid
                // Base64, a wrong key or bad padding all end in null.
                return String(aesDecrypt(p, Base64.decode(m, Base64.NO_WRAP)))
            } catch (e: java.lang.Exception) {
                AthenaLogger.error(Log.getStackTraceString(e))
                return null
            }
        }

        /**
         * aes解密
         * @param p
         * @param encrypt
         * @return
         */
        fun aesDecrypt(p: ByteArray, encrypt: ByteArray): ByteArray {
            val key = SecretKeySpec(p, "AES")
            val iv = DeviceInfo.iv
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
            try {
                // A wrong key or corrupted input usually surfaces here as BadPaddingException,
                // which is logged and then rethrown.
                val result = cipher.doFinal(encrypt)
                return result
            } catch (e: java.lang.Exception) {
                AthenaLogger.error(Log.getStackTraceString(e))
                throw e
            }
        }

        /**
         * 写入加密文件
         */
        fun writeEncryptedFile(file: File, m: String, p: ByteArray) {
            var fos: FileOutputStream? = null
            try {
                // Encryption runs before the file is touched, so a failure there leaves the file
                // unchanged.
                val encrypt = aesEncrypt(m, p)
                if (encrypt.isEmpty()) {
                    throw java.lang.Exception(
                        "encode failed p length = " + p.size + ", m = " + m.length
                    )
                }

                // Missing parent directories are not created, so an absent parent makes
                // createNewFile throw IOException, which is logged and rethrown.
                if (!file.exists()) {
                    val createNewFile = file.createNewFile()
                    if (!createNewFile) {
                        throw IOException("createNewFile failed")
                    }
                }
                // Opening without append truncates any existing content, so the file holds exactly
                // one ciphertext.
                fos = FileOutputStream(file)
                fos.write(encrypt)
                fos.flush()
            } catch (e: java.lang.Exception) {
                AthenaLogger.error(Log.getStackTraceString(e))
                throw e
            } finally {
                if (fos != null) {
                    try {
                        fos.close()
                    } catch (ignored: IOException) {
                    }
                }
            }
        }

        /**
         * 读取并解密文件
         */
        fun readDecryptedFile(file: File, p: ByteArray): String {
            // A missing path, a directory or an empty file all return "" without attempting
            // decryption.
            if (!file.exists() || !file.isFile()) {
                return ""
            }
            var fileInputStream: FileInputStream? = null
            var arrayOutputStream: ByteArrayOutputStream? = null
            try {
                fileInputStream = FileInputStream(file)
                arrayOutputStream = ByteArrayOutputStream()
                var readSize: Int
                val buffer = ByteArray(1024)
                // The whole file is read in 1 KB chunks and then decrypted in a single doFinal,
                // because CBC padding is checked only on the complete ciphertext.
                while ((fileInputStream.read(buffer).also { readSize = it }) != -1) {
                    arrayOutputStream.write(buffer, 0, readSize)
                }
                val encrypted = arrayOutputStream.toByteArray()
                if (encrypted.isEmpty()) {
                    return ""
                } else {
                    val decrypted = aesDecrypt(p, encrypted)
                    // Decoded as UTF-8, matching the encoding used by aesEncrypt.
                    return String(decrypted)
                }
            } catch (e: Exception) {
                AthenaLogger.error(Log.getStackTraceString(e))
                throw e
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close()
                    } catch (e: IOException) {
                        AthenaLogger.error(e.message)
                    }
                }
                if (arrayOutputStream != null) {
                    try {
                        arrayOutputStream.close()
                    } catch (e: IOException) {
                        AthenaLogger.error(e.message)
                    }
                }
            }
        }
    }
}
