/*
 * Updates a character counter after each edit: the title counter when `kind` is 0 and the
 * description counter otherwise. The counter shows the current length through
 * ugc_album_editor_max_len and turns to the `getMaxCount()` colour above 100 characters, or to
 * `lazyPhotoList.value` at 100 or fewer. That limit matches the one the submit check enforces.
 */
package com.transsion.fm.ugc.publish.album

import android.text.Editable
import android.text.TextWatcher
import com.transsion.fm.ugc.publish.R
import publish.binding.AlbumEditorBinding

class AlbumEditorLengthWatcher(
    private val activity: AlbumEditorActivity,
    private val binding: AlbumEditorBinding,
    private val kind: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Only this callback does work; the two callbacks before it have empty bodies.
     */
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                // A null Editable counts as length 0.
                val len = s?.length ?: 0
                binding.tvTitleCharCount.text = activity.getString(
                    R.string.ugc_album_editor_max_len,
                    len
                )

                binding.tvTitleCharCount.setTextColor(
                    if (len > 100) {
                        activity.getMaxCount()
                    } else {
                        activity.lazyPhotoList.value
                    }
                )
            }
            else -> {
                // Same rule as the title branch, applied to the description counter.
                val len = s?.length ?: 0
                binding.tvDescribeCharCount.text = activity.getString(
                    R.string.ugc_album_editor_max_len,
                    len
                )

                binding.tvDescribeCharCount.setTextColor(
                    if (len > 100) {
                        activity.getMaxCount()
                    } else {
                        activity.lazyPhotoList.value
                    }
                )
            }
        }
    }

    private fun reportBeforeChange(start: Int, count: Int, after: Int, s: CharSequence?) {
        when (kind) {
            else -> {}
        }
    }

    private fun reportChange(start: Int, before: Int, count: Int, s: CharSequence?) {
        when (kind) {
            else -> {}
        }
    }

    private fun reportAfterChange(start: Int, count: Int, after: Int, s: CharSequence?) {
        when (kind) {
            else -> {}
        }
    }

    private fun reportDelay(start: Int, before: Int, count: Int, s: CharSequence?) {
        when (kind) {
            else -> {}
        }
    }
}
