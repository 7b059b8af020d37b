/*
 * Turns report context and item info into string maps and sends browse, click and dialog-show
 * events for the /ugc/profile page. Each report starts from the context params, adds its own keys,
 * merges the item info, logs the map and then sends it.
 */
package app.profile

import app.analytics4.AnalyticsReporter
import app.support.AppLogUtils

/** Builds the parameter maps for the UGC profile events and sends them. */
internal object ReportUtils {

    /**
     * A null item adds nothing. Null subject, album and ops become empty strings, while
     * subject_type may be stored as null.
     */
    fun putItemInfo(map: HashMap<String, String?>, item: ItemInfo?) {
        item ?: return
        map["subject_id"] = item.subjectId ?: ""
        map["subject_type"] = item.subjectType
        map["album_id"] = item.albumId ?: ""
        map["ops"] = item.ops ?: ""
    }

    /**
     * Returns a new mutable map on each call, so the report methods can add keys without sharing
     * state.
     */
    fun buildContextParams(ctx: ReportContext): HashMap<String, String?> = hashMapOf(
        "uploader_id" to (ctx.uploaderId ?: ""),
        "uploader_type" to ctx.uploaderType,
        "page_tab_name" to ctx.pageTabName,
    )

    fun reportBrowse(ctx: ReportContext, item: ItemInfo, position: Int?) {
        val map = buildContextParams(ctx)
        position?.let { map["position"] = it.toString() }
        putItemInfo(map, item)
        AppLogUtils.logError(
            "UGCProfileReport",
            "reportBrowse map = $map",
            false,
        )
        AnalyticsReporter.reportEvent(
            "/ugc/profile",
            "browse",
            map,
        )
    }

    fun reportClick(
        ctx: ReportContext,
        moduleName: String?,
        position: Int?,
        item: ItemInfo?,
        dialogName: String?,
    ) {
        val map = buildContextParams(ctx)
        // module_name is stored even when null, whereas dialog_name and position are added only
        // when present.
        map["module_name"] = moduleName
        position?.let { map["position"] = it.toString() }
        dialogName?.let { map["dialog_name"] = it }
        putItemInfo(map, item)
        AppLogUtils.logError(
            "UGCProfileReport",
            "reportClick map = $map",
            false,
        )
        AnalyticsReporter.reportClick(
            "/ugc/profile",
            map,
        )
    }

    fun reportDialogShow(ctx: ReportContext, dialogName: String?, position: Int?, item: ItemInfo?) {
        val map = buildContextParams(ctx)
        // Unlike reportClick, dialog_name is set here even when null.
        map["dialog_name"] = dialogName
        position?.let { map["position"] = it.toString() }
        putItemInfo(map, item)
        AppLogUtils.logError(
            "UGCProfileReport",
            "reportDialogShow map = $map",
            false,
        )
        AnalyticsReporter.reportEvent(
            "/ugc/profile",
            "dialog_show",
            map,
        )
    }
}
