/*
 * Turns a button's fixed action code, set in AudioPlayerProvider.bindContent, into a call on the
 * provider's controller when the button is clicked. Each branch casts the controller to the type
 * it needs, so the controller must be both a MultiRoleBase and the PlayerCallback imported here as
 * PlayerPageController.
 */
package app.player.support

import android.view.View
import androidx.dynamicanimation.animation.MultiRoleBase
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.fm.appplayer.PlayerActionSupplier
import com.transsion.fm.appplayer.PlayerActivity
import app.timer.PlayerCallback as PlayerPageController
import com.transsion.fm.appplayer.dialog.AppAudioListDialog
import player.report.PlayerReport

class PlayerClickListener(
    val owner: AudioPlayerProvider,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Code 0 finishes the PlayerActivity reached through the controller's b property.
            0 -> ((owner.controller as MultiRoleBase).b as PlayerActivity).finish()
            1 -> (owner.controller as PlayerPageController).showDownloadOptions()
            2 -> (owner.controller as PlayerPageController).showAudioDetail()
            3 -> (owner.controller as MultiRoleBase).B()
            // The playlist click is reported before the check, so it is logged even when the
            // current page has no sub items and no dialog opens.
            4 -> {
                val activity = (owner.controller as MultiRoleBase).b as PlayerActivity
                // 上报点击列表
                PlayerReport.reportClick(activity.playerVM.currentPageModel()?.currentSubject(), "playlist", null)
                val model = activity.playerVM.currentPageModel()
                if (model != null && model.subItems.isNotEmpty()) {
                    val dialog = AppAudioListDialog().apply {
                        this.pageModel = model
                        this.onSubjectChanged = CallbackDispatcher(1, model, activity)
                        this.onPlayingChanged = PlayerActionSupplier(3, activity)
                    }
                    dialog.show(activity.supportFragmentManager, "audio_list")
                }
            }

            5 -> (owner.controller as PlayerPageController).openAlbumDetail()
            6 -> (owner.controller as PlayerPageController).openAlbumDetail()
            7 -> (owner.controller as PlayerPageController).playBackward()
            8 -> (owner.controller as PlayerPageController).playForward()
            9 -> (owner.controller as MultiRoleBase).V()
            10 -> (owner.controller as MultiRoleBase).Y()
            11 -> (owner.controller as MultiRoleBase).M()
            12 -> (owner.controller as MultiRoleBase).N()
            else -> (owner.controller as MultiRoleBase).X()
        }
    }
}
