package app.image

import com.blankj.utilcode.util.g_2
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.transsion.base.image.blurhash.BlurHashTransform

object ImageConfig {
    /**
     * Init blocks and property initializers run in the order written, so this runs before the
     * values below.
     */
    init {
        g_2.n()
    }

    /**
     * Computed once, on first access to this object.
     */
    val halfScreenWidth = g_2.g() / 2
    val screenHeight = g_2.m()

    val blurHashTransform = BlurHashTransform(g_2.f(), 5)
    val crossFadeOptions: DrawableTransitionOptions =
        DrawableTransitionOptions.with(
            DrawableCrossFadeFactory.Builder(100)
                .setCrossFadeEnabled(true).build()
        )

}
