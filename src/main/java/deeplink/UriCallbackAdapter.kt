package deeplink

import android.app.Activity
import android.net.Uri

class UriCallbackAdapter(val viewModel: DeeplinkViewModel, val kind: Int) : (Activity, Uri) -> Unit {

    // Every callback kind marks the deeplink as finished.
    override fun invoke(activity: Activity, uri: Uri) {
        when (kind) {
            0 -> viewModel.finishedLiveData.l(true)
            else -> viewModel.finishedLiveData.l(true)
        }
    }
}
