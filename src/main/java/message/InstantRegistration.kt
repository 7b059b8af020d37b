package message

import androidx.annotation.StringRes

/** A player event asking the page for a short message right away (e.g. the radio failed to play). */
class InstantRegistration(@StringRes val messageResId: Int)
