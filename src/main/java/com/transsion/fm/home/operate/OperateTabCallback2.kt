/*
 * Packs several fragment reactions into one Function1, and the branch fixed at construction picks
 * which one invoke runs. p1 is cast to the type that branch expects, so each caller must pair the
 * branch with the matching argument; a plain cast throws ClassCastException on a mismatch, while
 * branch 2 uses as? and gets null. The branches update scroll logging, start the calendar
 * permission request, load operate data, insert ad rows and banner ads, append feed pages, and
 * refresh region rows. Every path returns Unit.
 */
package com.transsion.fm.home.operate

import android.Manifest
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.fm.ad.commonnativeadhelper.FMNativeAdInfo
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.data.BannerData
import com.transsion.fm.home.operate.data.FeedsData
import com.transsion.fm.home.operate.data.OperateData
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType
import app.operate.ops.MmkvHolder
import app.operate.ops.OperateOpsUtils.applyOpsToItems
import app.registry.Registry
import toast.ToastUtils

class OperateTabCallback2(
    private val branch: Int,
    val fragment: OperateTabFragment
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (branch) {
            0 -> {
                // Keeps the largest position seen, stored as a string in the log params. With "7"
                // stored, position 3 leaves "7" and position 12 writes "12". A missing or
                // non-numeric value counts as 0, and null params store nothing.
                val position = p1 as Int
                val lv = fragment.logViewConfig?.params
                val scrollPositionStr = lv?.get("scrollPosition") ?: "0"
                val scrollPosition = scrollPositionStr.toIntOrNull() ?: 0
                lv?.set(
                    "scrollPosition",
                    (if (scrollPosition >= position) scrollPosition else position).toString()
                )
            }
            1 -> {
                // The callback is stored before launch so that OperateTabActions.b can find it in
                // fragment.permissionCallback when the result arrives. It receives true only if
                // both calendar permissions are granted.
                val callback = p1 as Function1<Boolean?, Unit>
                fragment.permissionCallback = callback
                fragment.activityLauncher?.launch(
                    arrayOf(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR
                    )
                )
            }
            2 -> {
                // With null data, refresh and load-more are still enabled again, and replaceItems
                // receives null, which the adapter treats as an empty list.
                val data = p1 as? OperateData
                fragment.binding?.refreshLayout?.isEnabled = true
                fragment.adapter?.loadMoreModule?.isEnableLoadMore = true
                // Items without content are dropped unless their type is in
                // SUPPORT_NULL_CONTENT_TYPE. This happens before ops are applied and the list is
                // handed to replaceItems.
                data?.items?.removeIf { item ->
                    item.contentItems.isNullOrEmpty() &&
                        item.type !in OperateTabFragment.SUPPORT_NULL_CONTENT_TYPE
                }
                applyOpsToItems(data?.ops, data?.items)
                fragment.adapter?.replaceItems(data?.items)
                fragment.logViewConfig?.loaded = true
            }
            3 -> {
                // If an ad card row already exists, only that row is redrawn, so this branch never
                // adds a second card. Otherwise a card is inserted when insertPosition is between
                // 0 and size inclusive. With 5 rows, 5 appends and 6 is ignored. Exceptions from
                // the notify calls are caught and dropped.
                val insertPosition = p1 as Int
                val index =
                    fragment.adapter?.data?.indexOfFirst { it.type == OperateItemType.AD_PLACEMENT_CARD.value } ?: -1
                if (index >= 0) {
                    runCatching {
                        fragment.adapter?.notifyItemChanged(index)
                    }
                    return Unit
                }
                if (insertPosition >= 0 && insertPosition <= (fragment.adapter?.data?.size
                        ?: 0)
                ) {
                    fragment.adapter?.data?.add(
                        insertPosition,
                        OperateItem(type = OperateItemType.AD_PLACEMENT_CARD.value)
                    )
                    runCatching {
                        fragment.adapter?.notifyItemInserted(insertPosition)
                    }
                }
            }
            4 -> {
                // Works only on the first BANNER row. If its items already hold an advertise
                // entry, that entry gets the new adInfo and the row is redrawn, so at most one ad
                // entry is created here.
                val (position, adInfo) = (p1 as Pair<Int, FMNativeAdInfo>)
                val adapter = fragment.adapter
                val datas = adapter?.data ?: return Unit
                val bannerPosition = datas.firstOrNull {
                    it.type == OperateItemType.BANNER.value
                } ?: return Unit
                val bannerPositionIndex = datas.indexOf(bannerPosition)
                var adBannerInfo = bannerPosition.banner?.items?.firstOrNull {
                    it?.contentInfo?.contentType == ContentType.ADVERTISE.value
                }
                if (adBannerInfo != null) {
                    adBannerInfo.adInfo = adInfo
                    runCatching {
                        adapter.notifyItemChanged(bannerPositionIndex)
                    }
                    return Unit
                }
                // The new ad may go anywhere from 0 to the item count inclusive. With 3 banner
                // items, position 3 appends and 4 returns with no change.
                if (position < 0 || position > (bannerPosition.banner?.items?.size
                        ?: 0)
                ) return Unit

                // Inserts into a copy and then assigns it back. If the banner has no item list,
                // the copy is null and items stays null.
                val bannerItems = bannerPosition.banner?.items?.toCollection(ArrayList())
                bannerItems?.add(
                    position,
                    BannerData(
                        contentInfo = Content(contentType = ContentType.ADVERTISE.value),
                        adInfo = adInfo
                    )
                )

                bannerPosition.banner?.items = bannerItems
                runCatching {
                    adapter.notifyItemChanged(bannerPositionIndex)
                }
            }
            5 -> {
                // A non-empty page is appended, and after 300 ms the list scrolls down by the
                // cs_W56 dimension.
                val feedsData = p1 as FeedsData?
                val size = feedsData?.transferData?.size ?: 0
                if (size > 0) {
                    fragment.adapter?.loadMoreModule?.isEnableLoadMore = true
                    fragment.adapter?.addData(feedsData?.transferData ?: arrayListOf())
                    fragment.binding?.root?.postDelayed(
                        {
                            fragment.binding?.recyclerView?.scrollBy(
                                0,
                                fragment.resources.getDimensionPixelOffset(R.dimen.cs_W56)
                            )
                        },
                        300
                    )
                } else if (feedsData?.pager?.hasMore == false) {
                    // Only an explicit hasMore of false ends loading. A null pager or a null
                    // hasMore falls through to the branches below.
                    fragment.adapter?.loadMoreModule?.loadMoreEnd(false)
                } else if (fragment.tabCode == "OnlineRadio") {
                    // On the OnlineRadio tab an empty page fails loading if any row follows the
                    // feeds title. Otherwise it appends a NO_REGION_DATA row and turns load-more
                    // off. With the title at index 4, 5 rows add the placeholder and 6 rows fail.
                    // Without a title the index is -1, so any non-empty list fails.
                    val adapter = fragment.adapter
                    val itemSize = adapter?.data?.size ?: 0
                    val position = adapter?.data?.indexOfFirst {
                        it.type == OperateItemType.FEEDS_TITLE.value
                    } ?: -1
                    if (itemSize > position + 1) {
                        fragment.adapter?.loadMoreModule?.loadMoreFail()
                        return Unit
                    }
                    fragment.adapter?.addData(OperateItem(type = OperateItemType.NO_REGION_DATA.value))
                    fragment.adapter?.loadMoreModule?.isEnableLoadMore = false
                } else {
                    fragment.adapter?.loadMoreModule?.loadMoreFail()
                }
            }
            else -> {
                val changedItem = p1 as OperateItem?
                if (changedItem == null) {
                    // A null item means the country change failed. ToastUtils is made the Registry
                    // callback if none is set, and then the error string resource is shown.
                    val messageRes = R.string.home_operate_change_country_error
                    if (Registry.callback == null) {
                        Registry.callback = ToastUtils.instance
                    }
                    if (Registry.callback != null) {
                        ToastUtils.showToast("", messageRes, 0, 0, 0, 0)
                    }
                }

                // Whether or not the item is null, every RADIO_LIST and FEEDS_TITLE row is
                // redrawn. Each RADIO_LIST row that has a region writes the same key, so the last
                // such row in the list sets the stored value.
                fragment.adapter?.run {
                    data?.forEachIndexed { index, operateItem ->
                        if (operateItem.type == OperateItemType.RADIO_LIST.value) {
                            notifyItemChanged(index)
                            val regionInfo =
                                operateItem.contentItems?.getOrNull(0)?.recommend?.getOrNull(0)?.region
                            val needUpdateRegionInfo = regionInfo
                            if (needUpdateRegionInfo != null) {
                                // Only the first recommend entry of the first content item
                                // supplies the region, stored as the string GsonUtils.toJson returns.
                                MmkvHolder.getStore().putString(
                                    "online_fm_country_data",
                                    GsonUtils.toJson(needUpdateRegionInfo)
                                )
                            }
                        }
                        if (operateItem.type == OperateItemType.FEEDS_TITLE.value) {
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
