/*
 * A single click listener serves many unrelated views: the integer kind, fixed at construction,
 * picks one branch of onClick, and that branch casts target to the type it expects, so each kind
 * must be paired with a target of that type or the cast throws ClassCastException. The branches
 * dismiss dialogs, finish activities, start or pause downloads, toggle favorites, slide a floating
 * ad off screen and release it, open links, report analytics and toggle select-all on a record
 * list. The download and favorite branches treat ApiRequests.statePolicy as an optional gate: when
 * it is null, the action always proceeds. Any kind with no branch of its own, such as 6 to 14, 29
 * or a negative value, falls to the else branch, which treats target as a RadioDetailActivity.
 */
package ads.ui

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.analytics4.AnalyticsReporter
import app.common2.AppUtils
import app.core2.ApiRequests
import app.listener.state.MeRouteApi
import app.media.MediaUtils
import app.radiolist.RecordListAdapter
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.cloud.hisavana.sdk.R
import com.cloud.hisavana.sdk.api.view.AdDisclaimerView
import com.cloud.hisavana.sdk.common.activity.TAdInterstitialLoadCallback
import com.cloud.hisavana.sdk.common.widget.video.RewardedVideoView
import com.cloud.hisavana.sdk.manager.NetStateManager
import com.transsion.ad.bidding.interstitial.BiddingBuyOutInterstitialActionActivity
import com.transsion.ad.view.native_ad.BiddingFloatingIrregularAnimationView
import com.transsion.ad.view.native_ad.FloatingAnimationListener
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.base.deps.utils.openLink
import com.transsion.base.download.constant.DownloadState as DownloadStatus
import com.transsion.base.player.view.DownloadViewCard
import com.transsion.base.player.view.FavoriteViewCard
import com.transsion.base.widgets.dialog.BottomMenuDialog
import com.transsion.fm.download.tab.DownloadTabMultiProvider
import com.transsion.fm.home.listennow.ListenNowDialogFragment
import com.transsion.fm.home.operate.OperateTabFragment
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.provider.MyViewHolder
import com.transsion.fm.home.region.RegionChooseDialog
import com.transsion.fm.player.dialog.AudioDetailDialog
import com.transsion.fm.player.dialog.SleepTimerDialog
import com.transsion.fm.player.view.AudioPlayerControlView
import com.transsion.fm.radio.activity.RecordListActivity
import com.transsion.fm.radio.bean.RecordInfoBean
import com.transsion.fm.radio.detail.activity.RadioDetailActivity
import operateparams.addOperateParams

/**
 * Shared click listener; [kind] selects the action performed on [target].
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    /**
     * Only kind decides the action; the clicked view itself is read only by kinds 1, 3, 4 and 23.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activeView = target as AdDisclaimerView
                val listener: AdsVisualUi? = activeView.listener
                // With no listener the click does nothing; otherwise it receives the disclaimer
                // title, the view's current text and the ok label, in that order.
                if (listener != null) {
                    listener.onEvent(
                        activeView.context.getString(R.string.disclaimer),
                        activeView.text.toString(),
                        activeView.context.getString(R.string.ok),
                    )
                }
            }

            1 -> {
                MaxNativeAdView.b(target as MaxNativeAd, view)
            }

            2 -> {
                (target as android.app.Activity).onBackPressed()
            }

            3 -> {
                // Kinds 3 and 4 behave the same way: the clicked view goes to the callback's
                // activity with all three flags set to false.
                val listener = target as TAdInterstitialLoadCallback
                listener.activity.handleClick(view, false, false, false)
            }

            4 -> {
                val listener = target as TAdInterstitialLoadCallback
                listener.activity.handleClick(view, false, false, false)
            }

            5 -> {
                val videoView = target as RewardedVideoView
                // The replay runs only when the network check passes, and nothing happens if
                // adVideoView is null, so offline clicks are dropped silently.
                if (NetStateManager.checkNetworkState(false)) {
                    videoView.adVideoView?.repeat()
                }
            }

            15 -> {
                (target as BiddingBuyOutInterstitialActionActivity).finish()
            }

            16 -> {
                val floatingView = target as BiddingFloatingIrregularAnimationView
                val layoutParams = floatingView.layoutParams
                // Without margin layout params the end margin counts as 0; for example, a width of
                // 200 with marginEnd 16 gives endX 216, the distance needed to push the view fully
                // past its end edge.
                val params = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
                val marginEnd = params?.marginEnd ?: 0
                val endX = floatingView.width.toFloat() + marginEnd
                // slide the view out past its end edge
                val animation: Animation = TranslateAnimation(floatingView.translationStart, endX, 0.0f, 0.0f)
                animation.duration = 300L
                // fillAfter keeps the view at endX once the 300 ms slide finishes, so it does not
                // jump back into view before the teardown below runs.
                animation.fillAfter = true
                val floatingListener = FloatingAnimationListener(floatingView, endX, 0)
                // Every animation callback is delegated to FloatingAnimationListener; only
                // onAnimationEnd is overridden, and it calls the delegate before adding the
                // teardown.
                animation.setAnimationListener(object : Animation.AnimationListener by floatingListener {
                    override fun onAnimationEnd(anim: Animation) {
                        floatingListener.onAnimationEnd(anim)
                        // Teardown runs once the slide has ended, and only once, so the ad is
                        // released and the container emptied after the view has left the screen.
                        if (floatingView.isClosed) return
                        floatingView.destroy()
                        (floatingView.biddingAd as com.transsion.ad.bidding.nativead.BiddingNativeAd?)?.destroy()
                        floatingView.biddingAd = null
                        floatingView.adContainer.removeAllViews()
                        floatingView.adData = null
                        floatingView.isClosed = true
                    }
                })
                floatingView.startAnimation(animation)
            }

            17 -> {
                val card = target as DownloadViewCard
                val info = card.currentState
                if (info != null) {
                    val videoId = info.mediaId
                    // An empty mediaId makes the click a no-op, and so does a null currentState.
                    if (videoId.length != 0) {
                        when (info.downloadState) {
                            // A task in an active state (DOWNLOADING, WAIT or START) is paused;
                            // any other state leads to a start request instead.
                            DownloadStatus.DOWNLOADING, DownloadStatus.WAIT, DownloadStatus.START -> {
                                var proceed = true
                                val policy = ApiRequests.statePolicy
                                if (policy != null) {
                                    // For pausing, the gate is policy.matches on the task id and
                                    // state; with no policy the pause goes ahead, and it is
                                    // skipped when actionHandler is null.
                                    proceed = policy.matches(info.downloadTaskId, info)
                                }
                                if (proceed) {
                                    card.actionHandler?.pauseDownload(videoId, info.downloadTaskId, info)
                                }
                            }

                            else -> {
                                var proceed = true
                                val policy = ApiRequests.statePolicy
                                if (policy != null) {
                                    // For starting, the gate is policy.isLocked instead, and a
                                    // true result lets the start go ahead.
                                    proceed = policy.isLocked(info)
                                }
                                if (proceed) {
                                    card.actionHandler?.startDownload(videoId, info)
                                }
                            }
                        }
                    }
                }
            }

            18 -> {
                val card = target as FavoriteViewCard
                val state = card.currentState
                if (state != null) {
                    // Only subjectType 1 maps to SUBJECT; any other value, for example 0 or 2, is
                    // treated as ONLINE_RADIO.
                    val type = if (state.subjectType == 1) FavoriteResourceType.SUBJECT
                               else FavoriteResourceType.ONLINE_RADIO
                    var proceed = true
                    val policy = ApiRequests.statePolicy
                    if (policy != null) {
                        // The favorite toggle is gated by policy.isEmpty(state), and its
                        // completion lambda is empty, so the result of the toggle is not used
                        // here.
                        proceed = policy.isEmpty(state)
                    }
                    if (proceed) {
                        card.actionHandler?.toggleFavorite(state, type) {}
                    }
                }
            }

            19 -> {
                val dialog = target as BottomMenuDialog
                // The action listener runs while the dialog is still showing; the dialog is
                // dismissed even when no listener is set.
                dialog.actionListener?.invoke()
                dialog.dismiss()
            }

            20 -> {
                val fragment = target as ListenNowDialogFragment
                fragment.cancelScheduledTask()
                fragment.reportPlayEvent("close")
                fragment.animateDismiss()
            }

            21 -> {
                val item = target as OperateItem
                // The extra query is built by plain concatenation: opId 7 with title News gives
                // "opId=7&title=News".
                openLink(
                    item.deepLink as String,
                    "opId=" + item.opId + "&title=" + item.title
                )
            }

            22 -> {
                // When no MeRouteApi is registered, the favorites page is not opened, but the
                // click is still reported below.
                val route = ServiceLocator.get(MeRouteApi::class.java) as MeRouteApi?
                route?.openFavorites("Radio")

                val params = HashMap<String, String>()
                val holder = target as MyViewHolder
                // An item that is missing is reported with an empty title.
                val title = holder.item?.title ?: ""
                params["title"] = title
                // The holder's viewType serves as the tab id both in the params and in the home
                // path; for example, viewType 3 is sent as tabId "3", while module_name is always
                // "all".
                val tabId = holder.viewType
                val moduleName = tabId.toString()
                params["tabId"] = moduleName
                params["module_name"] = "all"
                val item = holder.item
                if (item != null) {
                    // The item's own operate params are added only when an item is present, after
                    // the base keys have been set.
                    item.addOperateParams(params)
                }
                val path = AppUtils.buildHomePath(tabId)
                AnalyticsReporter.reportClick(path, params)
            }

            23 -> {
                // ignore repeated clicks on the same view within two seconds
                val id = view.getId()
                // The debounce state lives in MediaUtils, so it is shared by every kind-23
                // listener. For example, view A clicked at 0 ms opens the dialog, A at 1500 ms is
                // ignored, and A at 2500 ms opens it again. The timestamp is not updated on an
                // ignored click, so the window is measured from the last accepted click, and a
                // click on a different id always goes through.
                if (MediaUtils.counter != id) {
                    MediaUtils.counter = id
                    MediaUtils.lastTimestamp = System.currentTimeMillis()
                } else if (System.currentTimeMillis() - MediaUtils.lastTimestamp <= 2000L) {
                    return
                } else {
                    MediaUtils.counter = id
                    MediaUtils.lastTimestamp = System.currentTimeMillis()
                }
                val chooseDialog = RegionChooseDialog()
                val provider = target as DownloadTabMultiProvider
                // provider.extra must be an OperateTabFragment; its activity hosts the dialog.
                var fragment = provider.extra as OperateTabFragment
                val dialogFragmentTag = "RegionChoose"
                chooseDialog.showSafely(fragment.activity, dialogFragmentTag)
                // The callback is set after the dialog is shown; when the dialog invokes it, the
                // tab drops the items that follow its feeds title.
                chooseDialog.callback = { fragment.removeItemsAfterFeedsTitle() }
            }

            24 -> {
                (target as RegionChooseDialog).dismissAllowingStateLoss()
            }

            // Kinds 24 and 25 use dismissAllowingStateLoss, which does not throw when the host's
            // state has already been saved, whereas kind 26 uses a plain dismiss.
            25 -> {
                (target as AudioDetailDialog).dismissAllowingStateLoss()
            }

            26 -> {
                val dialog = target as SleepTimerDialog
                dialog.dismiss()
            }

            27 -> {
                val controlView = target as AudioPlayerControlView
            }

            28 -> {
                val activity = target as RecordListActivity
                var filteredRecords: MutableList<RecordInfoBean>? = null
                val adapterRef = activity.recordAdapter
                if (adapterRef != null) {
                    // Despite its name, this list holds every row of the adapter's data, not a
                    // filtered subset.
                    filteredRecords = adapterRef.data
                }
                filteredRecords!!
                val adapterImpl = activity.recordAdapter
                val selectedCount = adapterImpl?.selectedRecords?.size ?: 0
                val adapterRef1 = activity.recordAdapter
                val allCount = adapterRef1?.getItemCount() ?: 0
                // The button toggles select-all: when fewer records are selected than the adapter
                // shows, every record gets status 2 and the selection becomes the whole list;
                // otherwise every record gets status 1 and the selection is emptied. For example,
                // 3 of 5 selected becomes 5 of 5, and 5 of 5 becomes 0.
                if (selectedCount < allCount) {
                    for (i in filteredRecords) {
                        i.status = 2
                    }
                    val adapter = activity.recordAdapter
                    if (adapter != null) {
                        val selectedList = adapter.selectedRecords
                        if (selectedList != null) {
                            // The selection is cleared before addAll so that records which were
                            // already selected are not added twice.
                            selectedList.clear()
                        }
                    }
                    val adapter2 = activity.recordAdapter
                    if (adapter2 != null) {
                        val selectedList = adapter2.selectedRecords
                        if (selectedList != null) {
                            selectedList.addAll(filteredRecords)
                        }
                    }
                } else {
                    for (i2 in filteredRecords) {
                        i2.status = 1
                    }
                    val adapter3 = activity.recordAdapter
                    if (adapter3 != null) {
                        val selectedList2 = adapter3.selectedRecords
                        if (selectedList2 != null) {
                            selectedList2.clear()
                        }
                    }
                }
                val adapterWrapper = activity.recordAdapter
                if (adapterWrapper != null) {
                    // The adapter is refreshed after the status changes so that every row redraws
                    // with its new selection mark.
                    adapterWrapper.notifyDataSetChanged()
                }
                // The delete state and title are updated last, so they read the selection as it
                // stands after the toggle.
                activity.updateDeleteState()
                activity.updateSelectTitle()
            }

            else -> {
                // Every kind not matched above arrives here, so its target must be a
                // RadioDetailActivity.
                val activity = target as RadioDetailActivity
                activity.refreshPage()
            }
        }
    }
}
