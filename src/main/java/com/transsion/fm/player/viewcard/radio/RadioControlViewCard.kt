/*
 * Radio variant of the playback-controls card: it folds every player event into one reused
 * PlayerStateBuilder and rebinds the nested RadioPlayerControlViewCard. Play state, progress,
 * subject and subject-list updates each set their field on the builder and then call
 * refreshControls. The three setters that override or force previous/next availability do the
 * same. Each refresh builds a fresh playback state and binds it with a ViewCardDelegate, which
 * wraps this card, as the callback.
 */
package com.transsion.fm.player.viewcard.radio

import android.content.Context
import android.util.AttributeSet
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.player.view.RadioPlayerControlViewCard
import com.transsion.fm.player.R
import com.transsion.fm.player.viewcard.BaseViewCard
import com.transsion.fm.player.viewcard.audio.ViewCardDelegate
import app.player.state.PlayerModule
import app.player.state.PlayerStateBuilder

class RadioControlViewCard @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewCard(context, attr, defStyleAttr) {

    override fun getLayoutResId(): Int =
        layoutRes
    private val layoutRes = R.layout.player_view_controls_radio

    // 用于存储上一次的状态组合
    private var lastState: String? = null
    private val uiCard: RadioPlayerControlViewCard by lazy { findViewById<RadioPlayerControlViewCard>(R.id.controls) }

    // 状态构造器复用
    private val stateHolder = PlayerStateBuilder()

    // 配置绑定者
    private val defaultBinder = PlayerModule.player

    // 操作代理
    val delegateHandler = PlayerModule.createController()

    private val audioCallback = ViewCardDelegate(this)

    override fun onViewCreated() { }

    /**
     * 设置是否强制可以切换下一首
     * @param hasNextOverride Boolean? 是否可以切换下一首
     */
    fun setHasNextOverride(hasNextOverride: Boolean?) {
        // The value is stored as given, null included, and shown at once through refreshControls.
        stateHolder.apply {
            this.hasNextOverride = hasNextOverride
        }
        refreshControls()
    }

    /**
     * 设置是否强制可以切换上一首
     * @param hasPrevOverride Boolean? 是否可以切换上一首
     */
    fun setHasPrevOverride(hasPrevOverride: Boolean?) {
        stateHolder.apply {
            this.hasPreviousOverride = hasPrevOverride
        }
        refreshControls()
    }

    /**
     * 设置无限切换上一首和下一首
     */
    fun setInfiniteNavigationEnabled(enabled: Boolean) {
        stateHolder.apply {
            isForced = enabled
        }
        refreshControls()
    }

    fun refreshControls() {
        val playerState = stateHolder.toPlaybackState()
        // For example, three subjects, media id "a", not forced, no previous and a next give
        // "3|a|false|false|true". A null list starts the string with "null", because append prints
        // null.
        val currentState = buildString {
            append(playerState.subjectList?.size)
            append("|")
            append(playerState.mediaId)
            append("|")
            append(stateHolder.isForced)
            append("|")
            append(playerState.hasPrev)
            append("|")
            append(playerState.hasNext)
        }

        // lastState is updated but not used to skip the bind below, so uiCard is rebound on every
        // refresh, including each progress tick.
        if (lastState != currentState) {
            lastState = currentState
        }

        // 渲染绑定
        uiCard.bind(
            playerState,
            audioCallback,
            defaultBinder
        )
    }


    override fun updatePlayerControlState(state: Int) {
        super.updatePlayerControlState(state)
        stateHolder.playStateCode = state
        refreshControls()
    }

    override fun updatePlayerProgress(currentMillis: Long, totalMillis: Long) {
        super.updatePlayerProgress(currentMillis, totalMillis)
        stateHolder.apply {
            positionMs = currentMillis
            durationMs = totalMillis
        }
        refreshControls()
    }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        super.updatePlayerSubject(subject)
        stateHolder.playerSubject = subject
        refreshControls()
    }

    override fun updatePlayerSubjectList(subjectList: List<PlayerSubject>) {
        super.updatePlayerSubjectList(subjectList)
        stateHolder.subjects = subjectList
        refreshControls()
    }
}
