package com.transsion.fm.login.phone

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.login.binding.LoginPhoneBinding
import com.transsion.base.BasePageFragment
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.fm.login.api.bean.Country
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest

/**
 * The phone tab of the login screen: the user picks a country code and enters a number; the next
 * step (password or SMS code screen) is chosen by PhoneCheckCallback from the server's answer.
 * A screen opened from here that ends with RESULT_OK closes the login screen too.
 */
class LoginPhoneFragment : BasePageFragment<LoginPhoneBinding, LoginPhoneViewModel>() {

    @JvmField var selectedCountry: Country? = null
    @JvmField var loadingDialog: LoadingDialog? = null
    @JvmField val requestData = LoginSmsCodeRequest()
    /** Where the login was started from, passed on to the next screens. */
    @JvmField var source: String? = null
    /** Set once the phone-number hint picker has answered. */
    @JvmField var resultHandled = false

    @JvmField var selectCountryLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PhoneResultCallback(this, 1))
    @JvmField var activityLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PhoneResultCallback(this, 2))

    override fun initView() {
        source = arguments?.getString("source")
        val binding = binding ?: return
        binding.btnLogin.setOnClickListener(PhoneFragmentClickListener(this, binding))
        binding.tvPhoneCountryCode.setOnClickListener(PhoneFragmentClickListener(binding, this))
        binding.btnBack.setOnClickListener(PhoneFragmentNavClickListener(this, 0))
        binding.btnEmail.setOnClickListener(PhoneFragmentNavClickListener(this, 2))
        binding.btnClear.setOnClickListener { binding.etPhone.setText("") }
        binding.etPhone.addTextChangedListener(InputWatcher(0, binding, this))
        binding.etPhone.post(FocusRunnable(this, 0))
    }

    override fun initData() {
        val vm = viewModel ?: return
        vm.countryCode.observe(viewLifecycleOwner) { PhoneFragmentCallback(this, 1).invoke(it) }
        vm.checkPhoneResult.observe(viewLifecycleOwner) { PhoneCheckCallback(this, vm, 0).invoke(it) }
        // SmsCodeCallback posts the sent (or still throttled) request on sendCodeThrottled.
        vm.sendCodeThrottled.observe(viewLifecycleOwner) { PhoneCheckCallback(this, vm, 1).invoke(it) }
        vm.getCountry()
    }

    override fun lazyLoad() {
    }

    /** The country the device's SIM or network reports; a null one leaves the choice open. */
    fun onCountrySelected(country: Country?) {
        if (country != null) setCountry(country)
    }

    /** The country picked in the country list. */
    fun setCountry(country: Country) {
        selectedCountry = country
        requestData.cc = country.code
        binding?.tvPhoneCountryCode?.text = "+" + country.code
    }
}
