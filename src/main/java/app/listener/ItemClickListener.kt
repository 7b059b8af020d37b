package app.listener

import android.view.View
import app.radio.related.RelatedContentAdapter
import app.radio.report.RadioDetailReport
import app.utils.AppUtils2
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.tencent.mmkv.MMKV
import com.transsion.base.deps.player.RadioStorage
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.toPlaylist
import com.transsion.fm.player.api.SceneParams

/**
 * Row click of the radio detail's related list ([target] is its [RelatedContentAdapter]; kind 9
 * is the only kind that list sets). The sounds of all rows are stored as the player's related
 * list first, even for an out-of-range position; then the click is reported and the row's content
 * plays with every related row as the switch list.
 */
class ItemClickListener(val target: Any, val kind: Int) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val items = (target as RelatedContentAdapter).data
        val sounds = items.mapNotNull { it.content?.sound }
        (RadioStorage.radioCache.value as MMKV).putString(RadioStorage.radioRelatedKey, GsonUtils.toJson(sounds))
        if (position < 0 || position >= items.size) return
        val item = items[position]
        RadioDetailReport.reportClick(
            "item", "overview", "RELATED",
            position, item, subjectId = item.entranceSubjectId
        )
        val content = item.content ?: return
        AppUtils2.radioDetailRelatedList = items.mapNotNull { it.content?.toPlaylist() }
        PlayNavigator.playContentFrom(
            content,
            "radio_detail",
            SceneParams("scene_radio_detail_related", true, true, true, false, true)
        )
    }
}
