/*
 * Reads a comma-separated genre list from MMKV storage and decides whether an ad request's genres
 * or channel overlap it. It also swaps configured placeholder query values in a URL for runtime
 * values. isGenreMatched rereads the stored list on every call. Both public checks wrap their work
 * in runCatching and fall back to false or the unchanged URL on any exception.
 */
package com.transsion.ad.strategy

import android.net.Uri
import android.text.TextUtils
import com.cloud.sdk.commonutil.util.NetworkUtils
import logger.AppLogger

/************* GENRE **************/

fun getAdPlanGenres(): ArrayList<String> {
    // Each comma-separated entry has spaces stripped and is upper-cased so genre matching ignores
    // spacing and case; if reading fails partway, the entries added so far are still returned.
    val list = ArrayList<String>()
    kotlin.runCatching {
        val genreStr = MmkvHolder.getMmkv().getString("ad_plan_genre", "") ?: ""
        genreStr.split(",").forEach {
            val upper = it.uppercase().replace(" ", "")
            list.add(upper)
        }
    }
    return list
}

fun isGenreMatched(params: Map<String, Any?>?): Boolean {
    return kotlin.runCatching {
        if (params == null) return@runCatching false
        // For example, "Action, drama" becomes ["ACTION","DRAMA"]; channelId is upper-cased but
        // keeps its spaces, and is appended only when genre is present.
        val genre = (params["genre"] as? String)?.uppercase()?.replace(" ", "")?.split(",")
        val channelId = ((params["channelId"] as? String)?.uppercase() ?: "")
        val list = genre?.toMutableList()
        if (!TextUtils.isEmpty(channelId) && list != null) {
            list.add(channelId)
        }

        val params = list?.toMutableList() ?: ArrayList<String>()
        val target = getAdPlanGenres().toSet()
        // Empty entries from blank storage or stray commas can sit in both sets, so a shared ""
        // alone is not a match; stored "" and genre "" give false.
        target.intersect(params).any { it.isNotEmpty() }
    }.getOrDefault(false)

}

/************* URL PARAMETER REPLACE **************/

fun String.replaceUrlParameters(tag: String?): String {
    return kotlin.runCatching {
        if (TextUtils.isEmpty(this)) return@runCatching this
        val list = com.transsion.ad.scene.SceneConfig.getUrlParameterReplaceList()
        if (list.isEmpty()) return@runCatching this

        var url = this
        val parseUrl = Uri.parse(url)
        val names = parseUrl.queryParameterNames
        list.forEach {
            // Keys and values come from the original parse, so earlier substitutions never change
            // which entries apply.
            if (names.contains(it.key)) {
                val param = parseUrl.getQueryParameter(it.key)
                // Only placeholder values that match the configured value are substituted
                if (param == it.value) {
                    if (it.type == AdUrlParameterManager.UrlParameterReplaceEnum.GAID.value) {
                        // String.replace swaps every occurrence of the placeholder text anywhere
                        // in the URL, not only inside this parameter.
                        url = url.replace(it.value, NetworkUtils.getGAId())
                    } else if (it.type == AdUrlParameterManager.UrlParameterReplaceEnum.CUSTOM_USER_ID.value) {
                        url = url.replace(it.value, "custom_use_id_ashdjhv1234dhb")
                    } else if (it.type == AdUrlParameterManager.UrlParameterReplaceEnum.TIME_STAMP.value) {
                        url = url.replace(it.value, System.currentTimeMillis().toString())
                    }
                }

            }
        }
        AppLogger.log(
            tag ?: "",
            "AdUrlParameterReplaceManager --> replaceParameter() --> url = $this --> replaceList = $list --> newUrl = $url"
        )
        return@runCatching url
    }.getOrDefault(this)
}
