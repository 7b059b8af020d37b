/*
 * Maps a key event to a text-editing command through two tables. The Ctrl table is checked first
 * and its answer is final even when it is null; the plain table handles every other key. Only the
 * Ctrl and Shift states are read, so other modifiers such as Alt leave the mapping unchanged.
 */
package androidx.compose.foundation.text

import android.view.KeyEvent
import keyevent.KeyCodes
import keyevent.KeyCommand

/**
 * The default key mapping [a]: Ctrl with a letter uses the clipboard or undoes, Ctrl with an
 * arrow moves by word or paragraph, and the plain keys move, page, delete or break lines. Shift
 * turns each move into a selection.
 */
object DefaultKeyMapper {
    @JvmField
    val a: KeyCommandMapper = object : KeyCommandMapper {
        override fun r(event: KeyEvent): KeyCommand? {
            val key = KeyCodes.toKey(event.keyCode)
            val shift = event.isShiftPressed
            // Every path inside this branch returns, so Ctrl+Enter or Ctrl+Tab yields null rather
            // than NEW_LINE or TAB.
            if (event.isCtrlPressed) {
                return when (key) {
                    EditingKeys.c -> KeyCommand.COPY
                    EditingKeys.v -> KeyCommand.PASTE
                    EditingKeys.x -> KeyCommand.CUT
                    EditingKeys.a -> KeyCommand.SELECT_ALL
                    EditingKeys.y -> KeyCommand.REDO
                    // Ctrl+Shift+Z and Ctrl+Y both give REDO; only unshifted Ctrl+Z undoes.
                    EditingKeys.z -> if (shift) KeyCommand.REDO else KeyCommand.UNDO
                    EditingKeys.i -> if (shift) KeyCommand.SELECT_LEFT_WORD else KeyCommand.LEFT_WORD
                    EditingKeys.j -> if (shift) KeyCommand.SELECT_RIGHT_WORD else KeyCommand.RIGHT_WORD
                    EditingKeys.up -> if (shift) KeyCommand.SELECT_PREV_PARAGRAPH else KeyCommand.PREV_PARAGRAPH
                    EditingKeys.down -> if (shift) KeyCommand.SELECT_NEXT_PARAGRAPH else KeyCommand.NEXT_PARAGRAPH
                    // With Ctrl held, Home and End map to HOME and END instead of the line-start
                    // and line-end commands the plain table uses.
                    EditingKeys.k -> if (shift) KeyCommand.SELECT_HOME else KeyCommand.HOME
                    EditingKeys.moveEnd -> if (shift) KeyCommand.SELECT_END else KeyCommand.END
                    // Ctrl+Backspace deletes the previous word, while plain Backspace deletes one
                    // character.
                    EditingKeys.backspace -> KeyCommand.DELETE_PREV_WORD
                    EditingKeys.delete -> KeyCommand.DELETE_NEXT_WORD
                    else -> null
                }
            }
            // This table is reached only without Ctrl. Shift picks the SELECT_ variant of each
            // move, so Shift+Left gives SELECT_LEFT_CHAR.
            return when (key) {
                EditingKeys.i -> if (shift) KeyCommand.SELECT_LEFT_CHAR else KeyCommand.LEFT_CHAR
                EditingKeys.j -> if (shift) KeyCommand.SELECT_RIGHT_CHAR else KeyCommand.RIGHT_CHAR
                EditingKeys.up -> if (shift) KeyCommand.SELECT_UP else KeyCommand.UP
                EditingKeys.down -> if (shift) KeyCommand.SELECT_DOWN else KeyCommand.DOWN
                EditingKeys.pageUp -> if (shift) KeyCommand.SELECT_PAGE_UP else KeyCommand.PAGE_UP
                EditingKeys.pageDown -> if (shift) KeyCommand.SELECT_PAGE_DOWN else KeyCommand.PAGE_DOWN
                EditingKeys.k -> if (shift) KeyCommand.SELECT_LINE_START else KeyCommand.LINE_START
                EditingKeys.moveEnd -> if (shift) KeyCommand.SELECT_LINE_END else KeyCommand.LINE_END
                // Both Enter keys give NEW_LINE whether or not Shift is held.
                EditingKeys.enter, EditingKeys.numPadEnter -> KeyCommand.NEW_LINE
                EditingKeys.backspace -> KeyCommand.DELETE_PREV_CHAR
                EditingKeys.delete -> KeyCommand.DELETE_NEXT_CHAR
                EditingKeys.tab -> KeyCommand.TAB
                // The dedicated Copy, Paste and Cut keys act only without Ctrl; with Ctrl held
                // they fall to the Ctrl table's else branch and give null.
                EditingKeys.copy -> KeyCommand.COPY
                EditingKeys.paste -> KeyCommand.PASTE
                EditingKeys.cut -> KeyCommand.CUT
                else -> null
            }
        }
    }
}
