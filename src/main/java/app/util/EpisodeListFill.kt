@file:JvmName("EpisodeListFill")

package app.util

import com.transsion.syvanix_pugc.SyvanixModel.UGCVideo

/**
 * Puts each loaded video in its episode's slot (episode n at index n - 1), replacing the
 * placeholder there; videos without an episode, or past the end of the list, are left out.
 */
fun MutableList<UGCVideo>.fill(videos: List<UGCVideo>) {
    for (video in videos) {
        val index = video.ep - 1
        if (index in indices) {
            this[index] = video
        }
    }
}
