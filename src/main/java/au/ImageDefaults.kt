package au

import app.image.ImageConfig
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.transsion.base.image.blurhash.BlurHashTransform

/** The image loader's defaults, taken from ImageConfig: width, cross-fade and the blur-hash placeholder transform. */
object ImageDefaults {
    /** The width asked for when the caller gives none: half the screen. */
    @JvmStatic
    val defaultWidth: Int
        get() = ImageConfig.halfScreenWidth

    /** The height asked for when the caller gives none: the screen's. */
    @JvmStatic
    val defaultHeight: Int
        get() = ImageConfig.screenHeight

    @JvmStatic
    val transition: DrawableTransitionOptions
        get() = ImageConfig.crossFadeOptions

    @JvmStatic
    val blurHashOptions: BlurHashTransform
        get() = ImageConfig.blurHashTransform
}
