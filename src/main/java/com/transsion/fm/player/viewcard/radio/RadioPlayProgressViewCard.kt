/*
 * Shows an animated wave GIF for the radio player and runs it only while the control state is 1.
 * The GIF is loaded once through Glide into a CustomTarget. Loaded drawables and their targets are
 * kept in two maps keyed by the image view, and subject and control-state updates start or stop
 * whatever has been loaded. Detaching from the window stops the animation, empties both maps and
 * clears the Glide requests.
 */
package com.transsion.fm.player.viewcard.radio

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.R
import com.transsion.fm.player.viewcard.BaseViewCard

class RadioPlayProgressViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseViewCard(context, attrs, defStyleAttr) {


    private val imgWaveLazy = lazy { findViewById<ImageView>(R.id.img_wave) }

    private val imgWave by imgWaveLazy

    /**
     * Stays null until the first control-state update, so a subject that arrives first leaves the
     * wave stopped; only 1 counts as playing.
     */
    private var controlState: Int? = null

    /**
     * Keyed by the view, and in this class only imgWave is added. A target with no matching
     * drawable marks a load that is still running.
     */
    val waveGifDrawables = mutableMapOf<ImageView, GifDrawable>()
    val waveGifTargets = mutableMapOf<ImageView, CustomTarget<GifDrawable>>()

    override fun getLayoutResId(): Int = R.layout.player_view_progress_radio

    override fun onViewCreated() {

    }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        super.updatePlayerSubject(subject)
        // The wave is shown for any subject, including null.
        imgWave.visibility = View.VISIBLE
        updateWave()
        if (controlState != 1) {
            stopWaves()
        } else {
            startWaves()
        }
    }

    override fun updatePlayerControlState(state: Int) {
        controlState = state
        updateWave()
        when (state) {
            1 -> startWaves()
            2 -> stopWaves()
            else -> stopWaves()
        }
    }

    // Reuses the loaded GIF when present, otherwise starts loading it once per view
    private fun updateWave() {
        val view = imgWave
        val gifDrawable = waveGifDrawables[view]
        if (gifDrawable != null) {
            if (controlState == 1) {
                gifDrawable.start()
            } else {
                gifDrawable.stop()
            }
            return
        }
        // A target without a drawable means the load has not finished, so no second request is
        // made.
        if (waveGifTargets.containsKey(view)) {
            return
        }
        val newTarget = object : CustomTarget<GifDrawable>() {
            override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                waveGifDrawables[view] = resource
                view.setImageDrawable(resource)
                // The control state may have changed during loading, so its current value decides
                // whether the GIF starts.
                applyWavePlaybackState(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Removing both entries lets the next updateWave call start a new load.
                waveGifDrawables.remove(view)
                waveGifTargets.remove(view)
                view.setImageDrawable(placeholder)
            }
        }
        // Registered before the load begins, so a repeated call during loading finds it and
        // returns.
        waveGifTargets[view] = newTarget
        Glide.with(view).asGif()
            .load(R.drawable.ic_player_wave)
            .into(newTarget)
    }

    fun applyWavePlaybackState(gifDrawable: GifDrawable) {
        if (controlState == 1) {
            gifDrawable.start()
        } else {
            gifDrawable.stop()
        }
    }

    private fun startWaves() {
        waveGifDrawables.forEach {
            if (!it.value.isRunning) {
                it.value.start()
            }
        }
    }

    private fun stopWaves() {
        waveGifDrawables.forEach {
            if (it.value.isRunning) {
                it.value.stop()
            }
        }
    }

    override fun onDetachedFromWindow() {
        stopWaves()
        // The targets are copied and both maps emptied first, because clearing a target calls
        // onLoadCleared, which removes entries from waveGifTargets while the targets are being
        // walked.
        val targets = waveGifTargets.toList()
        waveGifTargets.clear()
        waveGifDrawables.clear()
        targets.forEach {
            Glide.with(it.first.context)
                .clear(it.second)
        }
        super.onDetachedFromWindow()
    }
}
