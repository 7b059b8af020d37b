/*
 * Bundles several unrelated callbacks behind one no-argument function: kind picks the branch, and
 * target, payload and extra are cast to whatever that branch expects. Nothing is kept between
 * calls beyond the constructor fields and the static holders the branches touch. Branch 0 stores
 * Worker progress inside a WorkDatabase transaction and returns null. Branch 1 shows a progress
 * view, asks for regions and reports analytics, branch 2 retries after a connectivity check, and
 * branches 3 to 5 record a saved subtitle file in its database. Branch 6 and the else branch wire
 * buttons and a native ad into download dialogs, and every branch but 0 returns
 * UnitValue.INSTANCE.
 */
package androidx.work.impl.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.view.View
import androidx.room.RoomDatabase
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.MiscHelpers
import adcache.AdCacheHolder
import ads.util.AccountHolder
import report.fillOperateItemParams
import ads.util.AdUtils
import ads.viewbinding.AdViewIds
import app.analytics4.AnalyticsReporter
import app.common2.AppUtils
import app.downloaddialog.DownloadDialogClickListener
import app.operate.ops.MmkvHolder
import app.support.AppLogUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.sdk.commonutil.util.ContextProvider
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import com.transsion.base.common.data.bean.RegionBean
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper
import com.transsion.fm.ad.soundsdownloading.SoundDownloadingWithAdDialog
import com.transsion.fm.album.detail.dialog.SoundDownloadDialog
import com.transsion.fm.appplayer.ad.PlayerDownloadAdData
import com.transsion.fm.home.R as HomeR
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.provider.OperateRadioListProvider
import com.transsion.syvanix.R as SyvaNixR
import com.transsion.syvanix.base.widget.NoNetworkBigView
import com.transsion.syvanix.ui.fragment.SyvaNixDetailListFragment
import com.transsion.subtitle_download.SubtitleConfig
import com.transsion.subtitle_download.db.SubtitleDownloadDatabase
import com.transsion.subtitle_download.db.SubtitleDownloadTable
import com.transsion.subtitle_download.utils.AppUtils as SubtitleUtils
import lang.LazyValue
import core.UnitValue
import java.lang.ref.Reference
import java.util.LinkedHashMap
import java.util.UUID
import downloads.DialogClickListener
import valueutil.ValueUtils
import toast2.ToastHelper

/**
 * Each kind expects its own argument types, so a mismatched kind and argument fails with
 * ClassCastException at the first cast inside the branch.
 */
class CallbackSwitch(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
    val extra: Any?,
) : Function0<Any?> {

    // kind selects which of the merged callbacks runs
    override fun invoke(): Any? {
        // Any kind outside 0 to 6, including negative values, falls into the else branch and must
        // come with a SoundDownloadingWithAdDialog target.
        return when (kind) {
            0 -> {
                val updater = target as WorkProgressUpdater
                val uuid = payload as UUID
                val id = uuid.toString()
                val data = extra as Data
                val database: WorkDatabase = updater.mWorkDatabase
                // endTransaction() runs in the finally on every path, including when the work spec is missing
                // and the exception is rethrown.
                database.beginTransaction()
                try {
                    // The spec is looked up by the UUID's string form, and that same string later
                    // keys the stored WorkProgress row.
                    val workSpec = database.workSpecDao().getWorkSpec(id)
                    if (workSpec == null) {
                        // This throw passes through the catch below, which logs and rethrows it,
                        // so the caller gets the IllegalStateException and nothing is committed.
                        throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    }
                    // Progress is written only while the work is RUNNING. Other states just log,
                    // and the outer setTransactionSuccessful() and endTransaction() still run.
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        val progress = WorkProgress(id, data)
                        // The DAO's insert runs in its own transaction, nested in the outer one.
                        database.workProgressDao().insert(progress)
                    } else {
                        Logger.get().warning(WorkProgressUpdater.TAG, "Ignoring setProgressAsync(...). WorkSpec (" + id + ") is not in a RUNNING state.")
                    }
                    // Reached only when nothing above threw. On a throw, the transaction is not
                    // marked successful, but endTransaction() still runs.
                    database.setTransactionSuccessful()
                } catch (th: Throwable) {
                    // Every Throwable is logged and then rethrown unchanged, so failures are never
                    // swallowed here.
                    Logger.get().error(WorkProgressUpdater.TAG, "Error updating Worker progress", th)
                    throw th
                } finally {
                    database.endTransaction()
                }
                // Branch 0 is the only branch that returns null rather than UnitValue.INSTANCE.
                null
            }
            1 -> {
                val provider = target as OperateRadioListProvider
                // With no fragment, the branch shows nothing, sends no report and still returns
                // UnitValue.INSTANCE.
                if (provider.fragment != null) {
                    (payload as BaseViewHolder).setVisible(HomeR.id.operate_radio_list_progress_linear, true)
                    provider.fragment.requestRegionList()
                    val logMap = LinkedHashMap<String, String>()
                    logMap["module_name"] = "region"
                    var countryCode: String? = null
                    var regionJson = MmkvHolder.getStore().getString("online_fm_country_data", "")
                    if (regionJson.isNullOrEmpty()) {
                        // The fallback key is read only when the first value is null or empty.
                        regionJson = MmkvHolder.getStore().getString("online_fm_normal_country", "")
                    }
                    if (!regionJson.isNullOrEmpty()) {
                        // If both stored strings are empty, or the JSON parses to null,
                        // countryCode stays null and radio_list_region is logged as an empty
                        // string.
                        val bean = GsonUtils.fromJson(regionJson, RegionBean::class.java)
                        if (bean != null) {
                            countryCode = bean.countryCode
                        }
                    }
                    logMap["radio_list_region"] = countryCode ?: ""
                    // LinkedHashMap keeps entries in insertion order, so module_name and
                    // radio_list_region come before whatever is added here.
                    fillOperateItemParams(extra as OperateItem, logMap)
                    // The report path is built from the provider's index.
                    AnalyticsReporter.report(AppUtils.buildHomePath(provider.index), logMap)
                }
                UnitValue.INSTANCE
            }
            2 -> {
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                val connectivityManager = (target as Context).getSystemService("connectivity") as ConnectivityManager
                val activeNetwork: Network? = connectivityManager.activeNetwork
                val fragment = extra as SyvaNixDetailListFragment
                if (activeNetwork != null) {
                    // A SecurityException while reading capabilities counts as not connected, so
                    // it leads to the toast instead of a crash.
                    val connected = try {
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                        // 12 is NetworkCapabilities.NET_CAPABILITY_INTERNET
                        networkCapabilities != null && networkCapabilities.hasCapability(12)
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                        false
                    }
                    // Only this case hides the no-network view, reloads the fragment and returns
                    // early.
                    if (connected) {
                        AdUtils.setGone(payload as NoNetworkBigView)
                        fragment.onNetworkRestored()
                        fragment.loadData()
                        AppUtils.trackPageRetry("minitv_play")
                        return UnitValue.INSTANCE
                    }
                }
                // Reached with no active network, null capabilities, a missing capability or a
                // caught exception. MiscHelpers.e is filled from ToastHelper.instanceLazy only
                // while it is null, and the toast shows only if it is set afterwards.
                if (MiscHelpers.e == null) {
                    MiscHelpers.e = (ToastHelper.instanceLazy as LazyValue<*>).value as ToastHelper
                }
                if (MiscHelpers.e != null) {
                    ToastHelper.showToast(SyvaNixR.string.short_tv_no_network_toast, "")
                }
                // The retry is tracked on both paths, so each call sends exactly one
                // trackPageRetry.
                AppUtils.trackPageRetry("minitv_play")
                UnitValue.INSTANCE
            }
            3 -> {
                (target as SubtitleDownloadTable).path = payload as String
                SubtitleUtils.parseSubtitleCharset(target)
                target.status = 5
                val application: Application = Utils.getApp()
                // The row, with its new path and status, is saved before the log line and before
                // onDownloadFinished runs.
                SubtitleDownloadDatabase.creationCallback.getSubtitleDatabase(application).getSubtitleDownloadDao().update(target)
                // extra supplies only its class name to the log. A null extra throws
                // NullPointerException here, after the row has already been updated.
                AppLogUtils.logError("ORSubtitle_d", ValueUtils.buildFiveStrings(extra!!.javaClass.simpleName, " --> disposeOnResponse() --> 文件保存在 = ", payload, " -- resourceId = ", target.resourceId).append(" --> getSubtitleInfo = ").append(target.subtitleInfo).toString(), true)
                SubtitleConfig.onDownloadFinished(target)
                UnitValue.INSTANCE
            }
            4 -> {
                (target as SubtitleDownloadTable).path = payload as String
                SubtitleUtils.parseSubtitleCharset(target)
                target.status = 5
                val application: Application = Utils.getApp()
                SubtitleDownloadDatabase.creationCallback.getSubtitleDatabase(application).getSubtitleDownloadDao().update(target)
                AppLogUtils.logError("ORSubtitle_d", ValueUtils.buildFiveStrings(extra!!.javaClass.simpleName, " --> disposeOnResponse() --> 文件保存在 = ", payload, " -- resourceId = ", target.resourceId).append(" --> getSubtitleInfo = ").append(target.subtitleInfo).toString(), true)
                SubtitleConfig.onDownloadFinished(target)
                UnitValue.INSTANCE
            }
            5 -> {
                (target as SubtitleDownloadTable).zipPath = payload as String
                val application: Application = Utils.getApp()
                SubtitleDownloadDatabase.creationCallback.getSubtitleDatabase(application).getSubtitleDownloadDao().update(target)
                AppLogUtils.logError("ORSubtitle_d", ValueUtils.buildFiveStrings(extra!!.javaClass.simpleName, " --> disposeOnResponse() --> 压缩文件保存在 = ", payload, " -- getSubtitleInfo = ", target.subtitleInfo).toString(), true)
                UnitValue.INSTANCE
            }
            6 -> {
                val dialog = target as SoundDownloadDialog
                // Each of the three steps skips silently when adDialog is null, and a null binding
                // skips that button or ad.
                dialog.adDialog?.setMessage(payload as String)
                dialog.adDialog?.let { adDialog ->
                    val clickListener = DialogClickListener(dialog, 7)
                    adDialog.binding?.confirmButton?.setOnClickListener(clickListener)
                }
                dialog.adDialog?.let { adDialog ->
                    val closeListener = DownloadDialogClickListener(adDialog, 3)
                    adDialog.binding?.cancelButton?.setOnClickListener(closeListener)
                }
                dialog.adDialog?.let { adDialog ->
                    val adView: NativeWrapperAdView? = adDialog.binding?.adView
                    if (adView != null) {
                        // The native ad is requested only when the binding holds an adView, using
                        // the dialog's own context.
                        dialog.adHelper.showNativeAd(AdViewIds(dialog.requireContext(), 2), adView, null)
                    }
                }
                UnitValue.INSTANCE
            }
            else -> {
                val dialog = target as SoundDownloadingWithAdDialog
                // Here target is the dialog itself, not a holder of one, unlike kind 6.
                dialog.setMessage(payload as String)
                // The confirm button runs the caller's action, then closes the dialog.
                @Suppress("UNCHECKED_CAST")
                val action = extra as (() -> Unit)?
                val confirmListener = View.OnClickListener { action?.invoke(); dialog.dismissAllowingStateLoss() }
                dialog.binding?.confirmButton?.setOnClickListener(confirmListener)
                // The cancel button gets a DownloadDialogClickListener that wraps this dialog.
                val closeListener = DownloadDialogClickListener(dialog, 2)
                dialog.binding?.cancelButton?.setOnClickListener(closeListener)
                val adView: NativeWrapperAdView? = dialog.binding?.adView
                if (adView != null) {
                    // Reference.get() returns null once the referent is cleared, and then no ad is
                    // shown.
                    val ownerRef: Reference<*>? = AdCacheHolder.ownerRef
                    val owner = ownerRef?.get() as androidx.lifecycle.LifecycleCoroutineScope?
                    val adData: PlayerDownloadAdData? = if (owner != null) {
                        // AdCacheHolder.adData is shared. It is created on the first call that
                        // finds an owner and is reused by later calls.
                        if (AdCacheHolder.adData == null) {
                            AdCacheHolder.adData = PlayerDownloadAdData()
                        }
                        // A helper is made only when none is cached, so later calls reuse the
                        // helper bound to the owner seen when it was first created.
                        if (AdCacheHolder.adData?.adHelper == null) {
                            AdCacheHolder.adData?.let { data ->
                                val helper = CommonNativeAdHelper("FmAudioDownloadingSheetScene", owner)
                                helper.pageName = "sounds_downloading"
                                data.adHelper = helper
                            }
                        }
                        AdCacheHolder.adData
                    } else {
                        // Without an owner, cached adData is ignored and no ad is requested.
                        null
                    }
                    // Unlike kind 6, the ad context comes from ContextProvider rather than from
                    // the dialog.
                    adData?.adHelper?.showNativeAd(AdViewIds(ContextProvider.getContext(), 2), adView, null)
                }
                UnitValue.INSTANCE
            }
        }
    }
}
