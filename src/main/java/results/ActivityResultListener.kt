package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** The result of a screen started for one (the login screen's result); the value is an ActivityResult. */
interface ActivityResultListener : ActivityResultCallback<ActivityResult> {
    fun onLoginResult(value: Any?)

    override fun onActivityResult(result: ActivityResult) = onLoginResult(result)
}
