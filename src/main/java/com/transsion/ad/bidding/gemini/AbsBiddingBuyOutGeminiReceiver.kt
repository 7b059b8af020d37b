/*
 * Relays ad lifecycle broadcasts to the listener of the owning buy-out slot. The action of each
 * intent is matched against the slot's action strings, and the matching callback receives the
 * material read from the intent.
 */
package com.transsion.ad.bidding.gemini

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.activity.AdIntentExtras

import ads.bidding.BiddingBuyOutAdSlot

import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean

class AbsBiddingBuyOutGeminiReceiver(val owner: BiddingBuyOutAdSlot) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        // On API 33 and later, the material comes from AdIntentExtras.D. Below that, it is read
        // from the "ad_max_ecpm_object" parcelable extra.
        val material: BiddingIntermediateMaterialBean? =
            if (Build.VERSION.SDK_INT >= 33) AdIntentExtras.D(intent) as BiddingIntermediateMaterialBean?
            else intent.getParcelableExtra<BiddingIntermediateMaterialBean>("ad_max_ecpm_object")
        // Defaults to 0 when the extra is absent. Only the display-timestamp branch uses it.
        val timestamp = intent.getLongExtra("display_timestamp", 0)
        // Unmatched actions or a null listener do nothing.
        when (intent.action) {
            owner.getResumeAction() -> owner.listener?.onResume(material)
            owner.getDisplayAction() -> owner.listener?.onDisplay(material)
            owner.getClickAction() -> owner.listener?.onClick(material)
            owner.getRewardedAction() -> owner.listener?.onRewarded(material)
            owner.getDisplayTimestampAction() -> owner.listener?.onDisplayTimestamp(material, timestamp)
            owner.getCloseAction() -> owner.listener?.onClose(material)
            owner.getShowErrorAction() -> owner.listener?.onShowError(material)
        }
    }
}
