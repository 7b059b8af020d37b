/*
 * Binds the overview tab's list. It builds a RadioDetailAdapter from the constructor arguments,
 * then gives the list a linear layout manager, that adapter, and a mode-0
 * RadioDetailScrollListener tied to this holder.
 */
package com.transsion.fm.radio.detail.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.radio.detail.TabSelectAction
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.radio.detail.activity.RadioDetailActions
import com.transsion.fm.radio.detail.activity.RadioDetailCallback
import databinding.RadioDetailTabOverviewBinding

class RadioDetailViewHolder(
    val binding: RadioDetailTabOverviewBinding,
    from: String,
    sceneParams: SceneParams,
    callback: RadioDetailCallback,
    listener1: TabSelectAction,
    listener2: RadioDetailActions,
    listener3: TabSelectAction,
    listener4: TabSelectAction,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Declared above init, so it exists before init hands this holder to the scroll listener,
     * which reads holder.adapter on every scroll.
     */
    val adapter = RadioDetailAdapter(
        from,
        sceneParams,
        callback,
        listener1,
        listener2,
        listener3,
        listener4
    )
    init {
        binding.list.let {
            it.layoutManager = LinearLayoutManager(binding.root.context)
            it.adapter = adapter
            // listener2 goes to both the adapter and the scroll listener, which runs it when the
            // list is scrolled down to its end.
            it.addOnScrollListener(RadioDetailScrollListener(this, listener2))
        }
    }


}
