/*
 * Handles taps in a vertical operate content list. A row tap plays that content, and a tap on the
 * album label reports a scene event for its album. Both first store the whole list as a playlist
 * in AppUtils2 and report the click through the OperateItemProvider. Only child clicks pass a
 * two-second repeat filter, whose state lives in MediaUtils.
 */
package com.transsion.fm.home.operate.provider

import adapterlistener.ItemChildClickListener
import adapterlistener.ItemClickListener
import android.view.View
import com.transsion.base.common.data.bean.Content
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.base.deps.utils.toPlaylist
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.player.api.SceneParams
import app.utils.AppUtils2
import app.media.MediaUtils
import adapter.ItemAdapter

class ContentClickListener(
    private val item: OperateItem,
    private val listener: OperateItemProvider,
) : ItemChildClickListener, ItemClickListener {
    override fun onItemChildClick(adapter: ItemAdapter, view: View, position: Int) {
        // Ignore repeated clicks on the same view within 2 seconds
        val curId = view.id
        if (MediaUtils.counter != curId) {
            MediaUtils.counter = curId
            MediaUtils.lastTimestamp = System.currentTimeMillis()
        } else {
            if (System.currentTimeMillis() - MediaUtils.lastTimestamp > 2000) {
                MediaUtils.counter = curId
                MediaUtils.lastTimestamp = System.currentTimeMillis()
            } else {
                return
            }
        }
        // This local item is the adapter row and shadows the field, which the branch reaches as
        // this.item; rows that are not Content are ignored.
        val item = adapter.data.getOrNull(position)
        when (view.id) {
            R.id.tv_belong_to_album -> {
                if (item is Content) {
                    AppUtils2.operateContentListVerticalList =
                        ArrayList<SceneCacheData>(this.item.contentItems?.mapNotNull { it.toPlaylist() }.orEmpty())
                    PlayNavigator.reportSceneEvent(
                        item.sound?.belongToAlbum?.albumId,
                        item.sound?.ops,
                        sceneParams = SceneParams("scene_operate_content_list_v", true, true, true, false, true)
                    )
                    listener.reportItemClick(
                        item,
                        position,
                        this.item,
                        ReportModuleType.BELONG_TO_ALBUM.value
                    )

                }
            }
        }
    }

    override fun onItemClick(adapter: ItemAdapter, view: View, position: Int) {
        AppUtils2.operateContentListVerticalList =
            ArrayList<SceneCacheData>(item.contentItems?.mapNotNull { it.toPlaylist() }.orEmpty())
        // position indexes item.contentItems directly, so adapter rows must line up with it; a
        // null list does nothing.
        item.contentItems?.get(position)?.let { content ->
            PlayNavigator.playContent(
                content,
                item.title,
                "operate",
                SceneParams("scene_operate_content_list_v", true, true, true, false, true)
            )
            listener.reportItemClick(
                content,
                position,
                item,
                ReportModuleType.ITEM.value
            )
        }
    }
}
