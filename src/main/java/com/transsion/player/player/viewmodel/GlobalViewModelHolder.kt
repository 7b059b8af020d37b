package com.transsion.player.player.viewmodel

import android.app.Application
import app.utils.AppUtils2.initGlobalViewModel
import com.transsion.base.deps.player.SubjectResolver
import com.transsion.base.deps.player.SubjectUrlProviderImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import playback.AudioPlayOperateListener
import provider.AudioDataProvider
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the one AudioPlayerViewModel that every player screen, the floating player and the
 * notification share, and the listeners handed to the floating player. It is filled once by
 * app.utils' initGlobalViewModel; reading the view model before that throws.
 */
object GlobalViewModelHolder {

    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    var viewModel: AudioPlayerViewModel? = null

    @JvmField
    var audioPlayOperateListener: AudioPlayOperateListener? = null

    @JvmField
    var audioDataProvider: AudioDataProvider? = null

    /** True while a tapped subject is being fetched before it can play. */
    @JvmField
    var loadingFlag = false

    /** Finds a subject's audio address on the server: the first address of its sound, or a failure. */
    @JvmField
    val defaultSubjectLoader: SubjectResolver = object : SubjectResolver {
        override fun resolve(subjectId: String, callback: SubjectResolver.ResolveCallback) {
            CoroutineScope(Dispatchers.IO).launch {
                SubjectUrlProviderImpl().fetchAudioMediaItem(subjectId) { item ->
                    if (item != null && item.uri.isNotEmpty()) {
                        callback.onResultSucceeded(item.uri, item.coverUrl)
                    } else {
                        callback.onResultFailed("no audio for subject $subjectId")
                    }
                }
            }
        }
    }

    val instance: AudioPlayerViewModel
        get() = getViewModel()

    val globalViewModel: AudioPlayerViewModel
        @JvmName("globalViewModelValue") get() = getViewModel()

    @JvmStatic
    fun getViewModel(): AudioPlayerViewModel =
        viewModel ?: throw IllegalStateException("GlobalViewModelHolder not initialized")

    @JvmStatic
    fun getGlobalViewModel(): AudioPlayerViewModel = getViewModel()

    @JvmStatic
    fun getPlayerViewModel(): AudioPlayerViewModel = getViewModel()

    @JvmStatic
    fun playerViewModel(): AudioPlayerViewModel = getViewModel()

    /** Creates the shared view model on the first call; later calls only log. */
    @JvmStatic
    fun init(application: Application) {
        initGlobalViewModel(application)
    }

    /** Hands the holder's listeners to the floating player (not while the local FM plays). */
    @JvmStatic
    fun initFloatingPlayer() {
        app.utils.AppUtils2.syncAudioCallbacks()
    }
}
