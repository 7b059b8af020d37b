package com.transsion.fm.deeplink.helper

import androidx.annotation.Keep
import com.tn.lib.net.bean.BaseDto
import http.Endpoint
import http.Param
import java.io.Serializable

interface ILaunchApi {
    @Endpoint("/wefeed-fm-bff/share/longurl")
    suspend fun getLongUrl(
        @Param("url") url: String,
        @Param("host") host: String,
    ): BaseDto<UrlBean>

    /**
     * The url may be null or empty, and the caller treats that as no long link.
     */
    @Keep
    data class UrlBean(
        var url: String?
    ) : Serializable
}
