package androidx.compose.foundation.text

import android.view.KeyEvent
import keyevent.KeyCommand

/** Maps a key press to the text command it stands for, or null when it stands for none. */
interface KeyCommandMapper {
    fun r(event: KeyEvent): KeyCommand?
}
