package command

import android.content.ContentValues

/** Hands a client command ("p_cmd_id" and its values) to this process's command handlers. */
object CommandDispatcher {
    @JvmStatic
    fun dispatchCommand(values: ContentValues?) = app.utils.AppUtils2.dispatchCommand(values)
}
