package account.verify

import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.model.data.AcquireCodeReq
import com.transsion.xuanniao.account.model.data.VerifyCodeReq
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity

/**
 * Drives the "verify your account" check (VerifyAccountActivity) before a sensitive change: the
 * image captcha, the code sent to the account's phone (account type 3) or e-mail, and the code
 * check. The screen is [view] while it is open.
 */
class VerifyAccountPresenter(kind: Int, flag: Boolean) : CodeCheckPresenter(kind, flag) {

    fun getActivity(): VerifyAccountActivity = view as VerifyAccountActivity

    /**
     * Whether the screen is still open. The screen is mirrored into [b] here, the field the
     * countdown callbacks read it from after asking.
     */
    fun g(): Boolean {
        b = view
        return isViewActive()
    }

    /** The calling code the typed phone number goes with. */
    fun getCountryCodeValue(): String = getCountryCode()

    override fun showFrequentError(show: Boolean, remain: Long) = getActivity().setFrequentError(show, remain)

    override fun showCaptcha() {
        if (!hasActivity()) return
        requester?.requestCaptcha(getActivity(), CaptchaCallback(this, getActivity()))
    }

    /** Asks for a code to the typed account, with the captcha. */
    fun requestCode() {
        if (!hasActivity()) return
        val activity = getActivity()
        activity.showDialog(activity.getString(R.string.xn_loading))
        val req = AcquireCodeReq()
        fillAccount(activity, { req.phone = it }, { req.email = it })
        req.captchaCode = activity.captchaInput.text
        req.captchaTicket = captchaTicket
        requester?.requestCode(activity, req, AcquireCodeCallback(this, activity))
    }

    /** Checks the typed code against the ticket of the code request. */
    fun verifyCode() {
        if (!hasActivity()) return
        val activity = getActivity()
        activity.showDialog(activity.getString(R.string.xn_loading))
        val req = VerifyCodeReq()
        fillAccount(activity, { req.phone = it }, { req.email = it })
        req.verificationCode = activity.smsCodeInput.text
        req.ticket = ticket
        requester?.verifyCode(activity, req, VerifyCodeCallback(this, activity))
    }

    /** A phone account (type 3) goes as "<code>-<number>", any other as the typed e-mail. */
    private fun fillAccount(activity: VerifyAccountActivity, phone: (String) -> Unit, email: (String) -> Unit) {
        val text = activity.accountInput.text
        if (activity.accountInput.type == 3) phone(getCountryCode() + "-" + text) else email(text)
    }
}
