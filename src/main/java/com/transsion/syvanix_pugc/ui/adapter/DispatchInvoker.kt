package com.transsion.syvanix_pugc.ui.adapter

import androidx.lifecycle.lifecycleScope
import androidx.room.RoomDatabase
import app.analytics3.SoundDownloadingAdTracker
import app.analytics4.LogViewConfig
import app.jalvarel.room.SceneDao
import app.parcel.MsgDao
import com.cloud.tornetra.sdk.FeedAdState
import com.transsion.fm.ad.commonnativeadhelper.CommonMultipleNativeAdHelper
import com.transsion.fm.home.subpage.discover.SubDiscoverFragment
import com.transsion.syvanix_pugc.base.dialog.BaseDialog

/**
 * One no-argument function for several owners; [tag] picks what it makes or does for [owner]:
 * the page report configs of the web page (1), a dialog (5) and the update dialog (10), the
 * discover list's native ad helper (2), the message (6) and download scene (11) daos of their
 * databases, and the downloading dialog's dismiss (14).
 */
class DispatchInvoker(private val owner: Any?, private val tag: Int) : () -> Any? {

    override fun invoke(): Any? = when (tag) {
        1 -> LogViewConfig("web_page", true)
        2 -> CommonMultipleNativeAdHelper(
            "FmHomeDiscoverItemScene",
            ((owner as FeedAdState).a as SubDiscoverFragment).lifecycleScope
        )
        5 -> (owner as BaseDialog).createLogViewConfig()
        6 -> MsgDao(owner as RoomDatabase)
        10 -> LogViewConfig("update_dialog", true)
        11 -> SceneDao(owner as RoomDatabase)
        14 -> {
            // The dialog is already going away: only the tracker's hold on it is dropped.
            (owner as SoundDownloadingAdTracker).dismissDownloadDialog(false)
            Unit
        }
        else -> throw IllegalArgumentException("unknown tag $tag")
    }
}
