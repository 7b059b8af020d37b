package imagepicker

/** Hears a tap on the "pick an image file" entry of an image picker. */
interface ImagePickerListener {
    fun onImageFileClick()
}
