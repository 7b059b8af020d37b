/*
 * Adapts one Glide CustomTarget to three uses chosen by kind. Kind 0 puts a looping wave GIF on an
 * ImageView and records it in the owning RadioPlayProgressViewCard's waveGifDrawables and
 * waveGifTargets maps. Kinds 1 and 2 hand the loaded GifDrawable or Bitmap to a callback and
 * report failure through another callback. Because owner and payload are typed Any, they must
 * match kind, or the casts throw ClassCastException at the first callback.
 */
package com.transsion.fm.player.viewcard.radio

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 参数含义：
 * [kind] 加载类型：0 为波形 GIF，直接设置到 [payload] 对应的 ImageView；
 * 1 为 GIF Drawable，2 为 Bitmap，结果都交给 [owner] 回调。
 * [owner] kind 为 0 时是 RadioPlayProgressViewCard，否则是加载成功回调。
 * [payload] kind 为 0 时是目标 ImageView，否则是加载失败回调。
 */
class RadioLoadTarget(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any
) : CustomTarget<Any>() {

    /**
     * Only kind 0 reacts when Glide clears the load. It removes the view from both maps and shows
     * the placeholder, so the card stops holding the cleared drawable.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        when (kind) {
            KIND_GIF -> {
                val imageView = payload as ImageView
                val viewCard = owner as RadioPlayProgressViewCard
                viewCard.waveGifDrawables.remove(imageView)
                viewCard.waveGifTargets.remove(imageView)
                imageView.setImageDrawable(placeholder)
            }

            KIND_BITMAP_CALLBACK -> Unit
            KIND_GIF_CALLBACK -> Unit
            else -> Unit
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Kinds 1 and 2 run the payload failure callback after the base handling. Kind 0 gets only
        // the base handling.
        when (kind) {
            KIND_BITMAP_CALLBACK -> {
                super.onLoadFailed(errorDrawable)

                (payload as () -> Unit).invoke()
            }

            KIND_GIF_CALLBACK -> {
                super.onLoadFailed(errorDrawable)

                (payload as () -> Unit).invoke()
            }

            else -> {
                super.onLoadFailed(errorDrawable)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        when (kind) {
            KIND_GIF -> {
                val gifDrawable = resource as GifDrawable
                // LOOP_FOREVER lets the wave animate without end. Whether it actually runs is then
                // decided by applyWavePlaybackState at the end of this branch.
                gifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER)
                val imageView = payload as ImageView
                val viewCard = owner as RadioPlayProgressViewCard
                viewCard.waveGifDrawables[imageView] = gifDrawable
                imageView.setImageDrawable(gifDrawable)
                // The pending target entry is dropped once the drawable is in place. The drawable
                // itself stays mapped to the view until onLoadCleared.
                viewCard.waveGifTargets.remove(imageView)
                viewCard.applyWavePlaybackState(gifDrawable)
            }

            KIND_GIF_CALLBACK -> {
                val gifDrawable = resource as GifDrawable
                (owner as (Any) -> Unit).invoke(gifDrawable)
            }

            else -> {
                // Every kind other than 0 and 1 lands here, so the resource must be a Bitmap.
                val bitmap = resource as Bitmap
                (owner as (Any) -> Unit).invoke(bitmap)
            }
        }
    }

    private companion object {
        const val KIND_GIF = 0
        const val KIND_GIF_CALLBACK = 1
        const val KIND_BITMAP_CALLBACK = 2
    }
}
