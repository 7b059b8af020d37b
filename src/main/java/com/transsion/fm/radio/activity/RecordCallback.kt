/*
 * Acts as a one-argument callback with two behaviours, picked by the constructor used. The rename
 * behaviour updates one row of the record list. The trending behaviour filters a page against ids
 * already seen, then delivers the new items, reports the feed as finished, or asks for the next
 * page. The trending path keeps its paging state on the manager (loading, currentPage, hasMore,
 * retryCount, emptyStreak and the seen-id sets). When a page yields nothing new, it runs again
 * through the manager's loader.
 */
package com.transsion.fm.radio.activity

import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.radio.bean.RecordInfoBean
import trending.TrendingExhausted
import trending.TrendingLoaded
import trending.TrendingNone
import trending.TrendingPage
import trending.TrendingRecommendManager
import trending.TrendingState

/**
 * behaviorKind 0 selects the rename path and any other value selects the trending path;
 * activityState holds the row position for kind 0 and the requested page number for kind 1.
 */
class RecordCallback private constructor(
    private val behaviorKind:Int,
    private val owner:Any,
    private val activityState:Int,
    private val data:Any) : kotlin.Function1<Any?, kotlin.Unit>{

    constructor(
        activity:RecordListActivity,
        position:Int,
        data:RecordInfoBean
    ):this(0,activity,position,data)

    constructor(
        manager:TrendingRecommendManager,
        nested:(TrendingState) -> kotlin.Unit,
        subState:Int
    ):this(1,manager,subState,nested)

    override fun invoke(p1: Any?) {
        when(behaviorKind){
            0 ->{
                val info = p1 as RecordInfoBean
                val activity = owner as RecordListActivity
                // The row at the stored position is replaced with the bean received and then
                // redrawn; the report below uses the bean given at construction, not p1.
                activity.recordAdapter?.data?.set(activityState,info)  //视图层数据更新
                activity.recordAdapter?.notifyItemChanged(activityState)
                RecordListActivity.report("fm_record_rename_succ",data as RecordInfoBean,activityState)
            }

            else ->{
                val refreshState = p1 as TrendingPage?
                val nested = data as (TrendingState) -> kotlin.Unit
                val manager = owner as TrendingRecommendManager
                // A null page ends loading with TrendingNone and leaves the page number, hasMore
                // and the seen sets untouched.
                if (refreshState == null) {
                    manager.loading = false
                    nested(TrendingNone)
                    return
                }
                // This is set before filtering, so an automatic retry below asks for the page
                // after the one just received.
                manager.currentPage = activityState  //更新页码
                manager.hasMore = refreshState.hasMore  //更新 hasMore
                val models = mutableListOf<SwipePageModel>()
                for (item in refreshState.items) {
                    //去重
                    val isDuplicate = if (item.isAlbum) {
                        manager.seenAlbumIds.contains(item.id)
                    } else {
                        // Non-album items are keyed by their current subject id, falling back to
                        // the item id.
                        manager.seenSubjectIds.contains(item.currentSubject()?.subjectId ?: item.id)
                    }
                    if (isDuplicate) continue
                    // Recording the key at once also drops repeats within the same page; an empty
                    // subject key is not recorded here, so such items are not filtered out by it.
                    if (item.isAlbum) {
                        manager.seenAlbumIds.add(item.id)
                    } else {
                        val subjectId = item.currentSubject()?.subjectId ?: item.id
                        if (subjectId.length > 0) {
                            manager.seenSubjectIds.add(subjectId)
                        }
                    }
                    models.add(item)
                }
                if (models.isNotEmpty()) {
                    manager.emptyStreak = 0
                    manager.loading = false
                    nested(TrendingLoaded(models))
                } else {
                    // Example: with hasMore true and retryCount 0, a first empty page makes
                    // emptyStreak 1 and requests currentPage + 1; if that page is empty too,
                    // emptyStreak reaches 2 and TrendingExhausted is sent. A non-empty page resets
                    // only emptyStreak here.
                    manager.emptyStreak++
                    val consecutiveEmpty = manager.emptyStreak
                    // 没有 hasMore 自动停止; 达到最大重请求次数或连续空页阈值后也停止
                    if (!manager.hasMore ||
                        manager.retryCount >= 3 ||
                        consecutiveEmpty >= 2) {
                        manager.loading = false
                        nested(TrendingExhausted)
                        return
                    }
                    // 空页: 自动再请求下一页
                    val nextPage = manager.currentPage + 1
                    manager.retryCount += 1
                    // loading stays true during the retry; the new callback carries nextPage,
                    // which becomes currentPage when that page arrives.
                    manager.loader(manager.channelId,nextPage,RecordCallback(manager, nested, nextPage))
                }
            }
        }
    }


}
