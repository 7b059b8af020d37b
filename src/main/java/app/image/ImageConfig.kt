/*
 * Holds image-loading values built once, on first use of the object: a half-width and height taken
 * from CommonUtils, a blur-hash transform, and a shared 100 ms cross-fade used by image requests.
 */
package app.image

import com.blankj.utilcode.util.CommonUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.transsion.base.image.blurhash.BlurHashTransform

object ImageConfig {
    init {
        // Runs before the properties below are set, because a Kotlin object runs its init blocks
        // and property initializers in the order they are declared.
        CommonUtils.n()
    }

    val halfScreenWidth = CommonUtils.g() / 2
    val screenHeight = CommonUtils.m()

    val blurHashTransform = BlurHashTransform(CommonUtils.f(), 5)
    val crossFadeOptions: DrawableTransitionOptions =
        DrawableTransitionOptions.with(
            DrawableCrossFadeFactory.Builder(100)
                .setCrossFadeEnabled(true).build()
        )

}
