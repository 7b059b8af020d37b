/*
 * Plays radio subjects on the shared GlobalAudioPlayer with the same same-subject handling as the
 * audio controller, but a new subject is simply loaded with setDataSource() and played, with no
 * resume position, caching or loading callback.
 */
package app.player4

import androidx.dynamicanimation.animation.MultiRoleBase
import app.support.AppLogUtils
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.vm.PlayerEventListener

class RadioPlayController(playerListener: PlayerEventListener) : MultiRoleBase(playerListener) {

    override fun x(): String {
        return "Radio"
    }

    override fun L(currentSubject: PlayerSubject, url: String, forceSetDataSource: Boolean) {
        val playerState = GlobalAudioPlayer.playbackState
        //如果当前播放的就是新的播放的subject
        if (playerState?.subjectId == currentSubject.subjectId) {
            //如果当前播放的播放源是新的要播放的播放源，不需要重新设置
            if (W(currentSubject)) {
                // Only a forced request reloads the current source; otherwise a playing source is
                // kept, an errored or completed one is reloaded, and any other state calls
                // ensurePlaySession() before play().
                if (forceSetDataSource) {
                    val item = MultiRoleBase.o(currentSubject)
                    AppLogUtils.logError("Radio", "【play】forceSetDataSource url:${item.uri}", false)
                    GlobalAudioPlayer.setDataSource(item, url)
                    GlobalAudioPlayer.play()
                    return
                }
                if (GlobalAudioPlayer.isPlaying()) {
                    AppLogUtils.logError("Radio", "【play】same url, already play do nothing", false)
                } else {
                    //失败和播放完成状态，需要重新设置播放源
                    if (playerState?.playerCallbackState == GlobalAudioPlayer.PlayerCallbackState.ON_ERROR
                        || playerState?.playerCallbackState == GlobalAudioPlayer.PlayerCallbackState.ON_COMPLETE
                    ) {
                        AppLogUtils.logError("Radio", "【play】same url, setDataSource go play", false)
                        val item = MultiRoleBase.o(currentSubject)
                        GlobalAudioPlayer.setDataSource(item, url)
                    } else {
                        AppLogUtils.logError("Radio", "【play】same url, but pause go play", false)
                        GlobalAudioPlayer.ensurePlaySession()
                    }
                    GlobalAudioPlayer.play()
                }
                return
            }
        }
        // Reached for a different subject or when W(currentSubject) is false; an empty uri is
        // logged and nothing is played.
        val item = MultiRoleBase.o(currentSubject)
        if(item.uri.isEmpty()) {
            AppLogUtils.logError("Radio", "【play】fail: url is empty", false)
            return
        }
        AppLogUtils.logError("Radio", "【play】set source url:${item.uri}, go play", false)

        // No seekTo() follows, so no saved position is applied before play().
        GlobalAudioPlayer.setDataSource(item, url)
        GlobalAudioPlayer.play()
    }
}
