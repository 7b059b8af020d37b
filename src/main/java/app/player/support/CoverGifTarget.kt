/*
 * A Glide target that takes a decoded GIF for an image view, makes it loop forever and shows it.
 * It then starts the GIF or freezes it according to the play state stored in the view's tag under
 * the iv_wave id.
 */
package app.player.support

import com.transsion.fm.appplayer.vm.BasePlayerViewModel

class CoverGifTarget(val imageView: android.widget.ImageView) : com.bumptech.glide.request.target.CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
    override fun onResourceReady(
        resource: com.bumptech.glide.load.resource.gif.GifDrawable,
        transition: com.bumptech.glide.request.transition.Transition<in com.bumptech.glide.load.resource.gif.GifDrawable>?,
    ) {
        val gifDrawable = resource as com.bumptech.glide.load.resource.gif.GifDrawable
        gifDrawable.setLoopCount(com.bumptech.glide.load.resource.gif.GifDrawable.LOOP_FOREVER)
        imageView.setImageDrawable(gifDrawable)
        // The state is read only once, when the GIF arrives. A missing tag, or a tag of another
        // type, gives null and counts as not playing, so the GIF is stopped at 0.2 alpha.
        val state = imageView.getTag(com.transsion.fm.player.R.id.iv_wave) as? BasePlayerViewModel.PlayState
        val isPlaying = state == BasePlayerViewModel.PlayState.PLAY
        if (isPlaying) {
            imageView.setAlpha(1.0f)
            gifDrawable.start()
        } else {
            imageView.setAlpha(0.2f)
            gifDrawable.stop()
        }
    }

    override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
        // Swapping in the placeholder drops the view's reference to the GIF that Glide is
        // clearing.
        imageView.setImageDrawable(placeholder)
    }
}
