package com.transsion.fm.me.debug

import android.view.View
import app.me.binding.DialogMeLabLaneBinding
import com.transsion.base.widgets.dialog.TRBaseDialog
import com.transsion.fm.me.R

/**
 * The lab's lane switch: shows the test lane chosen for this run, sets a typed one, or resets it
 * to none. No lane is named in the app, so the preset choices are hidden.
 */
class LabLaneDialog : TRBaseDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_me_lab_lane

    override fun bindViews(view: View) {
        val binding = DialogMeLabLaneBinding.bind(view)
        listOf(binding.tvLane1, binding.tvLane2, binding.tvLane3, binding.tvLane4, binding.tvLane5)
            .forEach { it.visibility = View.GONE }
        binding.tvLaneCur.text = lane.ifEmpty { "none" }
        binding.etCustomLane.setText(lane)
        binding.btnCustomLane.setOnClickListener {
            lane = binding.etCustomLane.text?.toString()?.trim().orEmpty()
            dismissSafely()
        }
        binding.tvReset.setOnClickListener {
            lane = ""
            dismissSafely()
        }
        binding.btnClose.setOnClickListener { dismissSafely() }
    }

    companion object {
        /** The lane chosen in the lab for this run; empty means none. */
        @JvmStatic
        var lane: String = ""
    }
}
