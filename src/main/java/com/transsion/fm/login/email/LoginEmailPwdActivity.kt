package com.transsion.fm.login.email

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.login.LoginEmailClickListener
import app.login.binding.LoginEmailPwdBinding
import com.transsion.base.BasePageActivity
import com.transsion.fm.login.phone.InputWatcher
import com.transsion.fm.login.phone.LoginPhoneCodeActivity
import com.transsion.fm.login.phone.LoginPhoneViewModel
import com.transsion.fm.login.phone.showLoginTips
import com.transsion.fm.login.phone.bean.LoginCheckPhoneExistResult
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest

/**
 * Sign-in with e-mail and password. Opened from the e-mail tab with the request so far
 * ("requestData"), the account check ("checkPhoneData") and where the sign-in started ("source").
 * The clicks are LoginEmailClickListener's actions: 0 sign in, 1 back, 2 privacy, 3 forgotten
 * password (a code to the mail, then the code screen), 4 switch to the phone sign-in.
 */
class LoginEmailPwdActivity : BasePageActivity<LoginEmailPwdBinding>() {

    @JvmField var request = LoginSmsCodeRequest(authType = 1)
    @JvmField var checkResult: LoginCheckPhoneExistResult? = null
    @JvmField var source: String? = null
    @JvmField var loadingDialog: DialogFragment? = null
    @JvmField var viewModel: LoginPhoneViewModel? = null
    /** Mails a code was already sent to, so the forgotten-password path skips the data-key step. */
    @JvmField val knownMails = HashSet<String>()

    /** The request under the name the focus task reads it by. */
    val loginInfo: LoginSmsCodeRequest
        get() = request

    /** The code screen of the forgotten-password path; its RESULT_OK closes this screen too. */
    @JvmField var codeLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    override fun getViewBinding(): LoginEmailPwdBinding = LoginEmailPwdBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        (intent.getSerializableExtra("requestData") as? LoginSmsCodeRequest)?.let { request = it }
        request.authType = 1
        checkResult = intent.getSerializableExtra("checkPhoneData") as? LoginCheckPhoneExistResult
        source = intent.getStringExtra("source")
        val vm = ViewModelProvider(this)[LoginPhoneViewModel::class.java]
        viewModel = vm

        binding.btnLogin.setOnClickListener(LoginEmailClickListener(this, 0))
        binding.btnBack.setOnClickListener(LoginEmailClickListener(this, 1))
        binding.tvPrivacy.setOnClickListener(LoginEmailClickListener(this, 2))
        binding.tvForgetPwd.setOnClickListener(LoginEmailClickListener(this, 3))
        binding.btnPhoneLogin.setOnClickListener(LoginEmailClickListener(this, 4))
        binding.btnClear.setOnClickListener { binding.etMail.setText("") }
        binding.btnEye.setOnClickListener { togglePasswordVisible() }
        binding.etMail.addTextChangedListener(InputWatcher(3, this, binding))
        binding.etPwd.addTextChangedListener(InputWatcher(3, this, binding))
        binding.etMail.setText(request.mail)

        // The signed-in user comes on verifyFailed, the server's message on verifySuccess (see
        // SmsCodeCallback).
        vm.verifyFailed.observe(this) { user ->
            loadingDialog?.dismiss()
            if (user != null) {
                setResult(RESULT_OK)
                finish()
            }
        }
        vm.verifySuccess.observe(this) { message -> if (message != null) showError(message) }
        // A code went to the mail: go on to the code screen as a reset.
        vm.sendCodeThrottled.observe(this) { sent ->
            loadingDialog?.dismiss()
            if (sent != null) {
                sent.mail?.let { knownMails.add(it) }
                openCodeScreen(sent)
            }
        }
        vm.sendCodeSuccess.observe(this) { sent ->
            loadingDialog?.dismiss()
            if (sent != null) openCodeScreen(sent)
        }
        // The account check of an unknown mail (requestDataKey): an existing account gets its code
        // as a known mail does, and sendCodeThrottled above goes on to the code screen.
        vm.checkPhoneResult.observe(this) { check ->
            if (check != null && check.exists) vm.sendSmsCode(request, 2) else loadingDialog?.dismiss()
        }
    }

    fun openCodeScreen(sent: LoginSmsCodeRequest) {
        val intent = Intent(this, LoginPhoneCodeActivity::class.java)
        intent.putExtra("requestData", sent)
        val check = LoginCheckPhoneExistResult()
        check.reset = true
        check.exists = true
        intent.putExtra("checkPhoneData", check)
        intent.putExtra("source", source)
        codeLauncher?.launch(intent)
    }

    fun togglePasswordVisible() {
        val eye = binding.btnEye
        eye.isSelected = !eye.isSelected
        binding.etPwd.transformationMethod =
            if (eye.isSelected) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        binding.etPwd.setSelection(binding.etPwd.text?.length ?: 0)
    }

    fun isMailValid(): Boolean {
        val mail = binding.etMail.text?.toString()?.trim().orEmpty()
        return mail.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(mail).matches()
    }

    /** A valid mail and a password of at least 6 characters. */
    fun isFormValid(): Boolean = isMailValid() && (binding.etPwd.text?.length ?: 0) >= 6

    /** Shows [message] in the tips line; null or empty hides it. */
    fun showError(message: String?) = showLoginTips(binding.tvTips, loadingDialog, message)

    companion object {
        const val stable = 0
    }
}
