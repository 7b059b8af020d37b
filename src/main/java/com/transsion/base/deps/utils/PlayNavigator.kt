/*
 * Routes content taps to the player, the radio player, album detail pages, deep links or a
 * recommendation sub page. playContent is the main entry: it branches on the content type and
 * hands off to playSubject, reportSceneEvent, RadioPlayer or TheRouter, and playSubject packs its
 * extras into a Bundle before calling the player service. The services live in lazy properties
 * built by PlayerLazyProvider, so each is resolved on first use and then shared by later calls.
 * Calls that go through a service do nothing when that service resolves to null.
 */
package com.transsion.base.deps.utils

import app.album.navigation.AlbumDetailNavigator
import app.album.navigation.AlbumDetailNavigator as AlbumDetailNavigatorImpl
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.therouter.TheRouter
import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.deps.player.PlayerLazyProvider
import com.transsion.fm.player.api.PlayerMarker
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.player.service.PlayerServiceImpl
import radio.RadioPlayer
import app.syvanix.SyvaNixEntry

object PlayNavigator {

    /**
     * Resolved once and shared by playAlbum and playSubject, which both cast it to PlayerMarker
     * and then to PlayerServiceImpl.
     */
    private val playerService by lazy(PlayerLazyProvider(2))

    // 专辑详情页
    private val eventTracker by lazy(PlayerLazyProvider(3))

    /**
     * Read only by reportStat, through a cast to SyvaNixEntry.
     */
    private val statsReporter by lazy(PlayerLazyProvider(4))

    val sceneReporter by lazy(PlayerLazyProvider(5))

    /**
     * Forwards straight to navigateToPlayer with a null from sent as an empty string and the data
     * source type fixed to "type_default".
     */
    @JvmStatic
    fun playAlbum(
        subjectId: String,
        albumId: String,
        from: String?,
        reorderToFront: Boolean = false,
        ops: String = "",
        sceneParams: SceneParams,
        recommendConfig: String? = null,
    ) {
        (playerService as PlayerMarker?)?.let { player ->
            (player as PlayerServiceImpl).navigateToPlayer(
                subjectId,
                albumId,
                from.orEmpty(),
                reorderToFront,
                ops,
                "type_default",
                sceneParams,
                recommendConfig
            )
        }
    }


    /**
     * Same as playContent with no section title.
     */
    fun playContentFrom(
        content: Content?,
        from: String? = null,
        sceneParams: SceneParams
    ) {
        playContent(content, sectionTitle = null, from = from, sceneParams = sceneParams)
    }

    fun playContent(
        content: Content?,
        sectionTitle: String?,
        from: String?,
        sceneParams: SceneParams,
    ) {
        when (content?.contentType) {
            ContentType.DEEPLINK.value -> {
                // A deep link item without a link does nothing.
                content?.deepLinkItem?.deepLink?.let { deepLink ->
                    val params = "ops=${content?.deepLinkItem?.ops}&opId=${content?.deepLinkItem?.opItemId}"
                    // The query is built by string interpolation, so ops "a" and opItemId 7 give
                    // "ops=a&opId=7", and a null field appears as the text "null".
                    deepLink.openLink(params)
                }
            }

            ContentType.ALBUM.value -> {
                // keepBackStack is false here, so album content always takes the clear-top branch
                // of reportSceneEvent.
                reportSceneEvent(
                    content?.album?.albumId,
                    ops = content?.album?.ops,
                    keepBackStack = false,
                    from = from,
                    sectionTitle = sectionTitle,
                    sceneParams
                )
            }

            ContentType.RADIO.value -> {
                content?.sound?.let { subject ->
                    val subjectJson = GsonUtils.toJson(subject)
                    subjectJson?.let {
                        (ServiceLocator.getService(RadioPlayer::class.java) as RadioPlayer?)?.let { player ->
                            val ops = when (content?.contentType) {
                                ContentType.DEEPLINK.value -> content?.deepLinkItem?.ops
                                ContentType.ALBUM.value -> content?.album?.ops
                                ContentType.RECOMMEND_CONTENT.value -> content?.recommend
                                    ?.firstOrNull()?.recommendItems
                                    ?.firstOrNull()
                                    ?.sound
                                    ?.ops

                                else -> content?.sound?.ops
                            }
                            // A null ops is sent as an empty string.
                            player.play(subjectJson, ops.orEmpty(), from, sceneParams)
                        }
                    }
                }

            }

            ContentType.RECOMMEND_CONTENT.value -> {
                // Only the first recommend group and its first item are read; a null or empty list
                // at either level does nothing.
                content?.recommend?.firstOrNull()?.let { data ->
                    data.recommendItems?.getOrNull(0)?.let { item ->
                        if (item.sound != null) {
                            // Items carrying a sound are played right away
                            val params = SceneParams("scene_recommend_banner", true, true, true, false, true)
                            // This path drops the caller's from and sceneParams and uses
                            // "recommend" and fixed banner scene params, passing on the group's
                            // recommendConfig.
                            playSubject(
                                subject = item.sound,
                                from = "recommend",
                                sectionTitle = sectionTitle,
                                sceneParams = params,
                                recommendConfig = data.recommendConfig
                            )
                        } else {
                            // Otherwise open the sub page for the recommendation
                            TheRouter.build("/discover/subpage")
                                .withString("title", data.title)
                                .withString("recommendConfig", data.recommendConfig)
                                .withString("contentItem", GsonUtils.toJson(item))
                                .navigation()
                        }
                    }

                }
            }

            else -> {
                // Any other type plays the content's sound; a null sound makes playSubject do
                // nothing.
                playSubject(
                    subject = content?.sound,
                    from = from,
                    sectionTitle = sectionTitle,
                    sceneParams = sceneParams
                )
            }
        }
    }


    /**
     * Returns at once for a null subject. Optional values go into the Bundle only when present, so
     * with from "operate" and section title "Top" it holds from, operate_section_title,
     * operate_tab_id -1, playerDataSourceType and subjectType.
     */
    fun playSubject(
        subject: Subject?,
        reorderToFront: Boolean = false,
        from: String? = null,
        sectionTitle: String? = null,
        playerDataSourceType: String = "type_default",
        sceneParams: SceneParams = SceneParams(),
        recommendConfig: String? = null
    ) {
        if (subject != null) {
            val bundle = Bundle()
            if (reorderToFront) {
                bundle.putBoolean("needReorderToFront", true)
            }
            if (!from.isNullOrEmpty()) {
                bundle.putString("from", from)
            }

            if (!subject.ops.isNullOrEmpty()) {
                bundle.putString("ops", subject.ops)
            }

            if (!sectionTitle.isNullOrEmpty()) {
                bundle.putString(
                    "operate_section_title",
                    sectionTitle
                )
            }

            // A tab id of -1 is added only for the exact from value "operate".
            if (from == "operate") {
                bundle.putInt("operate_tab_id", -1)
            }

            bundle.putString(
                "playerDataSourceType",
                playerDataSourceType
            )

            bundle.putString("subjectType", subject.subjectType.toString())
            recommendConfig?.let {
                bundle.putString("recommend_config", it)
            }

            (playerService as PlayerMarker?)?.let { player ->
                val subjectJson = GsonUtils.toJson(subject)

                (player as PlayerServiceImpl).openPlayerWithBundle(
                    subjectJson,
                    bundle,
                    sceneParams
                )
            }
        }
    }


    /**
     * Opens album detail through eventTracker. keepBackStack picks openAlbumDetail over
     * openAlbumDetailClearTop, sceneParams travel as JSON, and a null albumId does nothing.
     */
    fun reportSceneEvent(
        albumId: String?,
        ops: String?,
        keepBackStack: Boolean = false,
        from: String? = null,
        sectionTitle: String? = null,
        sceneParams: SceneParams
    ) {
        if (albumId != null) {
            //导航到专辑
            if (keepBackStack) {
                (eventTracker as AlbumDetailNavigator?)?.let { navigator ->
                    (navigator as AlbumDetailNavigatorImpl).openAlbumDetail(
                        albumId,
                        ops.orEmpty(),
                        from,
                        sectionTitle,
                        GsonUtils.toJson(sceneParams)
                    )
                }
            } else {
                (eventTracker as AlbumDetailNavigator?)?.let { navigator ->
                    (navigator as AlbumDetailNavigatorImpl).openAlbumDetailClearTop(
                        albumId,
                        ops.orEmpty(),
                        from,
                        sectionTitle,
                        GsonUtils.toJson(sceneParams)
                    )
                }
            }
        }

    }


    /**
     * A null id skips the call. Position and timestamp are passed through as given, and the last
     * argument is always null.
     */
    fun reportStat(id: String?, position: Int?, timestamp: Long?) {
        if (id != null) {
            (statsReporter as SyvaNixEntry?)?.openDetail(id, position, timestamp, null)
        }
    }

}
