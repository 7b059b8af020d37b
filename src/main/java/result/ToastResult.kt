package result

import androidx.annotation.StringRes

/** Shows [messageRes] as a toast. */
data class ToastResult(@StringRes val messageRes: Int) : ResultEvent()
