package listener

/** Loads an image from [url] (a null url means the holder's own default image). */
interface ImageSaveListener {
    fun loadImage(url: String?)
}
