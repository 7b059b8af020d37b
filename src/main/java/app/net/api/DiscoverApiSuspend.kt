@file:JvmName("DiscoverApiSuspend")

package app.net.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.fm.home.subpage.discover.CategoryBean
import okhttp3.RequestBody
import shorts.api.asS0

// DiscoverApi's methods take the continuation as their last argument; this lets Kotlin callers
// call them as suspend functions, with the JSON bodies they build.

suspend fun DiscoverApi.getGenreTopList(host: String?, body: RequestBody): BaseDto<CategoryBean> =
    getGenreTopList(host, body.asS0())
