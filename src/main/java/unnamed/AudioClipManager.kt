package unnamed

import android.content.Context
import com.daldalia.audio.waveformviewdemo.undoredo.Command
import com.daldalia.audio.waveformviewdemo.undoredo.CommandOperate
import com.daldalia.audio.waveformviewdemo.undoredo.OperateResult

/**
 * The edit commands of one clip session, with undo and redo. Positions are milliseconds of the
 * original recording. split adds a cut point; delete removes a span, and the cut point at the
 * span's start stops being drawn (needRender false) while the span is deleted. Undo takes back
 * the last command and answers with its revoke operation; redo applies the last undone one again.
 * A new command clears the redo list.
 */
class AudioClipManager private constructor() {

    private val applied = ArrayList<Command>()
    private val undone = ArrayList<Command>()
    /** Cut commands hidden by each delete command, restored when the delete is undone. */
    private val hiddenCuts = java.util.IdentityHashMap<Command, Command>()

    fun split(position: Long) {
        apply(Command(CommandOperate.COMMAND_CUT, position, position))
        undone.clear()
    }

    fun delete(start: Long, end: Long) {
        apply(Command(CommandOperate.COMMAND_DELETE, start, end))
        undone.clear()
    }

    fun canUndo(): Boolean = applied.isNotEmpty()

    fun canRedo(): Boolean = undone.isNotEmpty()

    /** Takes back the last command; with nothing to undo the result carries COMMAND_NONE. */
    fun undo(): OperateResult {
        if (applied.isEmpty()) {
            return OperateResult(Command(), hasBackCommand = false, hasForwardCommand = canRedo())
        }
        val command = applied.removeAt(applied.size - 1)
        hiddenCuts.remove(command)?.needRender = true
        undone.add(command)
        val revoke = when (command.commandOperate) {
            CommandOperate.COMMAND_CUT -> CommandOperate.COMMEND_CUT_REVOKE
            CommandOperate.COMMAND_DELETE -> CommandOperate.COMMAND_DELETE_REVOKE
            else -> command.commandOperate
        }
        return OperateResult(Command(revoke, command.startPos, command.endPos), canUndo(), canRedo())
    }

    /** Applies the last undone command again; with nothing to redo the result carries COMMAND_NONE. */
    fun redo(): OperateResult {
        if (undone.isEmpty()) {
            return OperateResult(Command(), hasBackCommand = canUndo(), hasForwardCommand = false)
        }
        val command = undone.removeAt(undone.size - 1)
        apply(command)
        return OperateResult(Command(command.commandOperate, command.startPos, command.endPos), canUndo(), canRedo())
    }

    /** Copies of the applied commands in the order they were made. */
    fun getCommands(): ArrayList<Command> {
        val list = ArrayList<Command>(applied.size)
        for (command in applied) {
            list.add(command.copy())
        }
        return list
    }

    private fun apply(command: Command) {
        if (command.commandOperate == CommandOperate.COMMAND_DELETE) {
            val cut = applied.firstOrNull {
                it.commandOperate == CommandOperate.COMMAND_CUT && it.needRender && it.startPos == command.startPos
            }
            if (cut != null) {
                cut.needRender = false
                hiddenCuts[command] = cut
            }
        }
        applied.add(command)
    }

    companion object {
        /** A manager for a new clip session: each call starts with no commands. */
        @JvmStatic
        fun getInstance(context: Context): AudioClipManager = AudioClipManager()
    }
}
