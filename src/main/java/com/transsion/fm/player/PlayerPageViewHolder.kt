/*
 * Holds one pager page's view manager, looked up once by id, plus the sound id (kept in title) and
 * the subject id that the adapter last bound.
 */
package com.transsion.fm.player

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.transsion.fm.player.viewcard.PlayerPageViewManager

class PlayerPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val viewManager: PlayerPageViewManager = itemView.findViewById(R.id.audio_player_view_manager)
    var subjectId: String? = null
    var title: String? = null

}
