package fz

/** Small list builders, and the upgrade SDK's debug-log switch with the time it was last checked. */
@Suppress("ClassName")
object ListBuilders {
    /** Debug logging of the upgrade SDK is on; once set it stays on. */
    @JvmField
    var c: Boolean = false

    /** When (ms) the debug-log switch was last looked up. */
    @JvmField
    var d: Long = 0L

    /** A read-only list of the given elements. */
    @JvmStatic
    fun <E> w(elements: Array<out E>): List<E> = elements.asList()

    /** A read-only list of one element. */
    @JvmStatic
    fun <E> v(element: E): List<E> = listOf(element)
}
