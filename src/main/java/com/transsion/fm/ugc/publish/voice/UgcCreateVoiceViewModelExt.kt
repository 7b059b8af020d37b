/*
 * Wraps the album editor calls of the create-voice view model. Each load first makes sure
 * CategoryConstants.cachedId holds an id, then hands the response data to the matching live data's
 * i. Each error handler prints the failure and hands null to that same live data, so a failure and
 * an empty response look alike downstream.
 */
package com.transsion.fm.ugc.publish.voice

import android.text.TextUtils
import config.CategoryConstants
import com.transsion.fm.ugc.publish.album.addSound
import com.transsion.fm.ugc.publish.album.getCategoryList

internal suspend inline fun UgcCreateVoiceViewModel.createVoiceRequest(requestBody: 
SoundEditorRequest) {
    // Falls back to the default id while none is cached yet
    if (TextUtils.isEmpty(CategoryConstants.cachedId)) {
        CategoryConstants.cachedId = CategoryConstants.defaultId
    }
    albumEditorApi.addSound(CategoryConstants.cachedId, requestBody).let {
        if(it.data != null) createLiveData.i(it.data) else createLiveData.i(null)
    }
}

internal inline fun UgcCreateVoiceViewModel.onCreateVoiceError(e: Throwable) {
    e.printStackTrace()
    createLiveData.i(null)
}


internal suspend inline fun UgcCreateVoiceViewModel.loadCategoryList() {
    // Falls back to the default id while none is cached yet
    if (TextUtils.isEmpty(CategoryConstants.cachedId)) {
        CategoryConstants.cachedId = CategoryConstants.defaultId
    }
    // Same id rule as createVoiceRequest; a null data field and a thrown error both end in null
    // here.
    albumEditorApi.getCategoryList(CategoryConstants.cachedId).let {
        if(it.data != null) {
            categoryLiveData.i(it.data)
        } else {
            categoryLiveData.i(null)
        }
    }
}


internal inline fun UgcCreateVoiceViewModel.onCategoryListError(e: Throwable) {
    e.printStackTrace()
    categoryLiveData.i(null)
}
