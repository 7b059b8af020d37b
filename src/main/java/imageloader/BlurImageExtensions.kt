@file:JvmName("BlurImageExtensions")

package imageloader

import android.widget.FrameLayout
import android.widget.ImageView
import app.imageloader.BlurImageLoader

/** Loads [imageSource] into this view blurred with [radius], as [BlurImageLoader.loadImageDefaults] does. */
fun ImageView.loadImageDefaults(imageSource: String?, radius: Int) =
    BlurImageLoader.loadImageDefaults(this, imageSource, radius)

/** Gives this container the rounded dialog background, as [BlurImageLoader.applyRoundedBackground] does. */
fun FrameLayout.applyRoundedBackground() = BlurImageLoader.applyRoundedBackground(this)
