package androidx.media3.exoplayer.upstream

/**
 * Four counts under one short name, used two ways:
 * - the load-error policy's fallback options (kind 0): b locations, c of them excluded, d tracks,
 *   e of them excluded; [a] says whether a fallback of a type is left;
 * - a view's relative padding (kind 2): b start, c top, d end, e bottom, which an insets listener
 *   grows by the window insets.
 */
class FourCounts(
    @JvmField var b: Int,
    @JvmField var c: Int,
    @JvmField var d: Int,
    @JvmField var e: Int,
    @JvmField val kind: Int
) {
    /** All counts start at 0. */
    constructor(kind: Int) : this(0, 0, 0, 0, kind)

    /**
     * Whether a fallback of this type is left: type 1 (location) when more than one location is
     * not excluded, type 2 (track) when more than one track is not excluded. Other types: false.
     */
    fun a(type: Int): Boolean = when (type) {
        1 -> b - c > 1
        2 -> d - e > 1
        else -> false
    }
}
