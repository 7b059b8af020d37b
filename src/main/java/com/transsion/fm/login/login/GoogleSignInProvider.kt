/*
 * Supplies Google sign-in objects as a no-argument function returning Any, so callers must cast
 * the result. A non-zero mode reads the activity's googleSignInOptions value, so that value must
 * already hold options built by mode 0.
 */
package com.transsion.fm.login.login

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.transsion.fm.login.R
import kotlin.jvm.functions.Function0

// Mode 0 builds the Google sign-in options, any other mode builds the sign-in client.
class GoogleSignInProvider(activity: LoginDialogActivity, val mode: Int) :
    Function0<Any> {
    val activity: LoginDialogActivity

    init {
        this.activity = activity
    }

    /**
     * The cast in the else branch throws ClassCastException when googleSignInOptions.value is not
     * a GoogleSignInOptions.
     */
    override operator fun invoke(): Any {
        when (mode) {
            0 -> return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.google_client_token))
                .requestEmail()
                .requestProfile()
                .build()

            else -> return GoogleSignIn.getClient(
                activity,
                activity.googleSignInOptions.value as GoogleSignInOptions
            )
        }
    }
}
