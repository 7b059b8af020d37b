@file:JvmName("UgcVideoApiSuspend")

package app.ugc.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.syvanix_pugc.bean.InteractiveRespData

// UgcVideoApi's members are suspend functions to Kotlin; this one names its parameters, for
// callers that pass them by name (Java members take no named arguments).

suspend fun UgcVideoApi.toggleFavorite(categoryId: String?, ugcVideoId: String?, action: String?): BaseDto<InteractiveRespData> =
    toggleFavorite(categoryId, ugcVideoId, action)
