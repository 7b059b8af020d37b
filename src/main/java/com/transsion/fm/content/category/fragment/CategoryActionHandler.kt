package com.transsion.fm.content.category.fragment

import com.transsion.fm.radio.detail.activity.RadioDetailActivity

/**
 * The player action a page hands to its media helper (MediaPlaybackHelper): it is told the
 * subject id, album id and whether to toast. Kind 1 is the radio detail page: the subject plays
 * from the page's scene (playSceneSubject); a missing subject id does nothing, and the album id
 * and toast flag are not used there.
 */
class CategoryActionHandler(private val target: Any?, private val kind: Int) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(subjectId: Any?, albumId: Any?, showToast: Any?) {
        when (kind) {
            else -> {
                val id = subjectId as String? ?: return
                (target as RadioDetailActivity).playSceneSubject(id)
            }
        }
    }
}
