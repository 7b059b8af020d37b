package com.transsion.fm.album.detail.bean

import androidx.annotation.Keep

/**
 * isSelected is the only mutable field, so selection can change in place; it starts false.
 */
@Keep
data class SoundDownloadTabBean(

    /**
     * The name of the tab.
     */
    val name: String,

    /**
     * This value indicates whether the tab is currently selected.
     */
    var isSelected: Boolean = false,

    /**
     * The page of the tab.
     */
    val page:Int

)
