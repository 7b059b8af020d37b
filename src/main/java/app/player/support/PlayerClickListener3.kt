/*
 * Handles one click on a radio player page, choosing the action from the integer code given at
 * construction. Code 0 moves the player view model to the previous page, and code 1 finishes the
 * player activity. Codes 2 to 7 call methods on the callback. Any other code reports a detail
 * click and plays the current page's subject.
 */
package app.player.support

import android.view.View
import androidx.dynamicanimation.animation.MultiRoleBase
import radio.RadioPlayer
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.ServiceLocator
import com.transsion.fm.appplayer.PlayerActivity
import com.transsion.fm.appplayer.PlayerControls
import com.transsion.fm.player.api.SceneParams
import player.report.PlayerReport

class PlayerClickListener3(val provider: RadioProviderAdapter, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Each branch casts callback with as, so a callback of the wrong type throws
                // ClassCastException when clicked.
                val vm = (provider.callback as PlayerControls).activity.playerVM
                vm.playPrevPage()
            }

            1 -> {
                val activity = (provider.callback as MultiRoleBase).b as PlayerActivity
                activity.finish()
            }

            2 -> (provider.callback as MultiRoleBase).V()
            3 -> (provider.callback as MultiRoleBase).Y()
            4 -> (provider.callback as MultiRoleBase).M()
            5 -> (provider.callback as MultiRoleBase).N()
            6 -> (provider.callback as MultiRoleBase).B()
            7 -> (provider.callback as MultiRoleBase).X()
            else -> {
                val activity = (provider.callback as PlayerControls).activity
                val model = activity.playerVM.currentPageModel()
                // The report is sent before the checks below, so it fires even when playback is
                // then skipped. If no page is current, it carries a null subject.
                PlayerReport.reportClick(
                    model?.currentSubject(),
                    "detail",
                    null,
                )
                val model1 = activity.playerVM.currentPageModel()
                if (model1 == null) {
                    return
                }
                val subject = model1.currentSubject() ?: return
                // Playback needs a current page, its subject and a registered RadioPlayer. If any
                // of these is missing, the click ends silently.
                val player = ServiceLocator.get(RadioPlayer::class.java) ?: return
                // The subject is sent as Gson JSON, and a missing ops value is sent as an empty
                // string.
                val itemJson = GsonUtils.toJson(subject)
                val ops = subject.ops ?: ""
                player.play(
                    itemJson,
                    ops,
                    activity.mFrom,
                    SceneParams(
                        "scene_player",
                        true,
                        true,
                        true,
                        false,
                        true,
                    ),
                )
            }
        }
    }
}
