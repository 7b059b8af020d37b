/*
 * Lets one class serve many scenes by mapping a fixed index to a list held in AppUtils2. The
 * companion holds one shared instance per scene. On each call, getSceneCacheDatas reads the chosen
 * list afresh and keeps only its SceneCacheData elements, which the inherited parse methods then
 * turn into pages.
 */
package com.transsion.fm.appplayer.data.sub

import com.transsion.base.deps.player.data.SceneCacheData
import app.utils.AppUtils2 as AppUtils

/**
 * The index only selects a branch in getSceneCacheDatas, so each companion value must match its
 * branch there.
 */
internal class SceneTypeProvider(private val index: Int) : BaseSceneDataProvider() {
    companion object {
        val ALBUM_DETAIL = SceneTypeProvider(index = 0)
        val CATEGORY_DETAIL = SceneTypeProvider(index = 1)
        val DISCOVER_SUB = SceneTypeProvider(index = 2)
        val DOWNLOADED = SceneTypeProvider(index = 3)
        /**
         * Index 4 returns null, so both parse methods always return null for EMPTY.
         */
        val EMPTY = SceneTypeProvider(index = 4)
        val FAVORITE_ALBUM = SceneTypeProvider(index = 5)
        val FAVORITE_EPISODE = SceneTypeProvider(index = 6)
        val FAVORITE_ONLINE_RADIO = SceneTypeProvider(index = 7)
        val LISTEN_NOW_DIALOG = SceneTypeProvider(index = 8)
        val OPERATE_ALBUM_CARD = SceneTypeProvider(index = 9)
        val OPERATE_BANNER = SceneTypeProvider(index = 10)
        val OPERATE_CONTENT = SceneTypeProvider(index = 11)
        val OPERATE_CONTENT_LIST_VERTICAL = SceneTypeProvider(index = 12)
        val OPERATE_MY_FAVORITE = SceneTypeProvider(index = 13)
        val OPERATE_RADIO_BANNER = SceneTypeProvider(index = 14)
        val OPERATE_RADIO_LIST = SceneTypeProvider(index = 15)
        val OPERATE_SUBJECT = SceneTypeProvider(index = 16)
        val OPERATE_SUBJECT_RADIO = SceneTypeProvider(index = 17)
        val PLAYER = SceneTypeProvider(index = 18)
        val RADIO_DETAIL_COLUMNS = SceneTypeProvider(index = 19)
        val RADIO_DETAIL_RELATED = SceneTypeProvider(index = 20)
        val RADIO_RANKING = SceneTypeProvider(index = 21)
        /**
         * Index 22 has no explicit branch; it reaches the UGC list through else.
         */
        val UGC = SceneTypeProvider(index = 22)
    }

    /**
     * Any index other than 0 to 21 falls to else and reads the UGC list. A null list stays null
     * through the safe call. filterIsInstance drops null elements and elements of other types, and
     * if nothing is left the parse methods return null.
     */
    override suspend fun getSceneCacheDatas(): List<SceneCacheData>? = when (index) {
        0 -> AppUtils.albumDetailList
        1 -> AppUtils.categoryDetailList
        2 -> AppUtils.discoverSubList
        3 -> AppUtils.downloadedList
        4 -> null
        5 -> AppUtils.favoriteAlbumList
        6 -> AppUtils.favoriteEpisodeList
        7 -> AppUtils.favoriteOnlineRadioList
        8 -> AppUtils.listenNowDialogList
        9 -> AppUtils.operateAlbumCardList
        10 -> AppUtils.operateBannerList
        11 -> AppUtils.operateContentList
        12 -> AppUtils.operateContentListVerticalList
        13 -> AppUtils.operateMyFavoriteList
        14 -> AppUtils.operateRadioBannerList
        15 -> AppUtils.operateRadioListList
        16 -> AppUtils.operateSubjectList
        17 -> AppUtils.operateSubjectRadioList
        18 -> AppUtils.playerList
        19 -> AppUtils.radioDetailColumnsList
        20 -> AppUtils.radioDetailRelatedList
        21 -> AppUtils.radioRankingList
        else -> AppUtils.ugcList
    }?.filterIsInstance<SceneCacheData>()
}
