package provider

/** Supplies an instance (never null) each time it is asked. */
interface InstanceProvider {
    fun get(): Any
}
