package com.transsion.fm.radio.viewmodel

import com.transsion.syvanix.bean.BannerData

/** Told of a tap on an entry of a custom operate list, with the page the tap came from. */
fun interface CustomListener {
    fun onItemClick(lastPageName: String, item: BannerData)
}
