package account.verify

import account.VerifyRequester
import android.text.TextUtils
import androidx.dynamicanimation.animation.BaseHolder
import app.rx2.CountdownListener
import app.rx2.CountdownTimerWrapper
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.model.data.AcquireCodeReq
import com.transsion.xuanniao.account.model.data.CountryData
import com.transsion.xuanniao.account.model.data.VerifyCodeReq
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity

/**
 * Drives the reset-password phone check (VerifyPhoneActivity): the image captcha, the SMS code
 * request and the code check. The screen is [view] while it is open.
 */
class VerifyPhonePresenter(kind: Int, flag: Boolean) : BaseHolder(kind, flag) {

    @JvmField var requester: VerifyRequester? = null
    @JvmField var view: Any? = null
    @JvmField var countryData: CountryData? = null
    /** The calling code picked in the country list; null until one is picked. */
    @JvmField var countryCode: String? = null
    /** The picked country's English name. */
    @JvmField var verificationCodeInput: String? = null
    @JvmField var ticket: String? = null
    @JvmField var captchaTicket: String? = null
    /** Runs while the captcha is locked after too many tries. */
    @JvmField var countdown: CountdownTimerWrapper? = null

    override fun hasActivity(): Boolean = view != null

    override fun isAttached(): Boolean = view != null

    fun getActivity(): VerifyPhoneActivity = view as VerifyPhoneActivity

    /** The picked calling code, else the one of the device's region from the country list; "" without one. */
    fun getCountryCode(): String {
        countryCode?.takeIf { it.isNotEmpty() }?.let { return it }
        val countries = countryData?.countries ?: return ""
        return CountryData.getCountryCode(getActivity(), countries) ?: ""
    }

    /** "+86" for code "86"; "" without a code. */
    fun getPhoneCountryPrefix(): String {
        val code = getCountryCode()
        return if (TextUtils.isEmpty(code)) "" else "+$code"
    }

    fun showCaptcha() {
        if (!hasActivity()) return
        requester?.requestCaptcha(getActivity(), CaptchaCallback2(this, getActivity()))
    }

    /** Asks for the SMS code for the entered number, with the captcha. */
    fun requestCode() {
        if (!hasActivity()) return
        val activity = getActivity()
        activity.showDialog(activity.getString(R.string.xn_loading))
        val req = AcquireCodeReq()
        req.phone = getCountryCode() + "-" + activity.getPhoneText()
        req.captchaCode = activity.getCaptchaText()
        req.captchaTicket = captchaTicket
        requester?.requestCode(activity, req, PhoneCodeCallback(this, activity))
    }

    /** The get-code button. */
    fun sendSmsCode() = requestCode()

    /** Checks the typed SMS code against the ticket of the code request. */
    fun verifyCode() {
        if (!hasActivity()) return
        val activity = getActivity()
        activity.showDialog(activity.getString(R.string.xn_loading))
        val req = VerifyCodeReq()
        req.phone = getCountryCode() + "-" + activity.getPhoneText()
        req.verificationCode = activity.smsCodeInput.text
        req.ticket = ticket
        requester?.verifyCode(activity, req, PhoneVerifyCallback(this, activity))
    }

    /** The next button. */
    fun sendCode() = verifyCode()

    /**
     * Locks the captcha until [endTime] (ms since the epoch): the screen shows the time left, and
     * a new captcha comes once it has passed. A past end time starts nothing.
     */
    fun startCountdown(endTime: Long) {
        val remaining = endTime - System.currentTimeMillis()
        if (remaining <= 0) return
        countdown?.cancel()
        val timer = CountdownTimerWrapper(object : CountdownListener {
            override fun onTick2(millisUntilFinished: Long) {
                if (hasActivity()) getActivity().setFrequentError(true, millisUntilFinished)
            }

            override fun invoke() {
                if (!hasActivity()) return
                getActivity().setFrequentError(false, 0)
                showCaptcha()
            }
        })
        timer.durationMillis = remaining
        countdown = timer
        timer.start()
    }
}
