@file:JvmName("DiscoverApiSuspend")

package app.net.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.fm.home.subpage.discover.CategoryBean
import okhttp3.RequestBody

// DiscoverApi's members are suspend functions to Kotlin; this one takes the JSON body its callers
// build.

suspend fun DiscoverApi.getGenreTopList(host: String?, body: RequestBody): BaseDto<CategoryBean> =
    getGenreTopList(host, body)
