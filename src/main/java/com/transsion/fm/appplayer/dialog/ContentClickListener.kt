package com.transsion.fm.appplayer.dialog

import android.view.View
import app.analytics4.AnalyticsReporter
import com.google.android.exoplayer2.util.SlotHolder
import com.transsion.base.common.data.bean.Content
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.base.deps.utils.addContentParams
import com.transsion.fm.player.api.SceneParams

/**
 * A tap on an episode's "belongs to album" line in the discover list (kind 5): the album the
 * episode belongs to opens, and the click is reported with the row's sequence, tab id and
 * from_opt_id (reportParams a and b). An episode without an album opens nothing.
 */
class ContentClickListener(
    val reportParams: SlotHolder,
    val content: Content,
    val sequence: Int,
    val view: View,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val album = content.sound?.belongToAlbum ?: return
        PlayNavigator.reportSceneEvent(
            album.albumId,
            content.sound?.ops,
            sceneParams = SceneParams("scene_none", true, true, true, false, true)
        )
        val params = HashMap<String, String>()
        params["module_name"] = ReportModuleType.BELONG_TO_ALBUM.value
        params["sequence"] = sequence.toString()
        params["tabId"] = reportParams.a.toString()
        params["from_opt_id"] = (reportParams.b as String?) ?: ""
        content.addContentParams(params)
        AnalyticsReporter.reportClick("/home/discover_sub_page", params)
    }
}
