/*
 * Sends each request through a delegate interceptor and, on certain HTTP error statuses or Cronet
 * error messages, re-sends it with its host swapped through the mapping table. A shared
 * AtomicInteger counts failures and is reset to 0 by any successful delegate response. Once the
 * count reaches 10, requests skip the delegate and go out already rewritten, and the optional
 * downgrade holder gets c set to false.
 */
package com.cloud.hisavana.protocol.intercept

import androidx.core.os.OptionsHolder
import com.cloud.hisavana.net.NetGroupWrapBuilder
import com.cloud.sdk.commonutil.util.SdkLogger
import ads.events.MultiAdapter
import app.ui.helper.AppHelper
import netdelegate.OfflineAdRequestTask
import neterror.NetErrorNames
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import retryreport.RetryReporter
import java.util.concurrent.atomic.AtomicInteger

/**
 * Cronet网络异常重试拦截器
 */
class CronetRetryInterceptor(
    helper: AppHelper
) : Interceptor {

    private val delegate = helper.first as OfflineAdRequestTask
    /**
     * Its target is the shared failure count: raised on each counted failure and zeroed on
     * success.
     */
    private val failureCounter = helper.second as MultiAdapter
    private val hostMapping = helper.third as Map<String, String>?  // 域名映射表
    private val netGroup = helper.fifth as NetGroupWrapBuilder?
    private val downgradeState = helper.fourth as OptionsHolder?

    private fun rewriteRequest(original: Request): Request {
        val uri = original.url
        val currentHost = uri.host
        // Only the host changes; scheme, port, path and query stay the same. With no table or no
        // entry for this host, the original request is returned, so the retry re-sends the same
        // URL.
        val replacementHost: String? = hostMapping?.get(currentHost)

        return replacementHost?.let { replacement ->
            original.newBuilder()
                .url(
                    uri.newBuilder()
                        .host(replacement)
                        .build()
                )
                .build()
        } ?: original
    }

    private fun retryWithFallback(chain: RealInterceptorChain, errorCode: Int): Response {
        val original = chain.request()
        val rewritten = rewriteRequest(original)
        // The report happens before the re-send, so it is made even if proceed throws.
        RetryReporter.report(chain, rewritten, errorCode)
        return chain.proceed(rewritten)
    }

    private fun triggerDownCount() {
        val threshold = { downgradeState?.let { it.c = false } }
        // incrementAndGet checks the count including this failure, so the tenth failure is the
        // first to set the flag.
        if ((failureCounter.target as AtomicInteger).incrementAndGet() >= 10) {
            threshold.invoke()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val netGroupInstance = netGroup
        val cache = failureCounter

        // 失败次数达到上限后，请求直接按域名映射改写后发出
        if ((cache.target as AtomicInteger).get() >= 10) {
            // The delegate is skipped and the count is not touched, so nothing in this class
            // brings it back below 10.
            val wrapper = chain as RealInterceptorChain
            val req = wrapper.request()
            SdkLogger.netLog("request downgrade, cause failed count exceed limit, failed url is:${req.url}")
            return wrapper.proceed(rewriteRequest(req))
        }

        return try {
            val response = delegate.intercept(chain)
            if (response.isSuccessful) {
                (cache.target as AtomicInteger).set(0)
                response
            } else {
                SdkLogger.netLog("request downgrade, cause domain failed1, failed url is:${(chain as RealInterceptorChain).request().url}")
                fun getErr(code: Int): Int {
                    // HTTP 429 (Too Many Requests) 不应作为错误码返回，避免触发重试
                    if (code == 429) return -1
                    // Gives the code passed to the retry. Any 4xx except 429 keeps its value, and
                    // so does 505; everything else becomes -1, meaning no retry. For example, 404
                    // gives 404 and 503 gives -1.
                    return if (code in 400..499 || code == 505) code else -1
                }
                when {
                    netGroupInstance != null -> {
                        val code = getErr(response.code)
                        if (code != -1) {
                            if (code == 1005) {
                                triggerDownCount()
                                retryWithFallback(chain as RealInterceptorChain, code)
                            } else response
                        } else response
                    }

                    else -> {
                        val code = getErr(response.code)
                        // Without a net group, any 400-599 status except 429 counts as a failure
                        // even if it is not retried. For example, 503 raises the count and returns
                        // the response; 404 raises it, closes the response and re-sends with the
                        // rewritten host.
                        if (response.code != 429 && response.code in 400..599) {
                            triggerDownCount()
                            if (code == -1) response
                            else {
                                // OkHttp sends no new request while this response is still open.
                                response.close()
                                retryWithFallback(chain as RealInterceptorChain, code)
                            }
                        } else response
                    }
                }
            }
        } catch (e: Exception) {
            // Takes the first name in NetErrorNames.names found in the exception message. A null
            // message, no match, or a name missing from this table all give -1.
            val errCode =
                NetErrorNames.names.firstOrNull { msg -> e.message?.contains(msg) == true }?.let { code ->
                    when (code) {
                        "ERR_NAME_NOT_RESOLVED" -> 1005
                        "ERR_QUIC_PROTOCOL_ERROR" -> 1007
                        "ERR_ADDRESS_UNREACHABLE" -> 1006
                        "ERR_CONNECTION_TIMED_OUT" -> 1013
                        "ERR_TIMED_OUT" -> 1008
                        "ERR_CONNECTION_RESET" -> 1048
                        "ERR_CONNECTION_REFUSED" -> 1047
                        "ERR_CONNECTION_CLOSED" -> 1046
                        else -> -1
                    }
                } ?: -1

            // Unrecognised failures propagate unchanged and leave the count alone.
            if (errCode == -1) {
                throw e
            } else {
                SdkLogger.netLog("request downgrade, cause domain failed, failed url is:${(chain as RealInterceptorChain).request().url}")
                // With a net group, only 1005 is counted and retried and other recognised errors
                // are rethrown; without one, every recognised error is counted and retried.
                if (netGroupInstance != null) {
                    if (errCode == 1005) {
                        triggerDownCount()
                        retryWithFallback(chain, errCode)
                    } else throw e

                } else {
                    triggerDownCount()
                    retryWithFallback(chain, errCode)
                }
            }
        }
    }
}
