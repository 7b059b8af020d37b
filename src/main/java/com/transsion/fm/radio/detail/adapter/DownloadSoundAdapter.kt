package com.transsion.fm.radio.detail.adapter

/**
 * The sound list of the album download sheet is the album-download row kind of
 * MultiTypeDetailAdapter (any view type past the tab kind); the sheet knows it under this name.
 */
typealias DownloadSoundAdapter = MultiTypeDetailAdapter

/** The album-download rows, inflated from [layoutResId]. */
fun DownloadSoundAdapter(layoutResId: Int): DownloadSoundAdapter =
    MultiTypeDetailAdapter(layoutResId, ALBUM_DOWNLOAD_VIEW_TYPE, null)

const val ALBUM_DOWNLOAD_VIEW_TYPE = 3
