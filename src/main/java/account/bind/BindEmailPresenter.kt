/*
 * Drives an email-binding screen. It asks for a captcha through dialogHolder, then requests a
 * verification code built from the activity's captcha and email inputs. It also runs a countdown
 * that shows or hides the activity's too-frequent error, and finally posts an encrypted bind
 * request holding the email and the entered code. Every step reaches the screen through
 * getActivity(), which casts the inherited b to BindingEmailActivity, so any other type there
 * throws ClassCastException. dialogHolder must be set before the captcha or code methods run,
 * because both assert it non-null.
 */
package account.bind

import account.VerifyRequester
import androidx.dynamicanimation.animation.MultiRoleBase
import app.network.BaseNetCallback
import app.network.NetRequestSender
import app.rx2.CountdownListener
import app.rx2.CountdownTimerWrapper
import app.security.ImageHelper
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.bind.email.view.BindingEmailActivity
import com.transsion.xuanniao.account.model.data.AcquireCodeReq
import com.transsion.xuanniao.account.model.data.BindReq
import com.transsion.xuanniao.account.model.data.CommReq
import crypto.CryptoKeySource

class BindEmailPresenter(type: Int, flag: Boolean) : MultiRoleBase(type, flag) {


    @JvmField var email: String? = null
    @JvmField var dialogHolder: VerifyRequester? = null


    @JvmField var client: ImageHelper? = null


    @JvmField var countdownTimer: CountdownTimerWrapper? = null
    @JvmField var captchaTicket: String? = null

    fun startCountdown(nextSendTime: Long) {
        // If nextSendTime is 3000 ms ahead, remaining is 3000 and the timer runs that long. A time
        // already passed does nothing and leaves any running timer alone.
        val remaining = nextSendTime - System.currentTimeMillis()
        if (remaining > 0) {
            // Cancels the previous timer so that two timers never drive the same error display.
            countdownTimer?.cancel()
            val timer = CountdownTimerWrapper(object : CountdownListener {
                override fun onTick2(millisUntilFinished: Long) {
                    getActivity().showFrequentError(true, millisUntilFinished)
                }

                override fun invoke() {
                    getActivity().showFrequentError(false, 0)
                }
            })
            countdownTimer = timer
            timer.durationMillis = remaining
            timer.start()
        }
    }


    fun showCaptchaDialog() {
        dialogHolder!!.requestCaptcha(getActivity(), CaptchaCallback(this, getActivity()))
    }


    fun sendVerificationCode() {
        getActivity().showDialog(getActivity().getString(R.string.xn_loading))

        // The captchaTicket stored on the presenter goes out with the typed captcha code, so it
        // should be set before this call.
        var req = AcquireCodeReq().apply {
            this.captchaCode = getActivity().captchaInput.getText()
            this.captchaTicket = this@BindEmailPresenter.captchaTicket
            this.email =  getActivity().emailInput.getText()
        }
        dialogHolder!!.requestCode(getActivity(), req, AcquireCodeCallback(this, getActivity()))
    }



    fun getActivity() = b as BindingEmailActivity

    fun bindEmail() {
        getActivity().showDialog(getActivity().getString(R.string.xn_loading))
        var uidReq = BindReq()
        uidReq.email = getActivity().emailInput.getText()
        uidReq.verificationCode = getActivity().smsCodeInput.getText()
        try {


            val addr = "/sdk/account/bind-phone-email-crypt"
            val baseNetCallback: BaseNetCallback = EncryptCallback(this, getActivity())
            // The same generated keys are stored on the callback and passed to generateReq, so the
            // request and its callback share one key set.
            baseNetCallback.cryptoKeys = CryptoKeySource.DEFAULT.generateKeys()

            val sender = NetRequestSender(getActivity())

            val commReq = CommReq.generateReq(getActivity(), baseNetCallback.cryptoKeys, uidReq)
            sender.postJson(addr, commReq, baseNetCallback)
        } catch (e: Exception) {
            e.printStackTrace()
            getActivity().dismissDialog()
            getActivity().showToast(getActivity().getString(R.string.xn_net_unavailable))
        }


    }
}
