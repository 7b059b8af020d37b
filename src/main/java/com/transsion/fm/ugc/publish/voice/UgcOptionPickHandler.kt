/*
 * Maps a picked option name back to its Tag or Category by equal name and writes that object into
 * the fragment's state. When several options share the name, each one is written in turn and the
 * last match stays.
 */
package com.transsion.fm.ugc.publish.voice

import com.transsion.fm.ugc.publish.dialog.Category
import com.transsion.fm.ugc.publish.dialog.Tag

/**
 * Applies the option picked in the picker dialog: a tag when [kind] is 0, otherwise a category.
 */
class UgcOptionPickHandler(
    private val options: List<*>,
    private val fragment: UgcCreateVoiceFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(message: Any?) {
        // A non-String or null message makes this cast throw.
        val m1 = message as String
        when (kind) {
            0 -> {
                val tagList = options as List<Tag>
                tagList.forEach {
                    if (it.name == m1) {
                        fragment.tagState.value = it
                        fragment.isAudioValid.value = false
                    }
                }
            }
            else -> {
                val categoryList = options as List<Category>
                categoryList.forEach {
                    if (it.name == m1) {
                        fragment.categoryState.value = it
                        fragment.isTagValid.value = false
                        // Tags belong to a category, so a category pick drops the tag chosen
                        // before.
                        fragment.tagState.value = null
                    }
                }
            }
        }
    }
}
