package listener

/**
 * Loads an image from [url] (a null url means the holder's own default image). It is also the
 * listener a bitmap save reports to: the saved file's path is the image to load.
 */
interface ImageSaveListener : image.ImageSaveListener {
    fun loadImage(url: String?)

    override fun onSaved(path: String?) = loadImage(path)
}
