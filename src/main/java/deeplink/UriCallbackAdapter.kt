package deeplink

import android.net.Uri

class UriCallbackAdapter(val viewModel: DeeplinkViewModel, val kind: Int) : (Uri, Uri) -> Unit {

    // Every callback kind marks the deeplink as finished.
    override fun invoke(uri: Uri, uri1: Uri) {
        when (kind) {
            0 -> viewModel.finishedLiveData.l(true)
            else -> viewModel.finishedLiveData.l(true)
        }
    }
}
