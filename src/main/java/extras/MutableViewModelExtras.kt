package extras

/** A copy of other extras that can be added to without changing the original. */
class MutableViewModelExtras(initial: ViewModelExtras? = null) : ViewModelExtras() {
    init {
        if (initial != null) {
            map.putAll(initial.map)
        }
    }
}
