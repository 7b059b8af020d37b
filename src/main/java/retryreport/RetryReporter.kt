package retryreport

import com.cloud.sdk.commonutil.util.SdkLogger
import okhttp3.Request
import okhttp3.internal.http.RealInterceptorChain

/** Notes a request that is sent again through the mapped host after a failure. */
object RetryReporter {
    @JvmStatic
    fun report(chain: RealInterceptorChain, retried: Request, errorCode: Int) {
        val original = chain.request()
        SdkLogger.netLog("request retry, code=$errorCode, failed url is:${original.url}, retry url is:${retried.url}")
    }
}
