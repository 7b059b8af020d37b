/*
 * Each value wraps one Android key code, and the default key mapper compares the converted key of
 * every event against these values. Modifiers such as Shift and Ctrl are not part of any key.
 */
package androidx.compose.foundation.text

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key

/** The keys that text editing maps: arrows, home/end, paging, editing and clipboard letters. */
object EditingKeys {
    val i = Key(KeyEvent.KEYCODE_DPAD_LEFT)
    val j = Key(KeyEvent.KEYCODE_DPAD_RIGHT)
    /**
     * These are the MOVE_HOME and MOVE_END codes, not KEYCODE_HOME, which is the system Home
     * button.
     */
    val k = Key(KeyEvent.KEYCODE_MOVE_HOME)
    val moveEnd = Key(KeyEvent.KEYCODE_MOVE_END)
    val up = Key(KeyEvent.KEYCODE_DPAD_UP)
    val down = Key(KeyEvent.KEYCODE_DPAD_DOWN)
    val pageUp = Key(KeyEvent.KEYCODE_PAGE_UP)
    val pageDown = Key(KeyEvent.KEYCODE_PAGE_DOWN)
    val enter = Key(KeyEvent.KEYCODE_ENTER)
    val numPadEnter = Key(KeyEvent.KEYCODE_NUMPAD_ENTER)
    /**
     * KEYCODE_DEL is Backspace, which deletes before the cursor; FORWARD_DEL deletes after it.
     */
    val backspace = Key(KeyEvent.KEYCODE_DEL)
    val delete = Key(KeyEvent.KEYCODE_FORWARD_DEL)
    val tab = Key(KeyEvent.KEYCODE_TAB)
    val a = Key(KeyEvent.KEYCODE_A)
    val c = Key(KeyEvent.KEYCODE_C)
    val v = Key(KeyEvent.KEYCODE_V)
    val x = Key(KeyEvent.KEYCODE_X)
    val y = Key(KeyEvent.KEYCODE_Y)
    val z = Key(KeyEvent.KEYCODE_Z)
    val copy = Key(KeyEvent.KEYCODE_COPY)
    val paste = Key(KeyEvent.KEYCODE_PASTE)
    val cut = Key(KeyEvent.KEYCODE_CUT)
}
