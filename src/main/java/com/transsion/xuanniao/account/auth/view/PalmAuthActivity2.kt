/*
 * Runs a consent screen for a pending PalmAuthRequest, which it looks up by an id taken from saved
 * state or the launching intent. In onCreate it either sends a logged-out user to LoginActivity or
 * shows the account avatar, the nickname, the requesting app and a scope list parsed from the
 * "scopes" extra. confirmAuthorization posts the chosen scope ids as a form to the
 * authorize-confirm endpoint, and onRefreshSuccess resends that post. exchangeCode trades an
 * authorization code for a token through OAuthClient. Both paths first check the network, and on
 * failure report an error code to the request through onRefreshError, which then closes the
 * activity.
 */
package com.transsion.xuanniao.account.auth.view

import android.app.ActionBar
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cloud.tornetra.sdk.SdkHelpers
import com.cloud.hisavana.sdk.SdkTaskHolder
import com.transsion.gslb.GslbSdk
import com.transsion.palmsdk.auth.AuthRequestManager
import com.transsion.palmsdk.data.PalmAuthRequest
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity
import com.transsion.xuanniao.account.comm.widget.RoundImageView
import com.transsion.xuanniao.account.login.view.LoginActivity

import account.image.save.BitmapSaveTask
import account.ui.ClearDataAdapter
import account.ui.AuthClickListener
import app.core.CompositeHolder
import app.account2.AccountEncoder
import ads.util.AccountHolder
import ads.util.MediaUtil
import auth.palm.PalmAuthActivity2Callback
import codec.UrlCodec
import login.OAuthClient
import login.RefreshResultListener
import scope.AuthScope
import brand.DeviceBrand

import androidx.work.impl.model.MultiCallback

import java.io.File

import okhttp3.FormBody
import okhttp3.Request

import org.json.JSONObject

/**
 * authRequest, presenter and authorization are assigned in onCreate; authorization is only
 * assigned once the scopes extra parses, so setupViews and confirmAuthorization rely on that
 * having succeeded.
 */
class PalmAuthActivity2 : BaseActivity(), RefreshResultListener {
    @JvmField
    var presenter: OAuthClient? = null
    @JvmField
    var authRequest: PalmAuthRequest? = null
    lateinit var authorization: CompositeHolder

    companion object {
        const val defaultCode = 0

        @JvmStatic
        fun exchangeCode(activity: PalmAuthActivity2, code: String) {
            val cm =
                activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            // only wifi, cellular, vpn or ethernet count as a usable network
            var connected = false
            // A null service, a null active network, null capabilities or a thrown exception all
            // leave connected false. For example, an active network that reports only a Bluetooth
            // transport matches no branch and also yields false.
            if (cm != null) {
                try {
                    val activeNetwork = cm.activeNetwork
                    val capabilities =
                        if (activeNetwork != null) cm.getNetworkCapabilities(activeNetwork) else null
                    if (capabilities != null) {
                        connected = when {
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Without a usable network the exchange is never attempted; the request gets 40103 and
            // the activity finishes.
            if (!connected) {
                activity.onRefreshError(40103, "network unavailable")
                return
            }

            // The token request carries every parameter of the original auth request plus the code
            // and the authorization_code grant type, which overwrite any entries with the same
            // keys.
            val authParam = activity.authRequest!!.authParam.toParamMap()
            authParam["code"] = code
            authParam["grant_type"] = "authorization_code"

            // Only exceptions thrown while building the callback or starting the exchange are
            // caught here; later results go to the callback.
            try {
                val resultListener = PalmAuthActivity2Callback(activity, activity, code)
                OAuthClient.exchangeCodeForToken(activity, authParam, resultListener)
            } catch (e: Exception) {
                // The error is delivered and the activity is finished first, then a failure event
                // with the app id and the same code is logged. authRequest is still set, so the
                // bundle can read it.
                activity.onRefreshError(40104, e.message)
                val extMap = Bundle().apply {
                    putString("appid", activity.authRequest!!.authParam.appid)
                    putString("version", "2.0.0.27_202308161529")
                    putString("ti_s_result", "failure")
                    putInt("errcode", 40104)
                }
                SdkHelpers.u("sdk_auth_result", 7710, extMap)
            }
        }
    }

    /**
     * With no request, this only finishes; otherwise the requester receives the code and message
     * before the screen closes.
     */
    override fun onRefreshError(code: Int, msg: String?) {
        authRequest?.deliverError(code, msg)
        finish()
    }

    /**
     * Resends the confirmation with the ids from the current scope state, without the loading
     * dialog.
     */
    override fun onRefreshSuccess() {
        confirmAuthorization(authorization.collectEnabledIds(), false)
    }

    /**
     * Uses the same extras as the logged-out redirect in onCreate, so LoginActivity can find the
     * same request by its id.
     */
    override fun onLoginTimeout() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("isFinish", true)
        intent.putExtra("source", authRequest!!.authParam.pkgName)
        intent.putExtra("auth_request", authRequest!!.authRequestId)
        startActivity(intent)
        finish()
    }

    @JvmField
    var agreed = false

    /** Set once a code-40055 answer has asked for a token refresh, so a second 40055 is an error. */
    @JvmField
    var reauthRequested = false

    /**
     * Runs the same transport check as exchangeCode and fails with 40103 in the same way before
     * any request is built.
     */
    fun confirmAuthorization(ids: HashMap<String, Any?>, isLoading: Boolean) {
        val cm =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        // only wifi, cellular, vpn or ethernet count as a usable network
        var connected = false
        if (cm != null) {
            try {
                val activeNetwork = cm.activeNetwork
                val capabilities =
                    if (activeNetwork != null) cm.getNetworkCapabilities(activeNetwork) else null
                if (capabilities != null) {
                    connected = when {
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!connected) {
            onRefreshError(40103, "network unavailable")
            return
        }

        // An empty id map means nothing was granted: the request is cancelled and the activity
        // closes without contacting the server.
        if (ids.isEmpty()) {
            authRequest!!.cancel()
            finish()
            return
        }

        val headers: MutableMap<String, String> = HashMap()
        val accountManager = AccountHolder.accountManager
        accountManager.loadConfig(this)
        val config = accountManager.config
        // With no stored config the value becomes "Bearer " followed by nothing. It is still
        // non-empty, so the header loop below keeps it.
        headers["Authorization"] =
            "Bearer " + (if (config != null) config.token else "")
        headers["Language"] = resources?.getString(R.string.xn_language) ?: ""

        val param = authRequest!!.authParam
        headers["AppSign"] = param.appSign
        headers["AppPackage"] = param.pkgName

        // The body is built on a copy, so the caller's map does not receive the two extra entries.
        // authorization.owner must be a String, or the cast throws.
        val authParam = HashMap(ids)
        authParam["user_oauth_approval"] = true
        authParam["authorization_request_id"] = authorization.owner as String
        if (isLoading) {
            showDialog(getString(R.string.xn_loading_login))
        }
        val client = presenter!!
        // The request is prepared from the auth parameters and the headers, whose entries with an
        // empty key or value are skipped.
        val callback = MultiCallback(this, 7, param, false)
        val signServer = GslbSdk.getDomain(
            AccountEncoder.buildAccountUrl("/oauth/authorize_confirm"),
            true
        )
        val builder = Request.Builder()
        builder.url(signServer)
        if (headers.size > 0) {
            for (entry in headers.entries) {
                if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(entry.value)) {
                    builder.addHeader(entry.key, entry.value)
                }
            }
        }
        // form-encode every name and value of the body
        val names = ArrayList<String>()
        val values = ArrayList<String>()
        if (authParam.size > 0) {
            // Each entry value must be non-null, because it is converted with toString after a
            // non-null assertion. Keys must be Strings.
            for (entry in authParam.entries) {
                val key = entry.key as String
                val value = entry.value!!.toString()
                // Names and values pass through the same canonicalize call with the same character
                // set, and index i of names always pairs with index i of values.
                names.add(
                    UrlCodec.canonicalize(
                        key, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null,
                        91
                    )
                )
                values.add(
                    UrlCodec.canonicalize(
                        value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null,
                        91
                    )
                )
            }
        }
        // addEncoded is used because the pairs are already encoded, so FormBody does not encode
        // them a second time.
        builder.post(FormBody.Builder().apply { names.indices.forEach { addEncoded(names[it], values[it]) } }.build())
        val request = builder.build()
        // The call is asynchronous; its response is handled only by the MultiCallback, not by this
        // method.
        client.httpClient.newCall(request).enqueue(callback)
    }

    fun setupViews() {
        val listView = findViewById<ListView>(R.id.listView)
        // The cast holds because onCreate always stores an ArrayList of AuthScope as the state.
        listView.adapter = ClearDataAdapter(this, authorization.state as ArrayList<AuthScope>)
        findViewById<View>(R.id.btn_agree).setOnClickListener(AuthClickListener(this, 0))
        findViewById<View>(R.id.btn_reject).setOnClickListener(AuthClickListener(this, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * super runs first and finishes the screen; the request is then cancelled so the requester is
     * not left waiting.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (authRequest != null) {
            authRequest!!.cancel()
        }
    }

    /**
     * The saved-state id wins over the intent extra, so a recreated activity keeps the request it
     * had. If no request matches, the activity closes before any UI or logging.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var authRequestId: String? = null
        if (savedInstanceState != null) {
            authRequestId = savedInstanceState.getString("auth_request")
        }
        if (authRequestId == null) {
            authRequestId = intent.getStringExtra("auth_request")
        }
        authRequest = AuthRequestManager.getInstance(this).getRequest(authRequestId)
        if (authRequest == null) {
            finish()
            return
        }
        presenter = OAuthClient()
        presenter!!.b = this
        // A missing preference counts as logged out.
        if (!applicationContext
                .getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE)
                .getBoolean("is_logged_in", false)
        ) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("isFinish", true)
            intent.putExtra("source", authRequest!!.authParam.pkgName)
            intent.putExtra("auth_request", authRequest!!.authRequestId)
            this.startActivity(intent)
            finish()
        } else {
            setContentView(R.layout.xn_activity_palm_auth2)
            val actionBar = this.actionBar
            // The mask covers home, custom and title, but only custom is set, so the home icon and
            // title are hidden in favour of the custom view.
            actionBar!!.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_HOME or
                        ActionBar.DISPLAY_SHOW_CUSTOM or
                        ActionBar.DISPLAY_SHOW_TITLE
            )
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setCustomView(R.layout.xn_action_bar)
            val titleView = actionBar.customView.findViewById<TextView>(R.id.title)
            titleView.setText(R.string.sdk_text_actionbar)
            actionBar.customView.findViewById<View>(R.id.questionImage).visibility = View.GONE
            val ac = AccountHolder.accountManager.loadAccount(this)
            if (ac != null) {
                // 设置头像
                val portrait = findViewById<RoundImageView>(R.id.portrait)
                if (filesDir != null) {
                    var bmp: Bitmap? = null
                    val url = ac.avatarUrl
                    if (!TextUtils.isEmpty(url) && url.lastIndexOf("/") != -1 && filesDir != null) {
                        var picName = url.substring(url.lastIndexOf("/"))
                        picName = MediaUtil.getPicturesDir(this).absolutePath + File.separatorChar + "OriPicture/avatar" + File.separatorChar + picName
                        try {
                            bmp = BitmapFactory.decodeFile(picName)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (bmp == null) {
                        val avatarUrl = ac.avatarUrl
                        val callback = SdkTaskHolder(this, 13, ac, portrait)
                        if (!TextUtils.isEmpty(avatarUrl) &&
                            avatarUrl.lastIndexOf("/") != -1 &&
                            filesDir != null
                        ) { // 使用绝对路径来保存缓存
                            var picName = avatarUrl.substring(avatarUrl.lastIndexOf("/"))
                            var picPath = MediaUtil.getPicturesDir(this).absolutePath
                            picPath = picPath + File.separatorChar + "OriPicture/avatar"
                            val picDir = File(picPath)
                            // The directory is created before the save task runs, so the task can
                            // write the file directly.
                            if (!picDir.exists()) {
                                picDir.mkdirs()
                            }
                            picName = picDir.path + "/" + picName
                            Thread(BitmapSaveTask(null, avatarUrl, picName, callback))
                                .start()
                        } else {
                            callback.loadImage(null as String?)
                        }
                    } else {
                        portrait.setImageBitmap(bmp)
                    }
                } else {
                    // Without filesDir, no file cache is used; Glide loads the URL and shows the
                    // default portrait while loading, on error or when the URL is null.
                    Glide.with(applicationContext).load(ac.avatarUrl)
                        .apply(
                            RequestOptions().placeholder(R.drawable.xn_portrait_default)
                                .fallback(R.drawable.xn_portrait_default)
                                .error(R.drawable.xn_portrait_default)
                        )
                        .into(portrait)
                }
                val usr = findViewById<TextView>(R.id.nickName)
                // The nickname is shown when present; otherwise the username is shown.
                if (TextUtils.isEmpty(ac.nickname)) {
                    usr.text = ac.username
                } else {
                    usr.text = ac.nickname
                }
            }

            // set app name and icon
            var pkgName = authRequest!!.authParam.pkgName
            val pm = packageManager
            try { // get app
                // If the package is not installed or any lookup fails, the exception is caught.
                // The app name, icon and declaration text then stay as the layout defines them.
                val app = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
                val name = pm.getApplicationLabel(app)
                findViewById<TextView>(R.id.tvAppName).text =
                    getString(R.string.sdk_text_auth_tips, name)
                val icon = pm.getApplicationIcon(app)
                (findViewById<View>(R.id.ivAppIcon) as ImageView).setImageDrawable(icon)
                (findViewById<View>(R.id.tvDeclare) as TextView).text = DeviceBrand.format(
                    getString(
                        R.string.sdk_text_declare,
                        name
                    )
                )
            } catch (ex: Exception) {
                Log.getStackTraceString(ex)
            }
            // The expected shape is an object with a "scopes" array of {title, scope, required}
            // and an "authorization_request_id" string.
            val scopes = intent.getStringExtra("scopes")
            if (!TextUtils.isEmpty(scopes)) {
                try {
                    val scopesObj = JSONObject(scopes)
                    val jsonArray = scopesObj.getJSONArray("scopes")
                    val list: MutableList<AuthScope> = ArrayList()
                    for (i in 0 until jsonArray.length()) {
                        val obj = jsonArray.getJSONObject(i)
                        val auth = AuthScope()
                        // Each scope starts enabled. If a key is missing, the fields after it keep
                        // their defaults, but the scope is still added to the list.
                        auth.isEnabled = true
                        try {
                            auth.title = obj.getString("title")
                            auth.scope = obj.getString("scope")
                            auth.isRequired = obj.getBoolean("required")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        list.add(auth)
                    }
                    // If this key is absent or the JSON is malformed, the outer catch leaves
                    // authorization unset and the list is never shown.
                    val authorizationId = scopesObj.getString("authorization_request_id")
                    authorization = CompositeHolder(authorizationId, list, false)
                    setupViews()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                finish()
            }
        }

        // This show event is logged on every path that gets past the request lookup, including the
        // login redirect and the finish on an empty scopes extra.
        val extMap = Bundle().apply {
            putString("appid", authRequest!!.authParam.appid)
            putString("version", "2.0.0.27_202308161529")
        }
        SdkHelpers.u("sdk_auth_show", 7710, extMap)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the same field onCreate set to this activity, so the client no longer refers to a
        // destroyed screen.
        presenter?.b = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button cancels the request like back does, then the item still goes to super.
        if (item.itemId == android.R.id.home) {
            if (authRequest != null) {
                authRequest!!.cancel()
            }
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (authRequest != null) {
            // Stores the id that onCreate reads back from saved state when the activity is
            // recreated.
            outState.putString("auth_request", authRequest!!.authRequestId)
        }
    }

    override fun onStop() {
        super.onStop()
        // Removes any loading dialog that confirmAuthorization may have shown, so it does not stay
        // up after the screen is no longer visible.
        dismissDialog()
    }
}
