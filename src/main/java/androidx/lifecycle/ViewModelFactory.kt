package androidx.lifecycle

import extras.ViewModelExtras
import mapping.ClassMappings

/**
 * The app's view model factory: makes the view model of a class, from the class alone (a), the
 * class and the creation extras (b) or the Kotlin class and the extras (c). A factory overrides the
 * form it supports; b falls back to a and c to b, and a factory without any throws.
 */
interface ViewModelFactory {
    fun a(modelClass: Class<*>): ViewModel =
        throw UnsupportedOperationException("Factory.create(String) is unsupported. This Factory requires `CreationExtras` to be passed into `create` method.")

    fun b(modelClass: Class<*>, extras: ViewModelExtras): ViewModel = a(modelClass)

    fun c(modelClass: kotlin.reflect.KClass<*>, extras: ViewModelExtras): ViewModel =
        b(ClassMappings.toJavaClass(modelClass), extras)
}
