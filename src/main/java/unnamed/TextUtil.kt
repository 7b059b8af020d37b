package unnamed

/**
 * Text shown in lists.
 */
class TextUtil {
    companion object {
        /** The text as a row shows it: without surrounding blanks, "" for none. */
        @JvmStatic
        fun getDisplayText(text: String?): String = text?.trim() ?: ""
    }
}
