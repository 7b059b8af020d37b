package com.transsion.fm.ugc.publish.voice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.AppLiveData
import com.transsion.base.launchWithCatch
import com.transsion.fm.ugc.publish.album.AlbumEditorApi
import com.transsion.fm.ugc.publish.dialog.UGCOptionEntity
import netservice.NetServiceGenerator as SLApiGenerator

/**
 * The voice creation screen's requests: the category list for the picker and the upload of the
 * new sound. Each result is posted once per request (null on an empty answer or an error).
 */
class UgcCreateVoiceViewModel : ViewModel() {
    val albumEditorApi: AlbumEditorApi = SLApiGenerator.getInstance().create(AlbumEditorApi::class.java)

    /** The categories, once loaded. */
    val categoryLiveData = AppLiveData<UGCOptionEntity?>()

    /** The created sound, or null when the creation failed. */
    val createLiveData = AppLiveData<SoundEditorResponse?>()

    /** What the screen observes for the categories. */
    val resultLiveData: AppLiveData<UGCOptionEntity?>? get() = categoryLiveData

    /** What the screen observes for the creation. */
    val statusLiveData: AppLiveData<SoundEditorResponse?>? get() = createLiveData

    fun createVoice(request: SoundEditorRequest) {
        launchWithCatch({ createVoiceRequest(request) }, { onCreateVoiceError(it) })
    }
}
