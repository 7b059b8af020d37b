package toast

import androidx.annotation.StringRes

/** A one-off toast a view model asks its screen to show: the text's string resource. */
data class ToastMessage(@StringRes val resId: Int)
