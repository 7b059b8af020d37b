package com.transsion.fm.login.email

import android.content.Intent
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.login.LoginEmailCallback
import app.login.LoginViewModel
import app.login.binding.LoginEmailBinding
import com.transsion.base.BasePageFragment
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.fm.login.R
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest
import com.transsion.fm.login.phone.showLoginTips
import com.transsion.fm.me.feedback.sender.ContinuationCallback
import config.CategoryConstants as HostConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import user.login.api.LoginApi

/**
 * The e-mail tab of the sign-in screen: the typed address is checked on the server, then an
 * existing account with a password goes on to the password screen and any other to the code
 * screen (LoginEmailCallback). A screen opened from here that ends with RESULT_OK closes the
 * sign-in screen too.
 */
class LoginEmailFragment : BasePageFragment<LoginEmailBinding, LoginViewModel>() {

    @JvmField val requestData = LoginSmsCodeRequest(authType = 1)
    /** Where the sign-in was started from, passed on to the next screens. */
    @JvmField var source: String? = null
    @JvmField var loadingDialog: LoadingDialog? = null

    @JvmField var resultLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                activity?.apply {
                    setResult(android.app.Activity.RESULT_OK)
                    finish()
                }
            }
        }

    override fun inflateBinding(inflater: LayoutInflater): LoginEmailBinding = LoginEmailBinding.inflate(inflater)

    override fun createViewModel(): LoginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]

    override fun initView() {
        source = arguments?.getString("source")
        val binding = binding ?: return
        binding.btnNext.setOnClickListener { checkMail() }
        binding.btnClear.setOnClickListener { binding.etEmail.setText("") }
        binding.etEmail.doAfterTextChanged { text ->
            binding.btnClear.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvTips.visibility = View.GONE
        }
    }

    override fun initData() {
        val vm = viewModel ?: return
        @Suppress("UNCHECKED_CAST")
        (vm.checkPhoneResult as LiveData<Any?>).observe(viewLifecycleOwner) { LoginEmailCallback(this, vm, 0).invoke(it) }
        @Suppress("UNCHECKED_CAST")
        (vm.codeSentMail as LiveData<Any?>).observe(viewLifecycleOwner) { LoginEmailCallback(this, vm, 1).invoke(it) }
    }

    override fun lazyLoad() {
    }

    /** Asks the server whether the typed address has an account (and a password). */
    fun checkMail() {
        val binding = binding ?: return
        val mail = binding.etEmail.text?.toString()?.trim().orEmpty()
        if (mail.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            showLoginTips(binding.tvTips, loadingDialog, getString(R.string.login_email_err))
            return
        }
        val vm = viewModel ?: return
        requestData.mail = mail
        if (loadingDialog == null) loadingDialog = LoadingDialog()
        loadingDialog?.show(childFragmentManager, "LoginEmailFragment")
        val body = JSONObject().put("mail", mail).toString().toRequestBody("application/json".toMediaType())
        (vm.loginApi.value as LoginApi).checkMailAccount(body, HostConfig.requestHost())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ContinuationCallback(vm, 1))
    }

    /** Closes the loading dialog. */
    fun dismissLoading() {
        loadingDialog?.dismiss()
    }
}
