/*
 * Gathers many unrelated UI callbacks behind one function type. invoke() switches on kind, casts
 * target and payload to the types that branch expects, and does one step, such as refreshing a
 * list item, posting a runnable, reporting a click, binding a surface or updating a player view.
 * The caller must pair each kind with matching target and payload types, because a mismatch throws
 * ClassCastException at the cast. Kinds without a branch, including 0, 1 and 3, reach the else
 * branch, which opens a configured group link in WhatsApp and then runs payload as a callback.
 */
package app.deferred

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Build
import android.view.Surface
import player.PlayerHolder
import androidx.room.coroutines.DeferredAction
import com.blankj.utilcode.util.GsonUtils
import com.transsion.ad.bidding.base.SwitchedRunnable
import com.transsion.base.common.data.bean.RegionBean
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.player.view.TitleViewCard
import com.transsion.fm.appplayer.PlayerActivity
import com.transsion.fm.download.tab.DownloadTabFragment
import com.transsion.fm.history.tab.HistoryTabFragment
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.provider.OperateTitleProvider
import com.transsion.fm.player.api.AlbumInfoData
import com.transsion.fm.player.viewcard.AudioPlayerViewManager
import com.transsion.fm.player.viewcard.RadioPlayerViewManager
import com.transsion.fm.ugc.publish.profile.UGCProfileCollectionFragment
import com.transsion.fm.ugc.publish.profile.UGCProfileItem
import com.transsion.fm.ugc.publish.profile.UGCProfileSoundFragment
import com.transsion.shorttv.base.widget.expand.ExpandView
import configcenter.ConfigCenter
import fmstore.FmStore
import ui.history.binding.FragmentHistoryTabBinding
import operatereport.OperateItemReport
import app.common2.AppUtils
import payload.SubjectListPayload
import permissioncheck.PermissionChecks
import report.Reporter
import java.util.ArrayList
import java.util.LinkedHashMap

/** Callbacks merged into one class; [kind] selects the action. */
class SwitchedAction(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : () -> Any? {
    /**
     * Most branches return Unit, but kinds 9 and 15 return whatever applyText returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        2 -> {
            val declared = target as PlayerActivity
            val subjects = payload as List<*>
            // The item refreshed is the view model's current position, read through a cast to
            // BasePlayerViewModel, and the subject list travels as the change payload.
            val pos: Int = (declared.playerVM as com.transsion.fm.appplayer.vm.BasePlayerViewModel).currentPosition
            declared.notifyItemChangedSafely(pos, SubjectListPayload(subjects))
            Unit
        }
        4 -> {
            val declared = target as HistoryTabFragment
            val select = payload as DeferredAction
            // With a null binding nothing is posted, and the selection is dropped.
            val vb = declared.binding as FragmentHistoryTabBinding?
            if (vb != null) {
                vb.rootLayout.post(SwitchedRunnable(4, declared, select))
            }
            Unit
        }
        5 -> {
            val declared = target as OperateTitleProvider
            val item = payload as OperateItem
            val operateTabFragment = declared.fragment
            // Without a fragment, neither the region click nor the report happens.
            if (operateTabFragment != null) {
                operateTabFragment.onRegionClick()
                val params = LinkedHashMap<String, String>()
                params["module_name"] = "region"
                // The country JSON comes from the first key and falls back to the second key when
                // empty. If both are empty, or the parsed bean or its code is null,
                // radio_list_region is reported as "".
                var jsonStr = FmStore.mmkv().getString("online_fm_country_data", "")
                if (jsonStr.isNullOrEmpty()) {
                    jsonStr = FmStore.mmkv().getString("online_fm_normal_country", "")
                }
                var countryCode: String? = null
                if (!jsonStr.isNullOrEmpty()) {
                    countryCode = GsonUtils.fromJson(jsonStr, RegionBean::class.java)?.countryCode
                }
                params["radio_list_region"] = countryCode ?: ""
                OperateItemReport.appendParams(item, params)
                // The report path is built from the provider's index. The params hold module_name,
                // radio_list_region and whatever appendParams adds for the item.
                Reporter.track(AppUtils.buildHomePath(declared.index), params)
            }
            Unit
        }
        6 -> {
            val declared = target as UGCProfileCollectionFragment
            val trackHelper = declared.analyticsHelper
            val item = payload as UGCProfileItem
            // The item's index becomes the inner module of the click report. Kinds 6 and 7 report
            // the same cancel action on the same menu path, using different helpers.
            val innerModule = trackHelper.indexOfItem(item)
            trackHelper.getBrowseReporter().reportClick("cancel", innerModule, item, "/me/podcasts_action_menu")
            Unit
        }
        7 -> {
            val declared = target as UGCProfileSoundFragment
            val trackHelper = declared.menuHelper
            val item = payload as UGCProfileItem
            val innerModule = trackHelper.indexOfItem(item)
            trackHelper.getBrowseReporter().reportClick("cancel", innerModule, item, "/me/podcasts_action_menu")
            Unit
        }
        8 -> {
            val declared = target as SurfaceTexture
            // A new Surface is created from the texture on every call. It reaches the player only
            // when it is valid, and a null player is skipped.
            val surface = Surface(declared)
            if (surface.isValid) {
                val playholder = payload as PlayerHolder
                playholder.player?.setSurface(surface)
            }
            Unit
        }
        9 -> {
            val declared = target as ExpandView
            val text = payload as CharSequence?
            ExpandView.applyText(declared, text)
        }
        10 -> {
            val declared = target as AudioPlayerViewManager
            val recommendDataSubjects = payload as List<*>
            declared.updatePlayerSubjectList(recommendDataSubjects as List<PlayerSubject>)
            Unit
        }
        11 -> {
            val declared = target as AudioPlayerViewManager
            // A null album info leaves the manager untouched.
            val data = payload as AlbumInfoData?
            if (data != null) declared.updateAlbumInfoData(data)
            Unit
        }
        12 -> {
            val declared = target as AudioPlayerViewManager
            // Unlike the album case, a null subject is passed on to the manager.
            val data = payload as PlayerSubject?
            declared.updatePlayerSubject(data)
            Unit
        }
        13 -> {
            val declared = target as RadioPlayerViewManager
            val recommendDataSubjects = payload as List<*>
            declared.updatePlayerSubjectList(recommendDataSubjects as List<PlayerSubject>)
            Unit
        }
        14 -> {
            val declared = target as RadioPlayerViewManager
            // As in kind 11, a null album info is ignored.
            val data = payload as AlbumInfoData?
            if (data != null) declared.updateAlbumInfoData(data)
            Unit
        }
        15 -> {
            val declared = target as com.transsion.shorttv_pugc.base.widget.expand.ExpandView
            // Unlike kind 9, a null text becomes "" before applyText is called.
            val text = payload as CharSequence?
            com.transsion.shorttv_pugc.base.widget.expand.ExpandView.applyText(declared, text ?: "")
        }
        else -> {
            val context = target as Context
            // The config center value wins, and the built-in link is used only when that value is
            // null or empty.
            var url = ConfigCenter.getInstance().getConfig("sa_contact_us_group", true)?.value
            if (url.isNullOrEmpty()) {
                url = "https://chat.whatsapp.com/GROUP_INVITE_CODE?mode=gi_t"
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // Pinning the package makes the first intent resolve only to WhatsApp. If WhatsApp is
            // missing, the same URL is opened with a plain ACTION_VIEW intent.
            intent.setPackage("com.whatsapp")
            try {
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(webIntent)
                }
            } catch (e: Exception) {
                // Launch failures are printed and swallowed, so the report and the callback below
                // still run.
                e.printStackTrace()
            }
            Reporter.track("/me/contact_us", mapOf(
                "module_name" to "join"
            ))
            // payload must be a function, and it runs after the report whether or not a link was
            // opened.
            val callback = payload as () -> Any?
            callback.invoke()
            Unit
        }
    }
}
