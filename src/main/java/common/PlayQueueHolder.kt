package common

/**
 * The listen-now dialog's play queue, kept in the shared scene lists of app.utils (scene
 * "scene_listen_now_dialog") for the player that the dialog opens.
 */
object PlayQueueHolder {
    @Suppress("UNCHECKED_CAST")
    var queue: ArrayList<out Any?>?
        get() = app.utils.AppUtils2.listenNowDialogList
        set(value) {
            app.utils.AppUtils2.listenNowDialogList = value as ArrayList<Any?>?
        }
}
