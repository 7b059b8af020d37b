package viewmodel

/** The key under which a view model's store key travels in its creation extras. */
object ViewModelKeyHolder {
    @JvmField
    val KEY: Any = "androidx.lifecycle.ViewModelProvider.NewInstanceFactory.ViewModelKey"
}
