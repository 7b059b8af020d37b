package com.transsion.fm.ugc.publish.album

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.transsion.fm.player.viewcard.radio.RadioServiceSupplier
import com.transsion.fm.ugc.publish.dialog.UGCOptionEntity
import net.SLApiGenerator

class AlbumEditorViewModel(application: Application) : AndroidViewModel(application) {
    val api : AlbumEditorApi = SLApiGenerator.getInstance()
        .create(AlbumEditorApi::class.java)

    /**
     * Each value is built on first read, under lazy's default lock, then reused while this
     * ViewModel lives.
     */
    val categoriesLazy = lazy(RadioServiceSupplier(10))
    val tagsLazy = lazy(RadioServiceSupplier(11))
    val albumLazy = lazy(RadioServiceSupplier(12))

    var selectedOption: UGCOptionEntity? = null
}
