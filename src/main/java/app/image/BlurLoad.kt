package app.image

import android.widget.ImageView
import app.imageloader.BlurImageLoader

/** Loads [url] blurred into this view, dimmed or not, decoded at [sampleSize] (BlurImageLoader's load). */
fun ImageView.loadBlur(url: String?, dimmed: Boolean, sampleSize: Int) =
    BlurImageLoader.loadImage(this, url, dimmed, sampleSize)
