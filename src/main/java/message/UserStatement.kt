package message

import androidx.annotation.StringRes

/** A player event asking the page to show a message that stays (e.g. the auto-play countdown failed). */
class UserStatement(@StringRes val messageResId: Int)
