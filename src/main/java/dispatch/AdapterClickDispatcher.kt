package dispatch

import adapter.ItemAdapter
import adapterlistener.ItemClickListener
import android.view.View
import app.utils.AppUtils2
import com.transsion.base.common.data.bean.Content
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.base.deps.utils.toPlaylist
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.provider.OperateItemProvider
import com.transsion.fm.player.api.SceneParams

/**
 * A row click in an operate module's horizontal content grid ([kind] 9, the only one its provider
 * sets): the module's items become the play queue of the grid's scene, the tapped content plays,
 * and the click is reported with the module.
 */
class AdapterClickDispatcher(
    private val adapter: ItemAdapter,
    private val kind: Int,
    private val item: OperateItem,
    private val provider: OperateItemProvider,
) : ItemClickListener {

    override fun onItemClick(adapter: ItemAdapter, view: View, position: Int) {
        // An out-of-range position or a row that is not a Content does nothing.
        val content = this.adapter.data.getOrNull(position) as? Content ?: return
        AppUtils2.operateContentList =
            ArrayList<SceneCacheData>(item.contentItems?.mapNotNull { it.toPlaylist() }.orEmpty())
        PlayNavigator.playContent(
            content,
            item.title,
            "operate",
            SceneParams("scene_operate_content_list", true, true, true, false, true)
        )
        provider.reportItemClick(content, position, item, ReportModuleType.ITEM.value)
    }
}
