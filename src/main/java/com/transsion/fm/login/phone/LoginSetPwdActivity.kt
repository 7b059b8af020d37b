package com.transsion.fm.login.phone

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.login.binding.LoginPhoneSetPwdBinding
import com.transsion.base.BasePageActivity
import com.transsion.fm.login.R
import com.transsion.fm.login.phone.bean.LoginCheckPhoneExistResult
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest

/**
 * Sets the password after the code screen: for a new account (sign-up), an account without a
 * password, or a reset ("checkPhoneData" tells which). The request with its checked code comes as
 * "requestData". LoginSetPwdClickListener sends the form, LoginSetPwdCallback handles the answers.
 */
class LoginSetPwdActivity : BasePageActivity<LoginPhoneSetPwdBinding>() {

    @JvmField var request = LoginSmsCodeRequest()
    @JvmField var checkResult: LoginCheckPhoneExistResult? = null
    @JvmField var source: String? = null
    @JvmField var loadingDialog: DialogFragment? = null
    @JvmField var viewModel: LoginPhoneViewModel? = null

    override fun getViewBinding(): LoginPhoneSetPwdBinding = LoginPhoneSetPwdBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        (intent.getSerializableExtra("requestData") as? LoginSmsCodeRequest)?.let { request = it }
        checkResult = intent.getSerializableExtra("checkPhoneData") as? LoginCheckPhoneExistResult
        source = intent.getStringExtra("source")
        val vm = ViewModelProvider(this)[LoginPhoneViewModel::class.java]
        viewModel = vm

        val check = checkResult
        binding.tvWelcome.setText(if (check != null && check.reset) R.string.login_pwd_set_new else R.string.login_pwd_set_now)
        binding.btnLogin.isEnabled = false
        binding.btnLogin.setOnClickListener(LoginSetPwdClickListener(this, 0))
        binding.btnEye.setOnClickListener(PasswordVisibilityToggle(binding, 2))
        binding.etPwd.setCheckListener(LoginActivityCallback(this, 1))
        binding.etPwd.doAfterTextChanged {
            binding.btnLogin.isEnabled = binding.etPwd.isCanClickNext
        }

        // The signed-in user comes on verifyFailed, the server's message on verifySuccess (see
        // SmsCodeCallback). A new account counts as a sign-up (kind 3).
        val signUp = check != null && !check.exists && !check.reset
        vm.verifyFailed.observe(this) { LoginSetPwdCallback(this, if (signUp) 3 else 2).invoke(it) }
        vm.passwordLoginResult.observe(this) { LoginSetPwdCallback(this, 2).invoke(it) }
        vm.verifySuccess.observe(this) { message ->
            if (message != null) LoginSetPwdCallback(this, 1).invoke(message)
        }

        binding.etPwd.post(FocusRunnable(this, 2))
    }

    /** Shows [message] in the tips line; null or empty hides it. */
    fun showError(message: String?) = showLoginTips(binding.tvTips, loadingDialog, message)

    companion object {
        const val REQUEST_CODE = 1002
        const val FLAGS = 0
    }
}
