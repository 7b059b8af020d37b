package keyevent

import androidx.compose.ui.input.key.Key

/** Turns Android key codes into Compose keys. */
object KeyCodes {
    @JvmStatic
    fun toKey(keyCode: Int): Key = Key(keyCode)
}
