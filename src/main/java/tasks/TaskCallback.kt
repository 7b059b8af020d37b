package tasks

/** Hands a cache that is being written out (e.g. the in-memory event counts) to its owner. */
interface TaskCallback {
    fun onSaveCache(cache: Any?)
}
