package result

import androidx.annotation.StringRes

/** Shows [messageRes] as a failure notice. */
data class FailedResult(@StringRes val messageRes: Int) : ResultEvent()
