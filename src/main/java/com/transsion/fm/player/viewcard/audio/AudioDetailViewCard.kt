package com.transsion.fm.player.viewcard.audio

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.R
import com.transsion.fm.player.viewcard.BaseViewCard
import extensions.setGone as gone
import extensions.setVisible as show

class AudioDetailViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseViewCard(context, attrs, defStyle) {
    private val detailBtn by lazyView<ImageButton>(R.id.player_detail)

    override fun getLayoutResId(): Int = R.layout.player_view_detail_audio

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        super.updatePlayerSubject(subject)
        // The card stays hidden until a non-null subject arrives.
        if (subject == null) {
            gone()
        } else {
            show()
        }
    }

    override fun onViewCreated() {
        detailBtn.setOnClickListener {
            // The subject is read at click time, so the latest subject is opened rather than the
            // one present at creation.
            playMediaDetail(subject)
        }
    }

    /**
     * Opens the detail sheet of [subject], the card's subject (the detail branch of
     * ViewCardClickListener, which reads it from the card and checks the network first).
     */
    @Suppress("UNUSED_PARAMETER")
    private fun playMediaDetail(subject: PlayerSubject?) {
        ViewCardClickListener(this, 2).onClick(detailBtn)
    }
}
