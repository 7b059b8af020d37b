/*
 * Radio variant of the player background card: it passes the current subject into a nested
 * background view. A reused PlayerStateBuilder collects the subject and the subject list. Each
 * preload or subject update turns the builder into a playback state and binds it to the inner
 * card, together with the module controller and player. A list update only stores the list without
 * rebinding, so the new list reaches the inner card at the next subject bind.
 */
package com.transsion.fm.player.viewcard.radio

import android.content.Context
import android.util.AttributeSet
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.R
import com.transsion.fm.player.viewcard.BaseViewCard
import app.player.state.PlayerModule
import app.player.state.PlayerStateBuilder

class RadioBackgroundViewCard @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewCard(context, attr, defStyleAttr) {

    override fun getLayoutResId() =
        layoutRes
    private val layoutRes = R.layout.player_view_bg_container_radio

    private val uiCard: com.transsion.base.player.view.BackgroundViewCard by lazy {
        findViewById<com.transsion.base.player.view.BackgroundViewCard>(R.id.radio_bg_card)
    }

    // 状态构造器复用
    private val stateHolder = PlayerStateBuilder()

    // 配置绑定者
    private val defaultBinder = PlayerModule.player

    // 操作代理
    private val delegateHandler = PlayerModule.createController()

    override fun onViewCreated() { }

    override fun preload(subject: PlayerSubject?) {
        super.preload(subject)
        stateHolder.playerSubject = subject
        uiCard.bind(stateHolder.toPlaybackState(), delegateHandler, defaultBinder)
    }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        super.updatePlayerSubject(subject)
        stateHolder.playerSubject = subject
        uiCard.bind(stateHolder.toPlaybackState(), delegateHandler, defaultBinder)
    }

    /**
     * There is no bind here, so the stored list is shown only once preload or updatePlayerSubject
     * runs again.
     */
    override fun updatePlayerSubjectList(subjectList: List<PlayerSubject>) {
        super.updatePlayerSubjectList(subjectList)
        stateHolder.subjects = subjectList
    }
}
