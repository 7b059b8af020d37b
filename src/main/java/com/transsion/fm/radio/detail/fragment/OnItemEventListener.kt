package com.transsion.fm.radio.detail.fragment

import android.view.View

/** Told when an item of the schedule's date list is clicked: its name, its view and its position. */
interface OnItemEventListener {
    fun onItemClick(itemName: String, item: View, position: Int)
}
