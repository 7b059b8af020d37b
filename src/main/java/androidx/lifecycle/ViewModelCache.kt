package androidx.lifecycle

/** The owner's store of view models, by key (a): a model made for a key is found there again. */
class ViewModelCache {
    @JvmField
    val a: LinkedHashMap<String, ViewModel> = LinkedHashMap()
}
