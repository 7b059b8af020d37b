/*
 * Builds and sends analytics events for the content player page "/home/content_player".
 * createParams turns a PlayerSubject into the shared parameter map, filling ops and the uploader
 * id from the volatile defaults when the subject lacks them. Each report method then adds its own
 * keys, logs the map and sends it through AnalyticsReporter.
 */
package player.report

import app.analytics4.AnalyticsReporter
import app.config.ConfigService
import app.login.LazyProvider
import app.support.AppLogUtils
import com.transsion.base.deps.player.data.PlayerSubject
import org.json.JSONObject

object PlayerReport {

    val buildParams = lazy(LazyProvider(29))
    @Volatile
    var defaultUploaderId:String=""
    @Volatile
    var defaultOps:String = ""
    @Volatile
    var optTitle:String = ""

    // "me" when the uploader is the signed-in user, otherwise "others"
    fun uploaderTypeOf(uploaderId: String?): String {
        val id = uploaderId?.trim().orEmpty()
        if (id.isEmpty()) {
            return "others"
        }
        // The id is compared with the signed-in user's id after trimming, so " 42 " matches userId
        // "42". With no config service or no user, the token is null and the result is "others".
        val token = (buildParams.value as ConfigService?)?.getUserInfo()?.userId
        return if (id == token) "me" else "others"
    }

    fun uploaderIdOf(subject: PlayerSubject): String {
        val uploaderId = subject.uploader?.uploaderId.orEmpty()
        return uploaderId.ifEmpty { defaultUploaderId }
    }


    fun createParams(subject: PlayerSubject): HashMap<String, String?> {
        val ops = subject.ops.orEmpty().ifEmpty { defaultOps }
        val uploaderId = uploaderIdOf(subject)
        val subjectId = subject.subjectId.orEmpty()
        val subjectType = subject.subjectType?.toString().orEmpty()
        val uploaderType= uploaderTypeOf(uploaderId)
        // opt_id is read from ops as JSON, so ops of {"opt_id":"7"} yield "7"; blank or unparsable
        // ops give an empty string.
        val optId = ops.takeIf { it.isNotBlank() }?.let {
            runCatching { JSONObject(it).optString("opt_id", "") }.getOrDefault("")
        }.orEmpty()
        return hashMapOf(
            "subject_id" to subjectId,
            "subject_type" to subjectType,
            "ops" to ops,
            "uploader_id" to uploaderId,
            "uploader_type" to uploaderType,
            "opt_id" to optId,
            "opt_title" to optTitle,
            "page_from" to AnalyticsReporter.lastPageName,
            "belong_to_album_id" to subject.belongToAlbum?.albumId.orEmpty()
        )
    }

    fun reportClick(subject: PlayerSubject?,moduleName:String?, position: Int?) {
        // A null subject sends nothing. A null position leaves out the key, while module_name is
        // put even when it is null.
        subject?:return
        val params=createParams(subject)
        params["module_name"]=moduleName
        if(position!=null) {
            params["position"] = position.toString()
        }
        AppLogUtils.logError("AppPlayerReport","reportClick $params", false)
        AnalyticsReporter.reportClick("/home/content_player", params)
    }

    fun reportDialogShow() {
        val params = hashMapOf(
            "dialog_name" to "home/content_detail",
        )
        AppLogUtils.logError("AppPlayerReport","reportDialogShow $params", false)
        // This is sent as a dialog_show event rather than a click, and it carries none of the
        // subject parameters.
        AnalyticsReporter.reportEvent("/home/content_player","dialog_show",params)

    }

    /**
     * A tap on one of the player's controls ("play", "pause", "next", "last", "timer", "menu",
     * "favorite", "unfavorite"), reported as a click of that module; [source] (where the play came
     * from) is added when known.
     */
    fun trackInteraction(subject: PlayerSubject?, action: String, source: String?) {
        subject ?: return
        val params = createParams(subject)
        params["module_name"] = action
        if (source != null) {
            params["source"] = source
        }
        AppLogUtils.logError("AppPlayerReport", "trackInteraction $params", false)
        AnalyticsReporter.reportClick("/home/content_player", params)
    }
}
