/*
 * Retrofit service that sends a short link and host to the backend and reads the long URL from the
 * wrapped response.
 */
package com.transsion.fm.deeplink.helper

import androidx.annotation.Keep
import com.tn.lib.net.bean.BaseDto
import retrofit2.http.GET
import retrofit2.http.Query
import java.io.Serializable

interface ILaunchApi {
    @GET("/wefeed-fm-bff/share/longurl")
    suspend fun getLongUrl(
        @Query("url") url: String,
        @Query("host") host: String,
    ): BaseDto<UrlBean>

    @Keep
    data class UrlBean(
        var url: String?
    ) : Serializable
}
