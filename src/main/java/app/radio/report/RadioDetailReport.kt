/*
 * Builds parameter maps for browse and click events on the online radio detail page and sends them
 * to AnalyticsReporter, logging each one at debug level. Each report starts from buildBaseParams,
 * which reads the shared mutable entranceSubjectId. When an item is given, putItemInfo adds its
 * fields. Those fields come from getAlbumInfo when the item has content, and from the item itself
 * otherwise. Set entranceSubjectId and defaultOps before reporting, because both are read when
 * each event is built.
 */
package app.radio.report

import app.analytics4.AnalyticsReporter
import app.support.AppLogUtils
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.fm.radio.detail.model.ContentItem

object RadioDetailReport {

    /**
     * Default entrance_subject_id for every report; a non-null subjectId argument replaces it for
     * that one event.
     */
    var entranceSubjectId = ""
    /**
     * Fallback ops, used when an item's ops is blank, when the item has no content, and for clicks
     * without an item.
     */
    var defaultOps = ""

    fun reportBrowse(
        item: ContentItem,
        pageTabName: String?,
        sceneType: String?,
        position: Int,
        recommendBy: String? = null,
        subjectId: String? = null
    ) {
        val params = buildBaseParams(pageTabName, sceneType)
        subjectId?.let { params["entrance_subject_id"] = it }

        item.putItemInfo(params, recommendBy)
        params["position"] = position.toString()
        AppLogUtils.logDebug("RadioDetailReport", "RadioDetailReport browse = $params", false)
        AnalyticsReporter.reportBrowse(
            "/home/online_radio_detail",
            params
        )
    }

    @JvmStatic
    fun reportClick(
        moduleName: String?,
        pageTabName: String?,
        sceneType: String?,
        position: Int? = null,
        item: ContentItem? = null,
        recommendBy: String? = null,
        subjectId: String? = null
    ) {
        val params = buildBaseParams(pageTabName, sceneType)
        params["module_name"] = moduleName
        position?.let {
            params["position"] = it.toString()
        }
        item?.putItemInfo(params, recommendBy)
        subjectId?.let { params["entrance_subject_id"] = it }
        // When an item is given, putItemInfo has already set ops, so this applies only to clicks
        // without an item.
        if (item == null) {
            params["ops"] = defaultOps
        }
        AppLogUtils.logDebug("RadioDetailReport", "RadioDetailReport click = $params", false)
        AnalyticsReporter.reportClick("/home/online_radio_detail", params)
    }

    /**
     * Returns a new map on each call, so events never share params; a null tab name or scene type
     * becomes an empty string.
     */
    private fun buildBaseParams(
        pageTabName: String?,
        sceneType: String?,
    ) = hashMapOf<String, String?>(
        "entrance_subject_id" to entranceSubjectId,
        "page_tab_name" to (pageTabName ?: ""),
        "opt_type" to (sceneType ?: "")
    )


    private fun ContentItem.putItemInfo(params: HashMap<String, String?>, recommendBy: String?) {
        // Without content, the item's own id is the subject and recommendBy stands in as the
        // subject type.
        val itemInfo = content?.let {
            it.getAlbumInfo(this, recommendBy)
        } ?: run {
            ItemInfo(
                subjectId = id,
                subjectType = recommendBy ?: "",
                albumId = subject?.belongToAlbum?.albumId ?: "",
                deeplink = "",
                ops = defaultOps
            )
        }
        params["subject_id"] = itemInfo.subjectId
        params["subject_type"] = itemInfo.subjectType
        params["album_id"] = itemInfo.albumId
        params["deeplink"] = itemInfo.deeplink
        params["ops"] = if (itemInfo.ops.isBlank()) defaultOps else itemInfo.ops
    }

    private fun Content.getAlbumInfo(
        item: ContentItem,
        recommendBy: String?
    ): ItemInfo {
        val isAlbum = contentType == ContentType.ALBUM.value
        // Album ops first, then the sound's ops, else empty
        val ops = this.album?.ops.orEmpty().ifBlank { this.sound?.ops.orEmpty().ifBlank { "" } }
        val deeplink = deepLinkItem?.deepLink ?: ""
        return if (isAlbum) {
            // An empty sound subjectId, such as "", becomes null here, so the item id is used
            // instead.
            val sId = sound?.subjectId.orEmpty().ifEmpty { null } ?: item.id
            // Album rows leave subject_type empty when the sound has none, while the non-album
            // branch falls back to recommendBy.
            val sType = this.sound?.subjectType?.toString() ?: ""
            val albumId = this.album?.albumId ?: ""
            ItemInfo(subjectId = sId, subjectType = sType, albumId = albumId, deeplink = deeplink, ops = ops)
        } else {
            val sId = sound?.subjectId.orEmpty().ifEmpty { null } ?: item.id
            val sType = sound?.subjectType?.toString().orEmpty().ifEmpty { recommendBy.orEmpty() }
            val albumId = sound?.belongToAlbum?.albumId.orEmpty()
            ItemInfo(subjectId = sId, subjectType = sType, albumId = albumId, deeplink = deeplink, ops = ops)
        }
    }

}
