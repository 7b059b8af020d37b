/*
 * Base layout for player view cards. When a card is inflated from XML, onFinishInflate inflates
 * the subclass layout into it and then calls onViewCreated. Subject, list, album, source,
 * uploader, ops and page callbacks store their argument in public fields, and the rest do nothing
 * by default. A main-thread coroutine scope is created on attach or on first read and is cancelled
 * on detach.
 */
package com.transsion.fm.player.viewcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.AlbumInfoData
import com.transsion.fm.player.api.PageItemData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.player.state.PlayerViewCallback

/**
 * Base for player view cards. It keeps the latest value of each pushed callback so subclasses can
 * read it later. Subclasses supply getLayoutResId and onViewCreated.
 */
abstract class BaseViewCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayerViewCallback {

    private var scopeJob: CoroutineScope? = null
    /**
     * Reading scope creates a MainScope whenever none exists, even before attach or after detach.
     */
    val scope: CoroutineScope get() = scopeJob ?: MainScope().also { scopeJob = it }

    abstract fun getLayoutResId(): Int

    var subject: PlayerSubject? = null
    var businessFrom: String = ""
    /**
     * This starts as an empty list and is replaced by whatever reference updatePlayerSubjectList
     * receives.
     */
    var subjectList: List<PlayerSubject> = mutableListOf()
    var ops: String = ""
    var albumInfo: AlbumInfoData? = null
    var uploaderId: String? = null
    var uploaderType: String? = null
    var isCurrentPage: Boolean = false
    /**
     * True only when the last business source was exactly "download"; it starts as "", so it is
     * false until told otherwise.
     */
    fun isFromDownload() = businessFrom == "download"

    /**
     * Being final, a subclass cannot skip the inflation, and onViewCreated runs only after the
     * card's own views exist. A card built in code never gets this call.
     */
    final override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true)
        onViewCreated()
    }

    abstract fun onViewCreated()

    /** A view of the card's layout, looked up on first use (after the layout is inflated). */
    fun <T : View> lazyView(@IdRes id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        this.subject = subject
    }

    override fun updatePlayerSubjectList(subjectList: List<PlayerSubject>) {
        this.subjectList = subjectList
    }

    override fun updateAlbumInfoData(albumInfoData: AlbumInfoData) {
        this.albumInfo = albumInfoData
    }

    override fun updatePlayerProgress(position: Long, duration: Long) = Unit

    override fun updatePlayerControlState(state: Int) = Unit

    override fun updateBusinessFrom(from: String) {
        this.businessFrom = from
    }

    override fun updateUploaderInfo(uploaderId: String?, uploaderType: String?) {
        this.uploaderId = uploaderId
        this.uploaderType = uploaderType
    }

    override fun updateOps(ops: String) {
        this.ops = ops
    }

    override fun onBackPressed() = Unit

    override fun updateIsCurrentPage(isCurrent: Boolean) {
        this.isCurrentPage = isCurrent
    }

    override fun updateWhenVisible(index: Int, data: PageItemData) = Unit

    /**
     * This goes through updatePlayerSubject, so a subclass override of that method also runs on
     * preload.
     */
    override fun preload(subject: PlayerSubject?) {
        updatePlayerSubject(subject)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The scope getter may already have made a scope, so one is created here only if none
        // exists.
        if (scopeJob == null) {
            scopeJob = MainScope()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops every coroutine launched in the scope. Clearing the field lets the next
        // attach or read create a fresh scope in place of the cancelled one.
        scopeJob?.cancel()
        scopeJob = null
    }

    companion object {
        const val TAG = "BaseViewCard"
    }

}
