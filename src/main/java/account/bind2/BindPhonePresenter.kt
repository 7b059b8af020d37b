/*
 * Drives the phone-binding screen: it requests a captcha and an SMS code through api, posts the
 * bind request through NetRequestSender and runs the resend countdown. It reads its inputs from
 * the BindingPhoneActivity and reports back to it. A code request carries the captcha answer,
 * captchaTicket and an app signature hash that is built once and then reused. Each network call
 * first shows a loading dialog, and bindPhone closes it itself only when building or sending
 * throws.
 */
package account.bind2

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import account.VerifyRequester
import androidx.dynamicanimation.animation.MultiRoleBase
import app.network.BaseNetCallback
import app.network.NetRequestSender
import app.rx2.CountdownTimerWrapper
import app.security.BindModel
import account3.SwitchableDelegate
import ads.util.AccountHolder
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity
import com.transsion.xuanniao.account.model.data.AcquireCodeReq
import com.transsion.xuanniao.account.model.data.BindReq
import com.transsion.xuanniao.account.model.data.CommReq
import com.transsion.xuanniao.account.model.data.CountryData
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays

class BindPhonePresenter(
    capId: Int,
    status: Boolean
) : MultiRoleBase(capId, status) {

    /**
     * Filled on the first code request by populateHashKey and reused after that; it stays null
     * while no hash can be built.
     */
    @JvmField var googleHashCode: String? = null
    @JvmField var countryCodeCache: String? = null
    lateinit var model: BindModel
    lateinit var api: VerifyRequester
    /**
     * Kept so that a new countdown can cancel the one already running.
     */
    @JvmField var countdownTimer: CountdownTimerWrapper? = null
    @JvmField var tempPhone: String? = null

    @JvmField var countryData: CountryData? = null
    @JvmField var token: String? = null
    @JvmField var captchaTicket: String? = null

    val activity: BindingPhoneActivity
        get() = b as BindingPhoneActivity

    fun requestCaptcha() {
        api.requestCaptcha(activity, CaptchaCallback(this, activity))
    }

    /**
     * Returns "" without caching when countryData or its countries are missing, so a later call
     * tries again. An empty lookup result is also looked up again on the next call.
     */
    fun getCountryCode(): String? {
        if (TextUtils.isEmpty(countryCodeCache)) {
            val data = countryData ?: return ""

            if (data.countries == null) return ""

            this.countryCodeCache = CountryData.getCountryCode(this.activity, data.countries)
        }
        return countryCodeCache
    }

    /**
     * A cached code "91" gives "+91", while an empty code gives "" rather than a bare "+".
     */
    fun getFormattedCountryCode(): String {
        if (TextUtils.isEmpty(getCountryCode())) return ""

        return "+${getCountryCode()}"
    }

    fun requestVerificationCode() {
        activity.showDialog(activity.getString(R.string.xn_loading))
        val req = AcquireCodeReq()
        req.captchaCode = activity.captchaInput.text
        req.captchaTicket = captchaTicket
        req.phone = activity.getFullPhoneNumber()

        if (TextUtils.isEmpty(googleHashCode)) {
            val context = activity.applicationContext
            // an existing value is kept when no hash could be built
            populateHashKey(context)?.let { googleHashCode = it }
        }

        req.googleHashCode = googleHashCode

        api.requestCode(activity, req, AcquireCodeCallback(this, activity))
    }

    fun bindPhone() {
        activity.showDialog(activity.getString(R.string.xn_loading))
        val req = BindReq()
        req.phone = activity.getFullPhoneNumber()
        req.verificationCode = activity.smsCodeInput.text
        try {
            model.also {
                // The keys are set on the callback before generateReq reads them from it, so the
                // request is built with the same keys the callback holds.
                val callback: BaseNetCallback = BindPhoneCallback(this, activity)
                callback.cryptoKeys = AccountHolder.instance.currentKeys()
                val request = CommReq.generateReq(activity, callback.cryptoKeys, req)
                val path = "/sdk/account/bind-phone-email-crypt"
                NetRequestSender(activity)
                    .postJson(path, request, callback)
            }
        } catch (e: Exception) {
            // Any failure here, including model not yet being initialised, closes the dialog and
            // shows the network-unavailable toast.
            e.printStackTrace()
            activity.dismissDialog()
            activity.showToast(activity.getString(R.string.xn_net_unavailable))
        }
    }

    /**
     * time is an absolute end time in milliseconds. An end 60000 ms from now runs the timer for
     * 60000 ms, while an end already passed starts nothing and leaves any running timer alone.
     */
    fun startCountdown(time: Long) {
        val endTime: Long = time
        val remaining = endTime - System.currentTimeMillis()
        if (remaining > 0) {
            // Cancelling first keeps two timers from running at once when the countdown is
            // restarted.
            countdownTimer?.cancel()
            countdownTimer = CountdownTimerWrapper ( SwitchableDelegate(this, 27))
            countdownTimer!!.durationMillis = remaining
            countdownTimer!!.start()
        }
    }

    /**
     * Hashes each signature of this package but returns only the first hash. It returns null when
     * no hash was made or reading the package info threw.
     */
    private fun populateHashKey(context: Context): String? {
        val hashes = ArrayList<String>()
        try {
            val packageName = context.packageName
            // 64 = PackageManager.GET_SIGNATURES
            for (signature in context.packageManager.getPackageInfo(
                packageName,
                64
            ).signatures!!) {
                val source: String = packageName + " " + signature.toCharsString()
                var hash: String? = null
                try {
                    val format = MessageDigest.getInstance("SHA-256")
                    format.update(source.toByteArray(StandardCharsets.UTF_8))
                    // The first 9 bytes encode to 12 Base64 characters, and the substring keeps
                    // the first 11.
                    val digest: ByteArray = Arrays.copyOfRange(format.digest(), 0, 9)
                    // 3 = Base64.NO_PADDING | Base64.NO_WRAP
                    hash = Base64.encodeToString(digest, 3).substring(0, 11)
                } catch (e: NoSuchAlgorithmException) {
                    // no hash for this signature
                }

                if (hash != null) {
                    hashes.add("$hash")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return if (hashes.size > 0) hashes[0] else null
    }
}
