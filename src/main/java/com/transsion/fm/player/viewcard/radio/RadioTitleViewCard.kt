/*
 * Shows the player header title and handles taps on it. PlayerStateBuilder rebuilds the title each
 * time the current subject or the subject list changes. A tap on the card or on its arrow runs
 * onTitleClick, which either calls finish() on the result of MiscHelpers.findActivity or passes
 * the subject to the RadioPlayer service.
 */
package com.transsion.fm.player.viewcard.radio

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.work.impl.model.MiscHelpers
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.R
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.player.viewcard.BaseViewCard
import radio.RadioPlayer
import app.player.state.PlayerStateBuilder

class RadioTitleViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_FLAG
) : BaseViewCard(context, attrs, defStyle) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val titleView by lazy<TextView> {
        findViewById(R.id.tv_header_title)
    }
    private val arrowView by lazy<ImageView> {
        findViewById(R.id.iv_arrow)
    }

    /**
     * This holds both the latest subject and the latest list, so either update recomputes the
     * title from the two together.
     */
    private val titleFormatter = PlayerStateBuilder()

    override fun getLayoutResId(): Int = R.layout.player_view_header_title_radio

    override fun onViewCreated() {
        setOnClickListener { onTitleClick() }
        arrowView.setOnClickListener { onTitleClick() }
        // Selection is what lets a TextView with marquee ellipsizing scroll a long title.
        titleView.isSelected = true
    }

    override fun updatePlayerSubject(playerSubject: PlayerSubject?) {
        super.updatePlayerSubject(playerSubject)
        titleFormatter.playerSubject = playerSubject
        val uiState = titleFormatter.toPlaybackState()
        // A null title clears the text rather than keeping the previous one.
        titleView.text = uiState.title.orEmpty()
    }

    override fun updatePlayerSubjectList(subjectList: List<PlayerSubject>) {
        super.updatePlayerSubjectList(subjectList)
        titleFormatter.subjects = subjectList
        val uiState = titleFormatter.toPlaybackState()
        titleView.text = uiState.title.orEmpty()
    }

    fun onTitleClick() {
        // subject comes from BaseViewCard; a null subject or a blank subjectId makes the tap do
        // nothing.
        val subject = subject ?: return
        if (subject.subjectId.isNullOrBlank()) return

        if (businessFrom == "radio_detail") {
            // From radio_detail the click calls finish() on what MiscHelpers.k returns. Elsewhere it sends
            // the subject as JSON to RadioPlayer.
            MiscHelpers.findActivity(context)?.finish()
        } else {
            // If no RadioPlayer service is registered, the safe call skips playback silently.
            ServiceLocator.getService(RadioPlayer::class.java)
                ?.play(
                    GsonUtils.toJson(subject),
                    ops,
                    businessFrom,
                    SceneParams()
                )
        }
    }
}
