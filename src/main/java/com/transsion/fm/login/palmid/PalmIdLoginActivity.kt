/*
 * Runs a PALM login from an access token passed in the launching intent, showing a loading dialog
 * while the shared LoginViewModel posts its result to an observer. Without a token the activity
 * finishes at once.
 */
package com.transsion.fm.login.palmid

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.transsion.base.BaseActivity
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.fm.content.category.fragment.CallbackObserver
import com.transsion.fm.login.login.LoginViewModel

class PalmIdLoginActivity : BaseActivity() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val token = intent.getStringExtra("accessToken")

        if (token.isNullOrEmpty()) {
            finish()
            return
        }

        // Reusing the fragment by tag keeps a recreated activity from stacking a second loading
        // dialog.
        val dialog: DialogFragment =
            supportFragmentManager.findFragmentByTag("PalmIdLoginActivity") as? DialogFragment
                ?: LoadingDialog().also { it.show(supportFragmentManager, "PalmIdLoginActivity") }

        val loginViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[LoginViewModel::class.java]

        // The dispatcher holds the loading dialog and this activity to react to the login result.
        loginViewModel.loginResultView
            .observe(this, CallbackObserver(21, CallbackDispatcher(18, dialog, this)))

        val data = JsonObject().apply {
            addProperty("channel", "PALM")
            addProperty("accessToken", token)
        }

        // This is non-null only after a configuration change, when the retained view model is
        // already logging in, so the check keeps the request from being sent twice.
        if (lastNonConfigurationInstance == null) {
            loginViewModel.login(data, "PALM")
        }

    }
}
