package com.transsion.fm.radio.detail.activity

import databinding.RadioDetailPageBinding

/** Told when a radio detail page comes into view: its adapter position and its views. */
fun interface PageVisibleListener {
    fun invoke(position: Int, binding: RadioDetailPageBinding)
}
