package radio

import com.transsion.fm.player.api.SceneParams

/**
 * The radio module's service, looked up through ServiceLocator by the player cards and the home
 * content: opens a radio subject handed over as JSON on the radio's page, and the radio's schedule.
 */
interface RadioPlayer {
    fun play(subjectJson: String, ops: String, from: String?, sceneParams: SceneParams)

    fun reportSchedule(subjectId: String, radioId: String, ops: String?, pageName: String)

    /** Opens the radio's schedule on the program radioId names ("" for the radio's own). */
    fun openRadio(subjectId: String, radioId: String, ops: String?, pageName: String)
}
