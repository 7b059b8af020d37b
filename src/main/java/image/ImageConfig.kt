/*
 * Holds shared image settings computed once, when the object is first used: half the screen width,
 * the screen height, a blur-hash manager and Glide cross-fade options.
 */
package image

import com.blankj.utilcode.util.CommonUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.transsion.syvanix_pugc.base.image.blurhash.BlurHashManager
import app.media3.ImageHelper

object ImageConfig {

    val helper: ImageHelper = ImageHelper()

    /**
     * Runs after helper but before the properties below, which read CommonUtils after n().
     */
    init {
        CommonUtils.n()
    }

    val halfScreenWidth: Int = CommonUtils.g() / 2

    val screenHeight: Int = CommonUtils.m()

    val blurHashTransform: BlurHashManager = BlurHashManager(CommonUtils.f())

    /**
     * Cross-fades over 100 ms, with the placeholder fading out as the image fades in.
     */
    val crossFadeOptions: DrawableTransitionOptions = DrawableTransitionOptions.with(
        DrawableCrossFadeFactory.Builder(100)
            .setCrossFadeEnabled(true)
            .build()
    )
}
