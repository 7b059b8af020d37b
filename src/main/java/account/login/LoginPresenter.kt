/*
 * Drives the login screen: it reads what the user typed from LoginActivity, checks connectivity,
 * and posts password, verification-code or third-party login requests, each with a callback object
 * that gets the server reply. Code sending goes through a captcha first: verifyAndCall requests
 * one, sendSmsCode sends no code while captchaTicket is empty, and the captcha ticket and code
 * fields are copied into both code and password requests. Counters such as loginCount, smsCount
 * and emailSendCount persist across attempts and are reported at each login start. The two
 * countdown start methods cancel both timers before starting one, and saveLoginResult stores
 * tokens and last-login details taken from a LoginRes.
 */
package account.login

import account.VerifyRequester
import ads.util.AccountHolder
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.dynamicanimation.animation.BaseHolder
import androidx.webkit.internal.TaggedDelegate
import app.account.PalmConfigHolder
import app.account2.AccountEncoder
import app.analytics3.SoundDownloadingAdTracker
import app.media.subject.MultiTypeHolder
import app.media3.ImageHelper
import app.network.NetRequestSender
import app.rx2.CountdownTimerWrapper
import app.support.AppLogUtils
import app.tls.NetworkErrorReporter
import com.cloud.hisavana.sdk.SdkTaskHolder
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.login.view.LoginActivity
import com.transsion.xuanniao.account.model.data.AcquireCodeReq
import com.transsion.xuanniao.account.model.data.ApplyKeyReq
import com.transsion.xuanniao.account.model.data.ApplyTokenReq
import com.transsion.xuanniao.account.model.data.CommReq
import com.transsion.xuanniao.account.model.data.CountryData
import com.transsion.xuanniao.account.model.data.LoginByCodeReq
import com.transsion.xuanniao.account.model.data.LoginCaptchaReq
import com.transsion.xuanniao.account.model.data.LoginRes
import com.transsion.xuanniao.account.model.data.ThirdLoginReq
import device.DeviceBrand
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import org.json.JSONObject

/**
 * kind and flag go unchanged to BaseHolder; every method reaches the screen through its target
 * property.
 */
class LoginPresenter (
    kind: Int, flag: Boolean
) : BaseHolder(kind, flag) {

    /**
     * Each read casts target again, so it throws ClassCastException if target is not a
     * LoginActivity; entry points such as onLoginClicked call hasActivity() before reading it.
     */
    val loginActivity: LoginActivity
        get() = target as LoginActivity

    /**
     * Must be assigned before verifyAndCall or sendSmsCode runs, since both call it and reading an
     * unset lateinit throws.
     */
    lateinit var logTracker: VerifyRequester
    lateinit var requester: ImageHelper
    /**
     * Started by startCaptchaCountdown; it is the only timer isCountdownRunning looks at.
     */
    @JvmField
    var timeoutTimer: CountdownTimerWrapper? = null
    /**
     * Started by startSmsCountdown; either start method cancels both timers first.
     */
    @JvmField
    var resendTimer: CountdownTimerWrapper? = null

    // state flags
    @JvmField
    var loginCount: Int = 0
    /**
     * smsCount rises on every sendSmsCode call, before the network check, so offline taps count;
     * loginCount rises in verifyAndCall. Login-start tracking sends smsCount minus emailSendCount
     * as its second value: three taps, one of which reached an email request, give 2.
     */
    @JvmField
    var smsCount: Int = 0
    @JvmField
    var lastSendTime: Long = 0
    /**
     * Rises only when an email code request is actually built, after the network and captcha
     * checks pass.
     */
    @JvmField
    var emailSendCount: Int = 0

    @JvmField
    var isLoading: Boolean = false
    /**
     * Counts the captcha requests sendSmsCode makes while no ticket exists; it is only ever
     * increased, so values 0 through 3 each allow one request, four in all.
     */
    @JvmField
    var retryCount: Int = 0

    @JvmField
    var cache: AppLogUtils? = null
    /**
     * Source for resolveCountryCode and resolvePhonePrefix while countryCode is empty; if this or
     * its country list is null, countryCode stays as it is.
     */
    @JvmField
    var countryData: CountryData? = null

    /**
     * While null or empty, sendSmsCode requests a captcha instead of a code; both code and
     * password requests carry this ticket.
     */
    @JvmField
    var captchaTicket: String? = null
    /**
     * Sent as the captcha answer only when captchaInput is not visible; a visible field's typed
     * text is used instead.
     */
    @JvmField
    var captchaCode: String? = null
    /**
     * true sends onLoginClicked to loginByCode and gives loginType the PV/EV labels; false selects
     * password login.
     */
    @JvmField
    var verifyMode: Boolean = false
    /**
     * Filled lazily and then kept; phone accounts are sent as this code, a hyphen and the typed
     * number.
     */
    @JvmField
    var countryCode: String? = null
    /**
     * Loaded from the stored country_name preference only by resolveCountryCode, and written back
     * by saveLoginResult.
     */
    @JvmField
    var countryName: String? = null
    /**
     * Computed once by sendSmsCode from the app's first signature and reused on later sends.
     */
    @JvmField
    var googleHashCode: String? = null
    @JvmField
    var policyAccepted = false

    companion object {
        /** Persist login response */
        @JvmStatic
        fun saveLoginResult(
            presenter: LoginPresenter,
            res: LoginRes,
            loginType: Int,
            account: String?,
            countryType: Int
        ) {
            val acct = AccountHolder.tokenStore
            val token = res.token
            acct.saveToken(
                presenter.loginActivity,
                token.accessToken,
                token.refreshToken
            )

            // The preference session from SdkTaskHolder receives every write below.
            val session = SdkTaskHolder.fromContext(presenter.loginActivity)
            var lastInfo = ""
            try {
                lastInfo = JSONObject()
                    .put("lt", loginType)
                    .put("ac", account)
                    .put("ct", countryType)
                    .toString()
            } catch (ignored: Exception) {
            }

            // ensureEditor runs before each cast so session.editor exists; all puts go into that
            // editor and applyEdits is called once after the last.
            session.ensureEditor()
            (session.editor as SharedPreferences.Editor).putString("last_login_req", lastInfo)
            session.ensureEditor()
            (session.editor as SharedPreferences.Editor).putBoolean("is_logged_in", true)
            // Login time in epoch milliseconds, stored under key_refresh_time.
            val refreshTime = System.currentTimeMillis()
            session.ensureEditor()
            (session.editor as SharedPreferences.Editor).putLong("key_refresh_time", refreshTime)

            // Country code and name are stored only when loginType is 0 and the account field is
            // type 3 (phone); resolveCountryCode runs first and may also fill countryName from
            // preferences.
            if (loginType == 0 && presenter.loginActivity.accountInput.type == 3
            ) {
                val code = presenter.resolveCountryCode()
                session.ensureEditor()
                (session.editor as SharedPreferences.Editor).putString("country_code", code)
                val name = presenter.countryName
                session.ensureEditor()
                (session.editor as SharedPreferences.Editor).putString("country_name", name)
            }
            session.applyEdits()
        }
    }

    /**
     * Always false; nothing in this class changes it.
     */
    val isAutoFillEnabled: Boolean
        get() = false

    /**
     * Handle login button click
     */
    fun onLoginClicked() {
        if (!hasActivity()) return

        // Without a key, apply for one when online; otherwise continue with the login below
        run keyCheck@{
            // return@keyCheck leaves only the run block, so an offline device falls through to the
            // login below; the bare return after applyKey leaves onLoginClicked itself because run
            // is inline, so one click never sends both a key request and a login.
            if (!AccountHolder.tokenStore.hasKey(loginActivity)) {
                val cm = loginActivity.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (cm == null) return@keyCheck
                try {
                    val network: Network? = cm.getActiveNetwork()
                    if (network == null) {
                        return@keyCheck
                    }

                    val caps: NetworkCapabilities? = cm.getNetworkCapabilities(network)
                    if (caps == null) {
                        return@keyCheck
                    }

                    // A network counts as online if it uses Wi-Fi, cellular, VPN or Ethernet
                    // transport; any other transport, a missing manager, network or capabilities,
                    // or an exception counts as offline.
                    if (!(caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        return@keyCheck
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@keyCheck
                }
                // There is connectivity; proceed with applying the key
                applyKey("TAG_LOGIN")
                return
            }
        }

        // Code login does its own connectivity check and tracking inside loginByCode; only the
        // password branch checks here.
        if (verifyMode) {
            loginByCode()
        } else {
            // Check for network connectivity before proceeding
            if (!hasActivity()) return

            val cm = loginActivity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (cm == null) {
                // Offline cases go to NetworkErrorReporter and stop before any tracking or loading
                // dialog.
                NetworkErrorReporter.instance.report(loginActivity)
                return
            }
            try {
                val network: Network? = cm.activeNetwork
                if (network == null) {
                    NetworkErrorReporter.instance.report(loginActivity)
                    return
                }

                val caps: NetworkCapabilities? = cm.getNetworkCapabilities(network)
                if (caps == null) {
                    NetworkErrorReporter.instance.report(loginActivity)
                    return
                }

                if (!(caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                ) {
                    // The active network doesn't have internet connectivity
                    NetworkErrorReporter.instance.report(loginActivity)
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
                NetworkErrorReporter.instance.report(loginActivity)
                return
            }

            // There is connectivity; proceed with the password login
            val tracker: SoundDownloadingAdTracker =
                SoundDownloadingAdTracker.getInstance(loginActivity)
            // The label from the loginType property below, e.g. verifyMode false with an email
            // account (type 2) gives "EP".
            val loginType: String = this.loginType

            tracker.trackLoginStart(loginCount, smsCount - emailSendCount, emailSendCount, loginType)
            // The dialog is shown before sending; if loginByPassword throws while building or
            // sending, its catch dismisses the dialog and shows the network-unavailable toast.
            loginActivity.showDialog(loginActivity.getString(R.string.xn_loading_verify_account))
            loginByPassword()
        }
    }

    /**
     * Account type 3 is treated as phone and 2 as email; in password mode every other type falls
     * back to "IP", while in verifyMode anything not 3 gives "EV".
     */
    val loginType: String
        get() {
            if (verifyMode) {
                return (if (loginActivity.accountInput.type == 3) "PV"
                    else "EV")
            } else {
                // IP: Username + Password
                // EP: Email + Password
                // PP: Phone + Password
                // PV: Phone + Code
                // EV: Email + Code
                return (if (loginActivity.accountInput.type == 3) "PP"
                    else (if (loginActivity.accountInput.type == 2) "EP"
                            else "IP"))
            }
        }

    /**
     * Apply for a key
     */
    fun applyKey(tag: String?) {
        if (!hasActivity()) return

        // Sends the stored public key and key id with the device id to the apply-key endpoint; tag
        // is passed on to AfterLoginCallback, and onLoginClicked passes "TAG_LOGIN".
        val keyReq = ApplyKeyReq()
        val acct = AccountHolder.tokenStore

        keyReq.publicKey1061 = acct.getPublicKey(loginActivity)
        keyReq.keyId = acct.getKeyId(loginActivity)

        val act = loginActivity
        val callback = AfterLoginCallback(this, loginActivity, tag)
        val sender = NetRequestSender(act)
        keyReq.deviceId = AccountEncoder.getDeviceId(act)
        sender.postJson("/sdk/config/apply-key", keyReq, callback)
    }

    /**
     * Resolve already-used country code
     */
    fun resolveCountryCode(): String? {
        // Only a null or empty countryCode is recomputed, so once set it is kept; countryName is
        // refreshed from the country_name preference, default "", in the same step. With
        // countryData or its list null, the current value, possibly null, is returned.
        if (TextUtils.isEmpty(countryCode)) {
            val data = countryData
            if (data != null && data.countries != null) {
                countryCode = CountryData.getCountryCode(loginActivity, data.countries)
                countryName = (SdkTaskHolder.fromContext(loginActivity).preferences as SharedPreferences)
                    .getString("country_name", "")
            }
        }
        return countryCode
    }

    /**
     * Resolve Phone Prefix
     */
    fun resolvePhonePrefix(): String? {
        // Same lazy fill as resolveCountryCode, but countryName is left alone. Example: a code of
        // "44" returns "+44"; a null or empty code is returned as is, never as a bare "+".
        if (TextUtils.isEmpty(countryCode)) {
            val data = countryData
            if (data != null && data.countries != null) {
                countryCode = CountryData.getCountryCode(loginActivity, data.countries)
            }
        }
        if (TextUtils.isEmpty(countryCode)) {
            return countryCode
        }
        return "+$countryCode"
    }

    /** The login page's privacy-centre entry was tapped; the caller then opens PrivacyCenterActivity. */
    fun onOpenPrivacyCenter() {
        if (!hasActivity()) return
        SoundDownloadingAdTracker.getInstance(loginActivity).sendEvent(null, "login_privacy_cl")
    }

    /** Apply third-party authentication token */
    fun applyThirdPartyToken(type: Int) {
        if (!hasActivity()) return

        val act = loginActivity
        // The dialog is shown before the request; ApplyTokenCallback gets the reply together with
        // the type value.
        loginActivity.showDialog(act.getString(R.string.xn_loading_verify_account))

        // The request identifies the app by package name, signature MD5 and device id, stamped
        // with the current epoch milliseconds.
        val req = ApplyTokenReq()
        req.setPkgName(act.getPackageName())
        req.setSign(AccountEncoder.getSignatureMd5(act))
        req.setDeviceId(AccountEncoder.getDeviceId(act))
        req.setApplyTime(System.currentTimeMillis())

        // Only exceptions thrown while building or sending are caught here; they dismiss the
        // dialog and show the network-unavailable toast.
        try {
            val callback = ApplyTokenCallback(this, act, type, act)
            NetRequestSender(act).postJson("/app/third-accessor/apply", req, callback)
        } catch (t: Exception) {
            Log.getStackTraceString(t)
            if (hasActivity()) {
                loginActivity.dismissDialog()
                loginActivity.showToast(act.getString(R.string.xn_net_unavailable))
            }
        }
    }

    /** Login with third-party authentication token */
    fun thirdPartyLogin(type: Int, token: String?) {
        if (!hasActivity()) return

        val act = loginActivity
        loginActivity.showDialog(act.getString(R.string.xn_loading_verify_account))
        val req = ThirdLoginReq()
        req.setToken(token)
        // Types 1, 7 and 8 map to FB, LN and VK; any other value is tracked and passed on as
        // "Google".
        val loginType = if (1 == type) {
            "FB"
        } else if (7 == type) {
            "LN"
        } else if (8 == type) {
            "VK"
        } else {
            "Google"
        }
        val tracker = SoundDownloadingAdTracker.getInstance(loginActivity)

        // Tracking happens before the request is built, so a login start is recorded even if
        // sending throws.
        tracker.trackLoginStart(loginCount, smsCount - emailSendCount, emailSendCount, loginType)

        try {
            // The token is sent in the request and also handed to the callback along with the
            // label and type.
            val callback = ThirdPartyLoginCallback(
                this,
                act,
                loginType,
                type,
                act,
                token
            )
            NetRequestSender(act).postJson("/app/third-accessor/login", req, callback)
        } catch (t: Exception) {
            Log.getStackTraceString(t)
            if (hasActivity()) {
                loginActivity.dismissDialog()
                loginActivity.showToast(act.getString(R.string.xn_net_unavailable))
            }
        }
    }

    /** Fetch user legal policy */
    fun fetchPolicy(policyType: String?) {
        if (!hasActivity()) return

        val act = loginActivity
        loginActivity.showDialog(act.getString(R.string.xn_loading))

        val lang = AccountEncoder.getLanguageName(act)
        // appType is "palmId" only when the package name equals that exact literal; every other
        // app sends "sdk".
        val appType =
            if (TextUtils.equals(act.getPackageName(), "tech.belraria.id")) "palmId" else "sdk"
        val callback = PolicyCallback(this, act, policyType, policyType)
        val sender = NetRequestSender(act)

        val params = HashMap<String, String?>()
        params.put("type", appType)
        // Each plus in the language name becomes a hyphen, e.g. "en+US" becomes "en-US"; replace
        // takes a regex here, so the plus is escaped.
        params.put("language", lang.replace("\\+".toRegex(), "-"))
        params.put("brand", DeviceBrand.getBrand())
        // The three parameters go through getWithQuery rather than a JSON post, with
        // PolicyCallback for the reply.
        sender.getWithQuery("/app/policy/get", params, callback)
    }

    /**
     * Perform login by verification code
     */
    fun loginByCode() {
        if (!hasActivity()) return
        // Each offline case here also sends the network_invalid_show event, unlike the password
        // path in onLoginClicked.
        val cm = loginActivity.getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm == null) {
            NetworkErrorReporter.instance.report(loginActivity)
            SoundDownloadingAdTracker.getInstance(loginActivity)
                .sendEvent(null, "network_invalid_show")
            return
        }
        try {
            val network: Network? = cm.getActiveNetwork()
            if (network == null) {
                NetworkErrorReporter.instance.report(loginActivity)
                SoundDownloadingAdTracker.getInstance(loginActivity)
                    .sendEvent(null, "network_invalid_show")
                return
            }

            val caps: NetworkCapabilities? = cm.getNetworkCapabilities(network)
            if (caps == null) {
                NetworkErrorReporter.instance.report(loginActivity)
                SoundDownloadingAdTracker.getInstance(loginActivity)
                    .sendEvent(null, "network_invalid_show")
                return
            }

            if (!(caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            ) {
                // The active network doesn't have internet connectivity
                NetworkErrorReporter.instance.report(loginActivity)
                SoundDownloadingAdTracker.getInstance(loginActivity)
                    .sendEvent(null, "network_invalid_show")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkErrorReporter.instance.report(loginActivity)
            SoundDownloadingAdTracker.getInstance(loginActivity)
                .sendEvent(null, "network_invalid_show")
            return
        }

        val tracker = SoundDownloadingAdTracker.getInstance(loginActivity)
        val loginType = this.loginType

        // Order is tracking, dialog, request: if building or sending throws, the catch dismisses
        // the dialog but shows no toast.
        tracker.trackLoginStart(loginCount, smsCount - emailSendCount, emailSendCount, loginType)
        loginActivity.showDialog(loginActivity.getString(R.string.xn_loading_verify_account))
        val req = LoginByCodeReq()

        req.setExtraInfo(1)

        val account: String
        // Type 3 sends a phone as code, hyphen, number: code "44" with typed "1234" gives
        // "44-1234"; any other type is sent as email.
        if (loginActivity.accountInput.type == 3) {
            account = resolveCountryCode() + "-" + loginActivity.accountInput.text
            req.setPhone(account)
        } else {
            account = loginActivity.accountInput.text
            req.setEmail(account)
        }

        req.setVerificationCode(loginActivity.smsCodeInput.text)
        try {
            val act = loginActivity
            // The account string exactly as sent is also given to the callback.
            val callback = PasswordLoginCallback(this, loginActivity, account)
            req.setClientId(PalmConfigHolder.palmConfig.appId)
            NetRequestSender(act).postJson("/sdk/login/login-by-verificationcode", req, callback)
        } catch (t: Exception) {
            Log.getStackTraceString(t)
            loginActivity.dismissDialog()
        }
    }

    /**
     * Perform login by password
     */
    fun loginByPassword() {
        // onLoginClicked checks hasActivity() before calling this; anything thrown inside is
        // caught below, which dismisses the dialog and shows the network-unavailable toast.
        try {
            val req = LoginCaptchaReq()

            // A visible captcha field means a typed captcha: its text is sent with captchaV2 "1";
            // otherwise the stored captchaCode is sent without captchaV2.
            if (loginActivity.captchaInput.visibility == View.VISIBLE) {
                req.captchaCode = loginActivity.captchaInput.text
                req.captchaV2 = "1"
            } else {
                req.captchaCode = captchaCode
            }

            req.captchaTicket = captchaTicket
            req.extraInfo = 1

            val account: String
            // Type 3 goes as phone with the country code prefix, type 2 as email, any other type
            // as username, matching the PP/EP/IP labels.
            if (loginActivity.accountInput.type == 3) {
                account = (resolveCountryCode() + "-" +
                        loginActivity.accountInput.text)
                req.phone = account
            } else if (loginActivity.accountInput.type == 2) {
                account = loginActivity.accountInput.text
                req.email = account
            } else {
                account = loginActivity.accountInput.text
                req.username = account
            }
            // The password alone is RSA-encrypted first; the whole request is then wrapped by
            // CommReq.generateReq with the stored crypto keys.
            req.password = AccountEncoder.encryptRsa(
                loginActivity.passwordInput.text
            )

            val act = loginActivity
            val callback = LoginResultCallback(this, act, account)
            req.clientId = PalmConfigHolder.palmConfig.appId
            val sender = NetRequestSender(act)
            val keys = AccountHolder.tokenStore.getCryptoKey()
            // The callback gets the same keys, so the reply is handled with the keys that built
            // this request.
            callback.cryptoKeys = keys
            val commReq = CommReq.generateReq(act, keys, req)
            sender.postJson("/sdk/login/login-by-password-with-captcha-crypt", commReq, callback)
        } catch (t: Exception) {
            Log.getStackTraceString(t)
            if (hasActivity()) {
                loginActivity.dismissDialog()
                loginActivity.showToast(loginActivity.getString(R.string.xn_net_unavailable))
            }
        }
    }

    /**
     * Request a captcha
     */
    fun verifyAndCall(tag: String?) {
        if (!hasActivity()) return
        // loginCount counts captcha requests rather than finished logins; tag, "getCode" when
        // called from sendSmsCode, is given to CaptchaCallback in both string arguments.
        loginCount++
        val activity = loginActivity
        val callback = CaptchaCallback(this, activity, tag, tag)
        logTracker.requestCaptcha(activity, callback)
    }

    /**
     * Start the countdown timer until the given time
     */
    fun startCaptchaCountdown(expireTime: Long) {
        // expireTime is absolute epoch milliseconds: with expireTime = now + 60000 the timer runs
        // for 60000 ms; a past or current time starts nothing and leaves any running timer alone.
        val countdown = expireTime - System.currentTimeMillis()
        if (countdown > 0) {
            // Both timers are cancelled first, so only the new timeoutTimer runs, built around a
            // MultiTypeHolder with this presenter and kind 1.
            if (resendTimer != null) {
                resendTimer!!.cancel()
            }
            if (null != timeoutTimer) {
                timeoutTimer!!.cancel()
            }
            timeoutTimer = CountdownTimerWrapper(MultiTypeHolder(target = this, kind = 1))
            timeoutTimer!!.durationMillis = countdown
            timeoutTimer!!.start()
        }
    }

    /** Send verification code to SMS */
    fun sendSmsCode() {
        if (!hasActivity()) return

        // Type 3 means phone; every other type is treated as email here.
        val phoneType = loginActivity.accountInput.type == 3

        // Counted and tracked before the network check, so the get_sms_cl event fires even when
        // offline.
        smsCount++

        val tracker = SoundDownloadingAdTracker.getInstance(loginActivity)
        val type = if (phoneType) "Phone" else "Mail"
        val count = smsCount
        val bundle = Bundle()
        bundle.putString("login_type", type)
        bundle.putInt("sms_cnt", count)
        tracker.sendEvent(bundle, "get_sms_cl")

        val cm = loginActivity.getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm == null) {
            NetworkErrorReporter.instance.report(loginActivity)
            return
        }
        try {
            val network: Network? = cm.getActiveNetwork()
            if (network == null) {
                NetworkErrorReporter.instance.report(loginActivity)
                return
            }

            val caps: NetworkCapabilities? = cm.getNetworkCapabilities(network)
            if (caps == null) {
                NetworkErrorReporter.instance.report(loginActivity)

                return
            }

            if (!(caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            ) {
                // The active network doesn't have internet connectivity
                NetworkErrorReporter.instance.report(loginActivity)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkErrorReporter.instance.report(loginActivity)
            return
        }
        // The loading dialog appears only after connectivity passes.
        loginActivity.showDialog(loginActivity.getString(R.string.xn_loading))

        // Without a captcha ticket no code is requested: while retryCount is 0 to 3,
        // verifyAndCall("getCode") is called and the dialog stays up; once retryCount exceeds 3
        // the dialog is dismissed and nothing is sent.
        if (TextUtils.isEmpty(captchaTicket)) {
            if (retryCount > 3) {
                loginActivity.dismissDialog()
            } else {
                retryCount++
                verifyAndCall("getCode")
            }
            return
        }

        val req = AcquireCodeReq()
        // Same captcha choice as loginByPassword: typed text with captchaV2 "1" when the field is
        // visible, else captchaCode.
        if (loginActivity.captchaInput.visibility == View.VISIBLE) {
            req.setCaptchaCode(loginActivity.captchaInput.text)
            req.setCaptchaV2("1")
        } else {
            req.setCaptchaCode(captchaCode)
        }

        req.setCaptchaTicket(captchaTicket)
        if (phoneType) {
            // Phone format is country code, hyphen, typed number, as in the login requests.
            req.setPhone(resolveCountryCode() + "-" + loginActivity.accountInput.text)
        } else {
            req.setEmail(loginActivity.accountInput.text)
            // The only place emailSendCount rises, after the email request is built.
            emailSendCount++
        }

        // Computed only while googleHashCode is empty, then reused. For each signature, SHA-256 of
        // the package name, a space and the signature's character form is cut to 9 bytes; Base64
        // with flags 3 (NO_PADDING | NO_WRAP) turns those 72 bits into 12 characters, and the
        // first 11 are kept, the app-hash form used by Android's SMS Retriever API.
        if (TextUtils.isEmpty(googleHashCode)) {
            val context = loginActivity.getApplicationContext()
            val codes: MutableList<String> = ArrayList()
            try {
                val packageName = context.getPackageName()
                val packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES
                )
                // The !! throws if no signatures come back; the outer catch then leaves codes
                // empty.
                val signatures = packageInfo.signatures!!

                val count = signatures.size
                for (i in 0 until count) {
                    val content = packageName + " " + signatures.get(i).toCharsString()
                    var hashCode: String? = null
                    try {
                        val digest = MessageDigest.getInstance("SHA-256")
                        digest.update(content.toByteArray(StandardCharsets.UTF_8))
                        val hashCodeBytes: ByteArray =
                            Arrays.copyOfRange(digest.digest(), 0, 9)

                        var base64Hash = Base64.encodeToString(hashCodeBytes, 3)
                        base64Hash = base64Hash.substring(0, 11)
                        hashCode = base64Hash
                    } catch (ignored: NoSuchAlgorithmException) {
                    }

                    var hash = "$hashCode";
                    if (hashCode != null) {
                        codes.add(hash);
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Only the first signature's hash is kept; if none was made, googleHashCode stays
            // empty and is sent that way.
            if (codes.size > 0) {
                googleHashCode = codes.get(0)
            }
        }
        req.setGoogleHashCode(googleHashCode)

        val act = loginActivity
        val callback = AcquireCodeCallback(this, act)
        // The code request goes through logTracker rather than NetRequestSender, with
        // AcquireCodeCallback for the reply.
        logTracker.requestCode(act, req, callback)
    }

    /** Start the resend countdown until the given time */
    fun startSmsCountdown(expireTime: Long) {
        // Same timing rule as startCaptchaCountdown, e.g. expireTime = now + 30000 gives a 30000
        // ms timer, but the new timer is resendTimer, built with TaggedDelegate(this, 1).
        val countdown = expireTime - System.currentTimeMillis()
        if (countdown > 0) {
            if (resendTimer != null) {
                resendTimer!!.cancel()
            }
            if (null != timeoutTimer) {
                timeoutTimer!!.cancel()
            }
            resendTimer = CountdownTimerWrapper(TaggedDelegate(this, 1))
            resendTimer!!.durationMillis = countdown
            resendTimer!!.start()
        }
    }

    /**
     * Check if the countdown timer is running
     */
    val isCountdownRunning: Boolean
        get() = if (null == timeoutTimer) {
            false
        } else {
            timeoutTimer!!.running
        }

    /** Its wrong-code count and its cloud-settings model; LoginActivity sets them. */
    @JvmField var errorCount: Int = 0
    @JvmField var configRequester: cloudconfig.ConfigRequester? = null

    /** The cloud config is asked for only while the screen is there. */
    fun isConfigRequestAllowed(): Boolean = hasActivity()

    /** Clears the typed password before the reset-password screen opens, so it is not shown on return. */
    fun resetInput() {
        if (!hasActivity()) return
        loginActivity.passwordInput.setText("")
    }
}
