package imagerender

/** Whether the image loader (Glide) was set up, so GIFs may be decoded and started through it. */
object ImageRenderFlags {
    @JvmField
    var glideAvailable: Boolean = false
}
