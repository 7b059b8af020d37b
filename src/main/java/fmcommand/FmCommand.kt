package fmcommand

import android.content.ContentValues
import com.dorverix.crossprocess.ProcessMessenger

/** Sends a numbered command (with optional values) to the FM radio server process. */
object FmCommand {
    @JvmStatic
    fun send(cmd: Int, values: ContentValues?): Int =
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", cmd, values)
}
