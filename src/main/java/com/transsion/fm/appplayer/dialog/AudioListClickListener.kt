/*
 * Routes clicks in the audio list dialogs. A tap on a row or on its audioPlayButton passes the
 * row's PlayerSubject to togglePlay of the owning dialog, which must be an AppAudioListDialog.
 * onEvent reports a click, opens a profile through MeProfileService and dismisses a dialog that
 * must be an AppAudioDetailDialog.
 */
package com.transsion.fm.appplayer.dialog

import app.analytics4.AnalyticsReporter
import android.view.View
import androidx.media3.common.ReportHelpers
import app.support.AppLogUtils
import app.ui.loadmore.TripleStringCallback
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog
import com.transsion.fm.player.R
import itemlistener.ItemChildClickListener
import itemlistener.ItemClickListener
import meprofile.MeProfileService
import adapter.ItemAdapter

class AudioListClickListener(val dialog: BaseBottomSheetDialog) : ItemChildClickListener,
    ItemClickListener, TripleStringCallback {
    override fun onItemChildClick(adapterObj: ItemAdapter, clickView: View, position: Int) {
        if (clickView.id == R.id.audioPlayButton) {
            // Child clicks on other views are ignored, and a row that is not a PlayerSubject does
            // nothing.
            val audio = adapterObj.data[position] as? PlayerSubject
            audio?.let {
                (dialog as AppAudioListDialog).togglePlay(adapterObj as AudioListAdapter, audio)
            }
        }
    }

    override fun onItemClick(adapterObj: ItemAdapter, view: View, position: Int) {
        val audio = adapterObj.data.getOrNull(position) as? PlayerSubject
        audio?.let {
            (dialog as AppAudioListDialog).togglePlay(adapterObj as AudioListAdapter, audio)
        }
    }

    override fun onEvent(first: String?, second: String?, third: String?) {
        val map = ReportHelpers.o("dialog_name", "home/content_detail", "module_name", "edit")
        AppLogUtils.log("AppPlayerReport", "reportDialogClick $map", false)
        AnalyticsReporter.reportClick("/home/content_player", map)
        // The cast throws when the listener was built for another dialog type. A missing service
        // skips the jump, and the dialog is dismissed either way.
        val detailDialog = dialog as AppAudioDetailDialog
        val service = ServiceLocator.get(MeProfileService::class.java) as MeProfileService?
        service?.jumpToMeProfile(first, second, third)
        detailDialog.dismissAllowingStateLoss()
    }
}
