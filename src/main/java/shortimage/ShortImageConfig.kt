package shortimage

import app.media3.ImageHelper
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.transsion.syvanix_pugc.base.image.blurhash.BlurHashManager
import image.ImageConfig

/**
 * The short-video image loader's defaults under the names its ImageHelper reads them by; the
 * values are image.ImageConfig's: the shared helper, half the screen width and the screen height
 * when no size is given, the blur-hash decoder and the cross-fade.
 */
object ShortImageConfig {
    val helper: ImageHelper
        get() = ImageConfig.helper

    val defaultWidth: Int
        get() = ImageConfig.halfScreenWidth

    val defaultHeight: Int
        get() = ImageConfig.screenHeight

    val blurHash: BlurHashManager
        get() = ImageConfig.blurHashTransform

    val transition: DrawableTransitionOptions
        get() = ImageConfig.crossFadeOptions
}
