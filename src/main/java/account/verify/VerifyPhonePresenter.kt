package account.verify

import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.model.data.AcquireCodeReq
import com.transsion.xuanniao.account.model.data.VerifyCodeReq
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity

/**
 * Drives the reset-password phone check (VerifyPhoneActivity): the image captcha, the SMS code
 * request and the code check. The screen is [view] while it is open.
 */
class VerifyPhonePresenter(kind: Int, flag: Boolean) : CodeCheckPresenter(kind, flag) {

    /** The English name of the country picked in the country list (the screen sets it with the code). */
    @JvmField var verificationCodeInput: String? = null

    fun getActivity(): VerifyPhoneActivity = view as VerifyPhoneActivity

    override fun showFrequentError(show: Boolean, remain: Long) = getActivity().setFrequentError(show, remain)

    override fun showCaptcha() {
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
}
