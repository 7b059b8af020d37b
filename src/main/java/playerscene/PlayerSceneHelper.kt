package playerscene

import app.utils.AppUtils2
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.fm.player.api.SceneParams
import com.transsion.player.player.viewmodel.AudioPlayerViewModel
import com.transsion.player.player.viewmodel.GlobalViewModelHolder

/** What a screen that opens the player for a scene reads: the scene's cached lists and the player. */
object PlayerSceneHelper {

    /** The scene's shared list, keeping only its scene entries; null when the scene has none. */
    @JvmStatic
    fun getSceneCacheData(params: SceneParams): List<SceneCacheData>? =
        AppUtils2.getListForScene(params)?.filterIsInstance<SceneCacheData>()

    /** The app-wide player view model. */
    @JvmStatic
    fun getPlayerViewModel(): AudioPlayerViewModel = GlobalViewModelHolder.getPlayerViewModel()
}
