package account.verify

import account.VerifyRequester
import android.content.Context
import android.text.TextUtils
import androidx.dynamicanimation.animation.BaseHolder
import app.rx2.CountdownListener
import app.rx2.CountdownTimerWrapper
import com.transsion.xuanniao.account.model.data.CountryData

/**
 * What the account screens' code-check presenters share: the screen ([view] while it is open),
 * the requests' [requester], the country list for the calling code, the tickets of the captcha
 * and code requests, and the captcha lock [countdown].
 */
abstract class CodeCheckPresenter(kind: Int, flag: Boolean) : BaseHolder(kind, flag) {

    @JvmField var requester: VerifyRequester? = null
    @JvmField var view: Any? = null
    @JvmField var countryData: CountryData? = null
    /** The calling code picked in the country list; null until one is picked. */
    @JvmField var countryCode: String? = null
    @JvmField var ticket: String? = null
    @JvmField var captchaTicket: String? = null
    /** Runs while the captcha is locked after too many tries. */
    @JvmField var countdown: CountdownTimerWrapper? = null

    override fun hasActivity(): Boolean = view != null

    override fun isAttached(): Boolean = view != null

    fun isViewActive(): Boolean = view != null

    fun getCountryCode(): String = callingCode(view as Context?, countryCode, countryData)

    fun getPhoneCountryPrefix(): String = plusCallingCode(getCountryCode())

    /** Asks for a new image captcha. */
    abstract fun showCaptcha()

    /** Shows (or hides) the "too many tries" line with the time left. */
    abstract fun showFrequentError(show: Boolean, remain: Long)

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
                if (hasActivity()) showFrequentError(true, millisUntilFinished)
            }

            override fun invoke() {
                if (!hasActivity()) return
                showFrequentError(false, 0)
                showCaptcha()
            }
        })
        timer.durationMillis = remaining
        countdown = timer
        timer.start()
    }
}

/** The picked calling [code], else the one of the device's region from [data]; "" without one. */
fun callingCode(context: Context?, code: String?, data: CountryData?): String {
    code?.takeIf { it.isNotEmpty() }?.let { return it }
    val countries = data?.countries ?: return ""
    return CountryData.getCountryCode(context, countries) ?: ""
}

/** "+86" for code "86"; "" without a code. */
fun plusCallingCode(code: String?): String = if (TextUtils.isEmpty(code)) "" else "+$code"
