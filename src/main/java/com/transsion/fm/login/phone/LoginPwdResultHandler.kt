/*
 * Handles the results of activity launches made by LoginPwdActivity, with kind picking the launch.
 * Kind 0 reads a phone credential from the hint picker and checks the number on IO, posting the
 * outcome to the view model's phoneCheckResult. Kind 1 passes a picked Country to the activity.
 * Any other kind finishes the activity with an OK result.
 */
package com.transsion.fm.login.phone

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.credentials.Credential
import com.transsion.fm.login.api.bean.Country
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable

class LoginPwdResultHandler(
    private val activity: LoginPwdActivity,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // phone number picked from the credential hint
            0 -> {
                // -1 is Activity.RESULT_OK. A cancelled picker skips all parsing.
                if (result.resultCode == -1) {
                    val intent: Intent? = result.data
                    if (intent != null) {
                        val credential =
                            intent.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")
                        val id = credential?.id
                        if (id != null) {
                            val viewModel = activity.viewModel
                            // Without a view model the picked number is dropped silently.
                            if (viewModel != null) {
                                viewModel.viewModelScope.launch(Dispatchers.IO) {
                                    viewModel.phoneCheckResult.postValue(PhoneNumberHelper.check(id))
                                }
                            }
                        }
                    }
                }
                // Set whatever the outcome, so a cancelled hint or a credential with no id still
                // counts as handled.
                activity.hintHandled = true
            }
            // country picked from the country list
            1 -> {
                if (result.resultCode == -1) {
                    val intent: Intent? = result.data
                    if (intent != null) {
                        val serializableExtra: Serializable? = intent.getSerializableExtra("countryCode")
                        // An extra of any other type, or a missing one, leaves the country
                        // unchanged.
                        if (serializableExtra is Country) {
                            activity.updateCountry(serializableExtra)
                        }
                    }
                }
            }
            else -> {
                if (result.resultCode == -1) {
                    // Passes the OK on to whoever launched this activity before closing it.
                    activity.setResult(-1)
                    activity.finish()
                }
            }
        }
    }
}
