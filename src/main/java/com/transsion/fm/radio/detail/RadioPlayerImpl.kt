package com.transsion.fm.radio.detail

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.therouter.TheRouter
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.radio.detail.activity.RadioDetailActivity
import radio.RadioPlayer

/**
 * The radio module's service, found through ServiceLocator (META-INF/services/radio.RadioPlayer).
 * A radio tapped in a list, or its name on the player, opens the radio's page, which plays it
 * when nothing else plays; the player's programme cards open the radio's schedule.
 */
class RadioPlayerImpl : RadioPlayer {

    /**
     * The page's route keys (see its __TheRouter__Autowired); it takes its id from the subject.
     * Opened from the activity on top, or from the application in a new task when none is.
     */
    override fun play(subjectJson: String, ops: String, from: String?, sceneParams: SceneParams) {
        val extras = Bundle()
        extras.putString("subject_json", subjectJson)
        extras.putString("ops", ops)
        extras.putString("from", from)
        extras.putParcelable("sceneParams", sceneParams)
        ActivityUtils.startActivity(extras, RadioDetailActivity::class.java)
    }

    override fun reportSchedule(subjectId: String, radioId: String, ops: String?, pageName: String) {
        openRadio(subjectId, radioId, ops, pageName)
    }

    /** The schedule page's route keys, as the radio's page opens it. */
    override fun openRadio(subjectId: String, radioId: String, ops: String?, pageName: String) {
        TheRouter.build("/radio/schedule")
            .withString("subject_id", subjectId)
            .withString("radio_id", radioId)
            .withString("ops", ops)
            .withString("from", pageName)
            .navigation()
    }
}
