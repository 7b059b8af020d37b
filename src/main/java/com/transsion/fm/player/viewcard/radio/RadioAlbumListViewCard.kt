/*
 * Radio variant of the album-list card: it inflates its own layout and keeps the album playlist
 * button greyed out and inert.
 */
package com.transsion.fm.player.viewcard.radio

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.R
import com.transsion.fm.player.viewcard.BaseViewCard

class RadioAlbumListViewCard @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewCard(context, attr, defStyleAttr) {

    override fun getLayoutResId(): Int =
        layoutRes
    private val layoutRes = R.layout.player_view_album_list_radio

    private val albumBtn: ImageButton by lazy { findViewById<ImageButton>(R.id.album_playlist_btn) }

    override fun onViewCreated() {
        // 禁用专辑列表按钮，并相应修改 ui 样式
        albumBtn.apply {
            alpha = 0.3f
            isEnabled = false
            isClickable = false
        }
    }

    /**
     * This repeats the disabling from onViewCreated after each subject change, so a new subject
     * never brings the button back to full opacity or makes it clickable.
     */
    override fun updatePlayerSubject(subject: PlayerSubject?) {
        super.updatePlayerSubject(subject)
        albumBtn.apply {
            alpha = 0.3f
            isEnabled = false
            isClickable = false
        }
    }
}
