package radio

import com.transsion.fm.player.api.SceneParams

/**
 * The radio module's play service, looked up through ServiceLocator by the player cards and the
 * home content: plays a radio subject handed over as JSON and reports the schedule exposure.
 */
interface RadioPlayer {
    fun play(subjectJson: String, ops: String, from: String?, sceneParams: SceneParams)

    fun reportSchedule(subjectId: String, radioId: String, ops: String?, pageName: String)

    /** Opens the radio's page on the program radioId names ("" for the radio's own). */
    fun openRadio(subjectId: String, radioId: String, ops: String?, pageName: String)
}
