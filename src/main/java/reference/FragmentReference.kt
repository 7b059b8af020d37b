package reference

/** Hands a helper the page (fragment or dialog) it was made for. */
interface FragmentReference {
    val fragment: Any?

    /** The same page, under the name the sheet's toggle handler reads it by. */
    val host: Any?
        get() = fragment
}
