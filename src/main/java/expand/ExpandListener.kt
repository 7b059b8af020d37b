package expand

/** Told when an expandable text is opened or shrunk (its holder forwards to the item view). */
interface ExpandListener {
    fun onTextExpanded()

    fun onTextShrunk()
}
