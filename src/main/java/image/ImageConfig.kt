package image

import com.blankj.utilcode.util.g_2
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.transsion.syvanix_pugc.base.image.blurhash.BlurHashManager
import app.media3.ImageHelper

object ImageConfig {

    val helper: ImageHelper = ImageHelper()

    /**
     * Runs after helper but before the properties below, which read g_2 after n().
     */
    init {
        g_2.n()
    }

    /**
     * Integer division: 1081 gives 540.
     */
    val halfScreenWidth: Int = g_2.g() / 2

    val screenHeight: Int = g_2.m()

    val blurHashTransform: BlurHashManager = BlurHashManager(g_2.f())

    val crossFadeOptions: DrawableTransitionOptions = DrawableTransitionOptions.with(
        DrawableCrossFadeFactory.Builder(100)
            .setCrossFadeEnabled(true)
            .build()
    )
}
