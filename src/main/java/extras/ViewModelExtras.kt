package extras

/** Extra values handed to a view model factory when it creates a view model (e.g. the view model's key). */
open class ViewModelExtras {
    @JvmField
    val map: MutableMap<Any, Any?> = LinkedHashMap()
}
