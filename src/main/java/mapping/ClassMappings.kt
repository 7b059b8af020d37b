package mapping

import kotlin.reflect.KClass

/** Maps Kotlin classes to the Java classes behind them. */
object ClassMappings {
    @JvmStatic
    fun toJavaClass(type: KClass<*>): Class<*> = type.java
}
