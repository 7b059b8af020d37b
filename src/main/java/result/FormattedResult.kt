package result

import androidx.annotation.StringRes

/** Shows [messageRes] as a formatted notice; the screen then moves on to the next item. */
data class FormattedResult(@StringRes val messageRes: Int) : ResultEvent()
