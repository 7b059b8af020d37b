package netdelegate

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The interceptor the retry interceptor sends each request through first. The native network
 * engine it stood for is not part of this build, so the request goes on down the OkHttp chain.
 */
class OfflineAdRequestTask : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
