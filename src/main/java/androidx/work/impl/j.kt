package androidx.work.impl

/**
 * Wraps one model id. Branch 0 of MultiRunnable reads it through a.
 */
class j(id: androidx.work.impl.model.WorkGenerationalId) {
    @JvmField
    val a: androidx.work.impl.model.WorkGenerationalId

    init {
        a = id
    }
}
