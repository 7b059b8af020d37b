/*
 * Handles a click on one banner page, with the mode set by the view it is bound to:
 * BannerPageChangeListener uses 0 for the action button, 1 for the album line and 2 for the info
 * area. For content that is not advertise, and in modes 1 and 2, it first rebuilds
 * PlaylistCache.operateBannerList from the banner's entries. It then either opens the banner link
 * or, in mode 1, sends an album scene event. Last, it reports the click with a module type that
 * matches the mode. Mode 0 does nothing further for advertise content.
 */
package com.transsion.fm.home.operate.provider

import android.view.View
import com.transsion.base.BasePageFragment
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.base.deps.utils.toPlaylist
import com.transsion.fm.home.operate.OperateViewModel
import com.transsion.fm.home.operate.data.BannerData
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.player.api.SceneParams
import utils.PlaylistCache

/**
 * 描述：广告-轮播-点击事件
 *
 */
class BannerClickListener(val item: OperateItem,
    val holder: BannerProvider,
    val banner: BannerData?,
    val position: Int,
    val mode: Int=0) : View.OnClickListener {

    /**
     * The parameter order differs, with banner first and item third, and mode is fixed to 0;
     * BannerPageChangeListener binds the action button with this constructor.
     */
    constructor(
        banner: BannerData?,
        holder: BannerProvider,
        item: OperateItem,
        position: Int,

        ) : this(
        item,
        holder,
        banner,
        position,
        0

    )


    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                //根据类型区分去哪个页面
                //有的不能点击的暂时不做区分
                if (banner?.contentInfo?.contentType == ContentType.ADVERTISE.value) {
                    //广告点击暂无处理
                    (holder.fragment as? BasePageFragment<*, *>)?.let {
                        it.viewModel as OperateViewModel
                    }
                } else {
                    // The list holds every non-null banner entry whose content converts to a
                    // playlist entry, in banner order, not only the clicked one, and it is stored
                    // before the link is opened.
                    val list = ArrayList<SceneCacheData>()
                    // Inside this lambda, item names the banner entry and shadows the OperateItem;
                    // the item.title used after the loop refers to the outer OperateItem again.
                    item.banner?.items?.filterNotNull()?.forEach { item ->
                        item.contentInfo?.let {
                            it.toPlaylist()?.let { it1 -> list.add(it1) }
                        }
                    }
                    PlaylistCache.operateBannerList = list
                    BannerProvider.openBannerLink(banner, item.title ?: "")
                    //统计 点击--轮播广告
                    holder.reportBannerClick(
                        banner,
                        position,
                        ReportModuleType.PLAY.value,
                        parent = item
                    )
                }
            }

            1 -> {
                //点击关联专辑处理
                val list = ArrayList<SceneCacheData>()
                item.banner?.items?.filterNotNull()?.forEach { item ->
                    item.contentInfo?.let {
                        it.toPlaylist()?.let { it1 -> list.add(it1) }
                    }
                }
                PlaylistCache.operateBannerList = list
                // When the episode has no belongToAlbum, no scene event is sent, but the click is
                // still reported below.
                banner?.contentInfo?.sound?.belongToAlbum?.let { sunAlbum ->
                    val albumId = sunAlbum.albumId
                    PlayNavigator.reportSceneEvent(
                        albumId,
                        banner?.contentInfo?.sound?.ops,
                        sceneParams = SceneParams("scene_operate_banner", true, true, true, false, true)
                    )

                }
                holder.reportBannerClick(
                    banner, position, ReportModuleType.BELONG_TO_ALBUM.value, parent = item
                )
            }
            else -> {
                //点击整个item
                val list = ArrayList<SceneCacheData>()
                item.banner?.items?.filterNotNull()?.forEach { item ->
                     item.contentInfo?.let {
                        it.toPlaylist()?.let { it1 -> list.add(it1) }
                    }
                }
                PlaylistCache.operateBannerList = list
                BannerProvider.openBannerLink(banner, item.title ?: "")
                holder.reportBannerClick(
                    banner, position, ReportModuleType.ITEM.value, parent = item
                )
            }
        }

    }


}
