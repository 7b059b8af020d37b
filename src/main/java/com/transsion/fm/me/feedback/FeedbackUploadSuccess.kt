package com.transsion.fm.me.feedback

import androidx.lifecycle.lifecycleScope

import com.transsion.base.deps.selector.image.PhotoEntity

import kotlinx.coroutines.launch

internal fun FeedbackActivity.uploadSuccess(
    old: PhotoEntity,
    info: PhotoEntity,
    url: String,
) {
    // Runs on the main thread via lifecycleScope and is dropped once the activity is destroyed.
    lifecycleScope.launch {
        val index = selectedImages.indexOf(old)
        // A re-uploaded image keeps its slot; its old URL is replaced by the new URL at that index.
        if (index > -1) {
            uploadedUrls[index] = url
            selectedImages.remove(old)
            selectedImages.add(index, info)
        } else {
            selectedImages.add(info)
            uploadedUrls.add(url)
        }
        // The add tile moves to the end and stays only below three entries: 2 photos give 3 items,
        // 3 photos give 3 with no tile.
        selectedImages.remove(addPhotoItem)
        if (selectedImages.size < 3) {
            selectedImages.add(addPhotoItem)
        }
        imgAdapter.value.setList(selectedImages.toMutableList())
    }
}
