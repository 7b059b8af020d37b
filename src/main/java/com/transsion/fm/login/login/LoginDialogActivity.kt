package com.transsion.fm.login.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.login.binding.LoginLikeBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.gson.JsonObject
import com.transsion.base.BasePageActivity
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.fm.login.email.LoginEmailPwdActivity
import dispatch.ActionDispatcher

/**
 * The sign-in sheet shown when an action needs an account ("source" says which): Google sign-in,
 * or the e-mail (and from there the phone) password screens. A screen opened from here that ends
 * with RESULT_OK closes this one with RESULT_OK; 10086 switches between the phone and e-mail
 * password screens (see r_2.onLoginResult). A Google account is signed in on the app's server
 * through LoginViewModel; its answer is handled by ActionDispatcher kind 17.
 */
class LoginDialogActivity : BasePageActivity<LoginLikeBinding>() {

    @JvmField var source: String? = null
    @JvmField var loadingDialog: DialogFragment? = null
    @JvmField var viewModel: LoginViewModel? = null

    /** The Google sign-in options (mode 0) and the client built from them (mode 1). */
    val googleSignInOptions = lazy { GoogleSignInProvider(this, 0).invoke() }
    val googleSignInClient = lazy { GoogleSignInProvider(this, 1).invoke() }

    @JvmField var launcher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), com.google.android.exoplayer2.MultiCallback(this, 0))

    @JvmField var googleLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onGoogleResult(it) }

    override fun getViewBinding(): LoginLikeBinding = LoginLikeBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        source = intent.getStringExtra("source")
        val vm = ViewModelProvider(this)[LoginViewModel::class.java]
        viewModel = vm
        @Suppress("UNCHECKED_CAST")
        (vm.loginResultView as LiveData<Any?>).observe(this) { ActionDispatcher(this, 17).invoke(it) }

        binding.llClose.setOnClickListener { finish() }
        binding.viewBlank.setOnClickListener { finish() }
        binding.btnGpLogin.setOnClickListener {
            googleLauncher?.launch((googleSignInClient.value as GoogleSignInClient).signInIntent)
        }
        binding.btnEmailLogin.setOnClickListener {
            val intent = Intent(this, LoginEmailPwdActivity::class.java)
            intent.putExtra("source", source)
            launcher?.launch(intent)
        }
    }

    /** A Google account with an id token is signed in on the server; a cancel or failure does nothing. */
    fun onGoogleResult(result: ActivityResult) {
        val account: GoogleSignInAccount = try {
            GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java)
        } catch (e: ApiException) {
            return
        } ?: return
        val token = account.idToken ?: return
        if (loadingDialog == null) loadingDialog = LoadingDialog()
        loadingDialog?.show(supportFragmentManager, "LoginDialogActivity")
        val body = JsonObject()
        body.addProperty("channel", "GOOGLE")
        body.addProperty("idToken", token)
        viewModel?.login(body, "GOOGLE")
    }
}
