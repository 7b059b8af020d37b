package com.transsion.fm.login.phone

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.login.binding.LoginPhonePwdBinding
import com.transsion.base.BasePageActivity
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.fm.login.api.bean.Country
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest

/**
 * Sign-in with phone number and password. Opened from the phone tab with the request so far
 * ("requestData"), the picked country ("country") and where the sign-in started ("source"). The
 * forgotten-password path sends an SMS code and continues on the code screen; any screen opened
 * from here that ends with RESULT_OK closes this one too.
 */
class LoginPwdActivity : BasePageActivity<LoginPhonePwdBinding>() {

    @JvmField var loginRequest = LoginSmsCodeRequest()
    @JvmField var selectedCountry: Country? = null
    @JvmField var source: String? = null
    @JvmField var loadingDialog: LoadingDialog? = null
    @JvmField var viewModel: LoginPhoneViewModel? = null
    /** Numbers (cc + phone) the server already confirmed, so the forgotten-password path skips the check. */
    @JvmField val checkedPhones = HashSet<String>()
    /** Set once the phone-number hint picker has answered. */
    @JvmField var hintHandled = false

    @JvmField var launcher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LoginPwdResultHandler(this, 0))
    @JvmField var countryLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LoginPwdResultHandler(this, 1))
    @JvmField var phoneCodeLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LoginPwdResultHandler(this, 2))

    override fun getViewBinding(): LoginPhonePwdBinding = LoginPhonePwdBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        (intent.getSerializableExtra("requestData") as? LoginSmsCodeRequest)?.let { loginRequest = it }
        source = intent.getStringExtra("source")
        val vm = ViewModelProvider(this)[LoginPhoneViewModel::class.java]
        viewModel = vm

        binding.btnLogin.setOnClickListener(LoginPwdClickListener(this, 0))
        binding.btnBack.setOnClickListener(LoginPwdClickListener(this, 1))
        binding.tvPhoneCountryCode.setOnClickListener(LoginPwdClickListener(this, 3))
        binding.tvForgetPwd.setOnClickListener(LoginPwdClickListener(this, 4))
        binding.btnEmail.setOnClickListener(LoginPwdClickListener(this, 5))
        binding.btnClear.setOnClickListener { binding.etPhone.setText("") }
        binding.btnEye.setOnClickListener(PasswordVisibilityToggle(binding, 1))
        binding.etPhone.addTextChangedListener(InputWatcher(1, this, binding))
        binding.etPwd.setCheckListener(LoginActivityCallback(this, 0))
        binding.etPhone.setText(loginRequest.phone)

        val country = intent.getSerializableExtra("country") as? Country
        if (country != null) {
            selectCountry(country)
        } else {
            vm.countryCode.observe(this) { LoginPwdCallback(this, 0).invoke(it) }
            vm.getCountry()
        }
        // The view model posts the signed-in user on verifyFailed and the server's message on
        // verifySuccess (see SmsCodeCallback); a sent code on sendCodeThrottled.
        vm.verifyFailed.observe(this) { LoginPwdCallback(this, 2).invoke(it) }
        vm.verifySuccess.observe(this) { LoginPwdCallback(this, 3).invoke(it) }
        vm.sendCodeThrottled.observe(this) { LoginPwdCallback(this, 4).invoke(it) }
        // The existence check of an unknown number (requestDataKey); mode 5 sends the code if it exists.
        vm.checkPhoneResult.observe(this) { LoginPwdCallback(this, 5).invoke(it) }
        // A number picked from the phone-number hint (see LoginPwdResultHandler).
        vm.phoneCheckResult.observe(this) { picked ->
            if (picked != null) {
                selectCountry(picked.country)
                LoginPwdCallback(this, 1).invoke(picked.phone)
            }
        }

        binding.etPhone.post(FocusRunnable(this, 1))
    }

    /** The country picked here or passed in: shown, and put on the request. */
    fun selectCountry(country: Country?) {
        if (country == null) return
        selectedCountry = country
        loginRequest.cc = country.code
        binding.tvPhoneCountryCode.text = "+" + country.code
    }

    /** The country picked in the country list. */
    fun updateCountry(country: Country) {
        selectCountry(country)
        binding.tvTips.visibility = android.view.View.GONE
    }

    /** A non-empty number counts as valid, as on the phone tab. */
    fun isPhoneValid(): Boolean = !binding.etPhone.text.isNullOrEmpty()

    /** Whether the form can be sent: a country, a number and a long-enough password. */
    fun checkInput(): Boolean = selectedCountry != null && isPhoneValid() && binding.etPwd.isCanClickNext

    /** Shows [message] in the tips line; null or empty hides it. */
    fun showError(message: String?) = showLoginTips(binding.tvTips, loadingDialog, message)

    companion object {
        const val REQUEST_CODE = 1001
        const val FLAGS = 0
    }
}
