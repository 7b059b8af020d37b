package androidx.compose.foundation.text

import android.view.KeyEvent
import keyevent.KeyCodes
import keyevent.KeyCommand

/**
 * The default key mapping [a]: Ctrl with a letter uses the clipboard or undoes, Ctrl with an
 * arrow moves by word or paragraph, and the plain keys move, page, delete or break lines. Shift
 * turns each move into a selection.
 */
object o_2 {
    @JvmField
    val a: m_2 = object : m_2 {
        override fun r(event: KeyEvent): KeyCommand? {
            val key = KeyCodes.toKey(event.keyCode)
            val shift = event.isShiftPressed
            if (event.isCtrlPressed) {
                return when (key) {
                    s_2.c -> KeyCommand.COPY
                    s_2.v -> KeyCommand.PASTE
                    s_2.x -> KeyCommand.CUT
                    s_2.a -> KeyCommand.SELECT_ALL
                    s_2.y -> KeyCommand.REDO
                    s_2.z -> if (shift) KeyCommand.REDO else KeyCommand.UNDO
                    s_2.i -> if (shift) KeyCommand.SELECT_LEFT_WORD else KeyCommand.LEFT_WORD
                    s_2.j -> if (shift) KeyCommand.SELECT_RIGHT_WORD else KeyCommand.RIGHT_WORD
                    s_2.up -> if (shift) KeyCommand.SELECT_PREV_PARAGRAPH else KeyCommand.PREV_PARAGRAPH
                    s_2.down -> if (shift) KeyCommand.SELECT_NEXT_PARAGRAPH else KeyCommand.NEXT_PARAGRAPH
                    s_2.k -> if (shift) KeyCommand.SELECT_HOME else KeyCommand.HOME
                    s_2.l_2 -> if (shift) KeyCommand.SELECT_END else KeyCommand.END
                    s_2.backspace -> KeyCommand.DELETE_PREV_WORD
                    s_2.delete -> KeyCommand.DELETE_NEXT_WORD
                    else -> null
                }
            }
            return when (key) {
                s_2.i -> if (shift) KeyCommand.SELECT_LEFT_CHAR else KeyCommand.LEFT_CHAR
                s_2.j -> if (shift) KeyCommand.SELECT_RIGHT_CHAR else KeyCommand.RIGHT_CHAR
                s_2.up -> if (shift) KeyCommand.SELECT_UP else KeyCommand.UP
                s_2.down -> if (shift) KeyCommand.SELECT_DOWN else KeyCommand.DOWN
                s_2.pageUp -> if (shift) KeyCommand.SELECT_PAGE_UP else KeyCommand.PAGE_UP
                s_2.pageDown -> if (shift) KeyCommand.SELECT_PAGE_DOWN else KeyCommand.PAGE_DOWN
                s_2.k -> if (shift) KeyCommand.SELECT_LINE_START else KeyCommand.LINE_START
                s_2.l_2 -> if (shift) KeyCommand.SELECT_LINE_END else KeyCommand.LINE_END
                s_2.enter, s_2.numPadEnter -> KeyCommand.NEW_LINE
                s_2.backspace -> KeyCommand.DELETE_PREV_CHAR
                s_2.delete -> KeyCommand.DELETE_NEXT_CHAR
                s_2.tab -> KeyCommand.TAB
                s_2.copy -> KeyCommand.COPY
                s_2.paste -> KeyCommand.PASTE
                s_2.cut -> KeyCommand.CUT
                else -> null
            }
        }
    }
}
