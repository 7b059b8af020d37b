/*
 * Handles results returned to the phone login screens, with kind choosing the owner type and the
 * action. Work happens only when the result code is -1 (Activity.RESULT_OK). Kind 0 reads a
 * Credential from the returned intent and queries its id through the fragment's view model. Kind 1
 * applies a returned Country. Kind 2 and all other kinds pass RESULT_OK on to the host activity
 * and finish it.
 */
package com.transsion.fm.login.phone

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import androidx.activity.result.ActivityResultCallback as ActivityResultListener
import com.google.android.gms.auth.api.credentials.Credential
import com.transsion.fm.login.api.bean.Country
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhoneResultCallback(
    val owner: Any,
    val kind: Int
) : ActivityResultListener<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val fragment = owner as LoginPhoneFragment
                if (result.resultCode == -1) {
                    val data = result.data
                    if (data != null) {
                        val number = data.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")?.id
                        if (number != null) {
                            val viewModel = fragment.viewModel
                            if (viewModel != null) {
                                // Check the picked phone number off the main thread
                                viewModel.viewModelScope.launch(Dispatchers.IO) {
                                    // Runs inside viewModelScope, so the query is cancelled if the
                                    // view model is cleared before it completes.
                                    viewModel.queryPhoneNum(number)
                                }
                            }
                        }
                    }
                }
                // Set even for a cancelled result or a result with no number, so this flag records
                // that a result arrived, not that it was used.
                fragment.resultHandled = true
            }
            1 -> {
                if (result.resultCode != -1) {
                    return
                }
                val data = result.data
                if (data != null) {
                    // A missing extra, or one that is not a Country, is ignored and the current
                    // country stays.
                    val country = data.getSerializableExtra("countryCode")
                    if (country is Country) {
                        (owner as LoginPhoneFragment).setCountry(country)
                    }
                }
            }
            2 -> {
                if (result.resultCode == -1) {
                    (owner as LoginPhoneFragment).activity?.apply {
                        setResult(-1)
                        finish()
                    }
                }
            }
            else -> {
                // Every kind other than 0, 1 and 2 expects the owner to be a
                // LoginPhoneCodeActivity.
                if (result.resultCode == -1) {
                    val activity: Activity = owner as LoginPhoneCodeActivity
                    activity.setResult(-1)
                    activity.finish()
                }
            }
        }
    }
}
