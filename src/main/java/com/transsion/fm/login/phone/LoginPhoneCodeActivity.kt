package com.transsion.fm.login.phone

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.login.binding.LoginPhoneCodeBinding
import com.transsion.base.BasePageActivity
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.fm.login.R
import com.transsion.fm.login.phone.bean.LoginCheckPhoneExistResult
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest
import config.CategoryConstants as HostConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The six-digit code screen. Opened after a code was sent, with the request so far
 * ("requestData"), the account check ("checkPhoneData") and where the sign-in started ("source").
 * A known account signs in with the code; a new account or a password reset first verifies the
 * code and then goes on to the set-password screen (PhoneCodeCallback). The resend button counts
 * down from [getCountdownSeconds] (PhoneCodeRunnable mode 1).
 */
class LoginPhoneCodeActivity : BasePageActivity<LoginPhoneCodeBinding>() {

    @JvmField var requestData = LoginSmsCodeRequest()
    @JvmField var checkPhoneData: LoginCheckPhoneExistResult? = null
    @JvmField var source: String? = null
    @JvmField var dialog: DialogFragment? = null
    @JvmField var viewModel: LoginPhoneViewModel? = null

    /** Seconds left before the code can be sent again. */
    @JvmField var countdown = 0L
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val countdownRunnable: Runnable = PhoneCodeRunnable(this, 1)

    /** Whether all six digits are in. */
    @JvmField var codeFilled = false

    /** The set-password screen; its RESULT_OK closes this screen too (PhoneResultCallback). */
    @JvmField var resultLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PhoneResultCallback(this, 3))

    override fun getViewBinding(): LoginPhoneCodeBinding = LoginPhoneCodeBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        (intent.getSerializableExtra("requestData") as? LoginSmsCodeRequest)?.let { requestData = it }
        checkPhoneData = intent.getSerializableExtra("checkPhoneData") as? LoginCheckPhoneExistResult
        source = intent.getStringExtra("source")
        val vm = ViewModelProvider(this)[LoginPhoneViewModel::class.java]
        viewModel = vm

        // Auth type 1 is e-mail (LoginSmsCodeRequest.account).
        val tips = if (requestData.authType == 1) R.string.login_email_code_tips else R.string.login_phone_code_tips
        binding.codeTipsText.text = getString(tips) + " " + requestData.account()
        binding.btnLogin.isEnabled = false
        binding.btnLogin.setOnClickListener { submitCode(it) }
        binding.btnResend.setOnClickListener { resendCode() }
        binding.etCode.doAfterTextChanged { text ->
            codeFilled = text != null && text.length == 6
            binding.btnLogin.isEnabled = codeFilled
            if (codeFilled) {
                binding.tvTips.visibility = View.GONE
                submitCode(null)
            }
        }

        // A (re)sent code restarts the countdown; a failed send posts null.
        vm.sendCodeThrottled.observe(this) { PhoneCodeCallback(this, 1).invoke(it) }
        // The code was checked for the set-password path (PhoneLoginCallback posts true when it was right).
        @Suppress("UNCHECKED_CAST")
        (vm.phoneCheckResult as androidx.lifecycle.LiveData<Any?>).observe(this) { PhoneCodeCallback(this, 0).invoke(it == true) }
        // The view model posts the signed-in user on verifyFailed and the server's message on
        // verifySuccess (see SmsCodeCallback).
        vm.verifyFailed.observe(this) { user ->
            dialog?.dismiss()
            if (user != null) {
                setResult(RESULT_OK)
                finish()
            }
        }
        vm.verifySuccess.observe(this) { message ->
            if (message != null) PhoneCodeCallback(this, 2).invoke(message)
        }

        // The code was sent before this screen opened, so the countdown starts at once.
        countdown = getCountdownSeconds()
        handler.post(countdownRunnable)
        binding.etCode.post(PhoneCodeRunnable(this, 2))
    }

    /** How long the resend button stays off after a code was sent. */
    fun getCountdownSeconds(): Long = COUNTDOWN_SECONDS

    /** Sends the code again with the request's own type. */
    fun resendCode() {
        showLoading()
        viewModel?.sendSmsCode(requestData, requestData.type)
    }

    /**
     * Sends the entered code: a new account or a reset checks it for a data key first, a known
     * account signs in with it.
     */
    fun submitCode(view: View?) {
        val code = binding.etCode.text?.toString().orEmpty()
        if (code.length != 6) {
            showError(getString(R.string.login_verifcation_err))
            return
        }
        requestData.verificationCode = code
        showLoading()
        val check = checkPhoneData
        if (check != null && (check.reset || !check.exists)) {
            val vm = viewModel ?: return
            if (TextUtils.isEmpty(HostConfig.host)) {
                HostConfig.host = HostConfig.defaultHost.value
            }
            vm.getApiService().checkSmsCode(HostConfig.host, requestData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(PhoneLoginCallback(vm, requestData.dataKey(), 3))
        } else {
            viewModel?.verifySmsCode(requestData)
        }
    }

    fun showLoading() {
        if (dialog == null) dialog = LoadingDialog()
        dialog?.show(supportFragmentManager, "LoginPhoneCodeActivity")
    }

    /** Shows [message] in the tips line; null or empty hides it. */
    fun showError(message: String?) = showLoginTips(binding.tvTips, dialog, message)

    override fun onDestroy() {
        handler.removeCallbacks(countdownRunnable)
        super.onDestroy()
    }

    companion object {
        const val FLAGS = 0
        const val COUNTDOWN_SECONDS = 60L
    }
}
