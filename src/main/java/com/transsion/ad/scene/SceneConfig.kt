package com.transsion.ad.scene

import com.transsion.ad.strategy.UrlParameterReplaceEntity

/** Lists the ads' global scene config ("GlobConfigScene") holds. */
object SceneConfig {
    /**
     * The placeholders to replace in ad landing URLs: the global scene's "urlParameterReplaceList"
     * entries (key, value, type); empty when the scene or the list is missing. Entries lacking a
     * field are skipped.
     */
    @JvmStatic
    fun getUrlParameterReplaceList(): List<UrlParameterReplaceEntity> {
        val config = NonAdSceneConfigCache.getSceneConfig("GlobConfigScene") ?: return emptyList()
        val list = config.get("urlParameterReplaceList")
        if (list == null || !list.isJsonArray) return emptyList()
        return list.asJsonArray.mapNotNull { element ->
            val item = if (element.isJsonObject) element.asJsonObject else return@mapNotNull null
            val key = item.get("key")?.asString
            val value = item.get("value")?.asString
            val type = item.get("type")?.asString
            if (key == null || value == null || type == null) null
            else UrlParameterReplaceEntity(key, value, type)
        }
    }
}
