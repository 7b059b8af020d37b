package upload

/** Supplies a value (never null) when it is asked, built no earlier than that. */
interface PortraitUploadListener {
    fun get(): Any
}
