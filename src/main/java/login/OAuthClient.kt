/*
 * Sends account token requests over HTTP: a refresh of the stored refresh token, a GET to the
 * authorize endpoint, and a code-for-token exchange. One OkHttpClient is built when the object is
 * constructed, with 40-second connect and write timeouts, and sendGetRequest sends its request
 * through it. refreshToken and the companion exchangeCodeForToken hand their payloads to the app's
 * own request senders instead. Every call returns at once, and results arrive only through the
 * callback given or created for it.
 */
package login

import ads.util.AccountHolder
import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.account2.AccountEncoder
import app.network.BaseNetCallback
import app.network.NetRequestSender
import app.network.NetWorkProxy
import androidx.dynamicanimation.animation.MultiRoleBase
import com.transsion.gslb.GslbSdk
import com.transsion.xuanniao.account.auth.data.AuthTokenReq
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity
import com.transsion.xuanniao.account.model.data.CommReq
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class OAuthClient : MultiRoleBase(14, false) {

    /**
     * Exposed as a plain Java field, set once in init and shared by every request that
     * sendGetRequest enqueues.
     */
    @JvmField
    val httpClient: OkHttpClient

    init {
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(40, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(40, TimeUnit.SECONDS)
        httpClient= clientBuilder.build()
    }
    
    /**
     * Loads the account config for this context, then posts its refresh token as JSON; if no
     * config is found, the token is sent as an empty string rather than left out.
     */
    fun refreshToken(context: Context?){
        val reqMap=HashMap<String,String?>()
        reqMap["refreshToken"]=(AccountHolder.accountManager.run {
            loadConfig(context)
            getConfig()
        }).let { if (it != null) it.refreshToken else "" }

        val netRequestSender = NetRequestSender(context)
        netRequestSender.postJson("/sdk/login/refresh-token",reqMap,TokenRefreshCallback(this,context,context))
    }

    /**
     * Builds a GET to the resolved authorize URL, with reqMap as the query string and headerMap as
     * headers, then enqueues it so that callback runs off the calling thread.
     */
    fun sendGetRequest(headerMap: HashMap<String, String>, reqMap: Map<String, Any>, callback: Callback) {
        var url = GslbSdk.getDomain(AccountEncoder.buildAccountUrl("/oauth/authorize"), true)
        if (reqMap.isNotEmpty()) {
            // Append the URL-encoded query parameters after "?"
            val sb = com.cloud.tornetra.sdk.SdkHelpers.i(url, "?").run {
                val queryParams = StringBuilder()
                try {
                    for ((key, value) in reqMap) {
                        // The & goes only between pairs, so {a=1, b="x y"} becomes a=1&b=x+y.
                        if (queryParams.isNotEmpty()){
                            queryParams.append("&")
                        }
                        queryParams.append(URLEncoder.encode(key, "UTF-8") + "="
                            + URLEncoder.encode(value.toString(), "UTF-8"))
                    }
                } catch (e: Exception) {
                    Log.getStackTraceString(e)
                }
                // If encoding throws partway through, the pairs built before the failure are still
                // appended.
                append(queryParams.toString())
            }
            // With an empty reqMap, the URL is used as resolved, with no "?".
            url = sb.toString()
        }
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        // The body is null because a GET carries none.
        requestBuilder.method("GET", null)
        if(headerMap.isNotEmpty()){
            headerMap.forEach {
                // Headers with an empty name or value are skipped, not sent.
                if (!TextUtils.isEmpty(it.key) && !TextUtils.isEmpty(it.value)){
                    requestBuilder.addHeader(it.key, it.value)
                }
            }
        }
        val request = requestBuilder.build()
        (httpClient.newCall(request) as RealCall).enqueue(callback)
    }


    companion object {
        /**
         * Copies the OAuth fields from params into an AuthTokenReq, wraps it with crypto keys from
         * the account manager, and posts it asynchronously to the token-crypt endpoint; any key
         * missing from params leaves that field null.
         */
        @JvmStatic
        fun exchangeCodeForToken(ctx: BaseActivity, params: HashMap<String,String>, cb: BaseNetCallback) {
            val authTokenReq = AuthTokenReq().apply {
                setClientId(params["client_id"])
                setRedirectUri(params["redirect_uri"])
                setScope(params["scope"])
                setCode(params["code"])
                setGrantType(params["grant_type"])
            }
            // The keys used for the request are kept on the callback
            val keyPairs = AccountHolder.accountManager.getCryptoKeys().also {
                cb.cryptoKeys = it
            }
            val commReq = CommReq.generateReq(ctx, keyPairs, authTokenReq)
            NetWorkProxy.postAsync(ctx,AccountEncoder.buildAccountUrl("/client/token-crypt"),commReq,cb)
        }
    }

}
