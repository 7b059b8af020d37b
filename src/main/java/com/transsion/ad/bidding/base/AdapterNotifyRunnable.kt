package com.transsion.ad.bidding.base

import androidx.recyclerview.widget.RecyclerView

/**
 * Redraws lists after their data changed, posted so it runs after the current layout pass; [kind]
 * names the caller (10: the FM page's all-stations and favourite-stations lists).
 */
class AdapterNotifyRunnable(
    @JvmField val kind: Int,
    private val first: RecyclerView.Adapter<*>?,
    private val second: RecyclerView.Adapter<*>?,
) : Runnable {
    override fun run() {
        first?.notifyDataSetChanged()
        second?.notifyDataSetChanged()
    }
}
