package androidx.work.impl.model

/**
 * Names one generation of a work spec: the spec's id (a) and its generation (b). The schedulers
 * are told to cancel a work by its id (h_2, branch 0).
 */
data class j(@JvmField val a: String, @JvmField val b: Int)
