package com.transsion.fm.radio

import android.view.View
import app.ui2.FMRadioPlayerManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.transsion.fm.radio.bean.LiveStreamInfo
import com.transsion.fm.radio.utils.FmUtils
import com.transsion.fm.radio.utils.FmUtils2

/**
 * The FM screen's station list listener, picked by [kind]: 0 plays the tapped station, 1 toggles
 * the favourite of the station whose star was tapped, 2 (the native ad's load callback) puts the
 * loaded ad into the all-stations list. Only station rows (type 1) react to taps, and repeated
 * rapid taps are dropped.
 */
class StationItemListener(private val fragment: FMRadioFragment, private val kind: Int) :
    OnItemClickListener, OnItemChildClickListener, () -> Unit {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val info = stationAt(adapter, position) ?: return
        // Without the headset (the antenna) nothing plays; the user is told to plug it in.
        if (!FmUtils2.isHeadsetConnected()) {
            ToastUtils.showShort(R.string.plug_in_earphone)
            return
        }
        fragment.syncPlaylist()
        fragment.reportClick("item", info)
        FMRadioPlayerManager.play(info)
        fragment.updateCurrPlayInfoIndex(info)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val info = stationAt(adapter, position) ?: return
        fragment.toggleFavorite(info)
    }

    override fun invoke() {
        val adapter = fragment.stationPagerAdapter?.getAdapter(1) ?: return
        // The ad goes in after the first station, once per list.
        if (fragment.insertAd(adapter.data)) {
            adapter.notifyItemInserted(1)
        }
    }

    private fun stationAt(adapter: BaseQuickAdapter<*, *>, position: Int): LiveStreamInfo? {
        val info = adapter.getItemOrNull(position) as? LiveStreamInfo ?: return null
        if (info.type != 1 || FmUtils.isRapidClick()) return null
        return info
    }
}
