package account.email

import account.verify.CodeCheckPresenter
import account.verify.EmailCaptchaCallback
import account.verify.EmailCodeCallback
import account.verify.EmailVerifyCallback
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.model.data.AcquireCodeReq
import com.transsion.xuanniao.account.model.data.VerifyCodeReq
import com.transsion.xuanniao.account.verify.view.VerifyEmailActivity

/**
 * Drives the reset-password e-mail check (VerifyEmailActivity): the image captcha, the code sent
 * to the typed e-mail and the code check. The screen is [view] while it is open.
 */
class VerifyEmailPresenter(kind: Int) : CodeCheckPresenter(kind, false) {

    fun getActivity(): VerifyEmailActivity = view as VerifyEmailActivity

    override fun showFrequentError(show: Boolean, remain: Long) = getActivity().setFrequentError(show, remain)

    override fun showCaptcha() {
        if (!hasActivity()) return
        requester?.requestCaptcha(getActivity(), EmailCaptchaCallback(this, getActivity()))
    }

    /** Asks for a code to the typed e-mail, with the captcha. */
    fun requestCode() {
        if (!hasActivity()) return
        val activity = getActivity()
        activity.showDialog(activity.getString(R.string.xn_loading))
        val req = AcquireCodeReq()
        req.email = activity.getEmailText()
        req.captchaCode = activity.getCaptchaText()
        req.captchaTicket = captchaTicket
        requester?.requestCode(activity, req, EmailCodeCallback(this, activity))
    }

    /** The next button: checks the typed code against the ticket of the code request. */
    fun sendCode() {
        if (!hasActivity()) return
        val activity = getActivity()
        activity.showDialog(activity.getString(R.string.xn_loading))
        val req = VerifyCodeReq()
        req.email = activity.getEmailText()
        req.verificationCode = activity.smsCodeInput.text
        req.ticket = ticket
        requester?.verifyCode(activity, req, EmailVerifyCallback(this, activity))
    }
}
