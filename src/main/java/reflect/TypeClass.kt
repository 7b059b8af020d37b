package reflect

import kotlin.reflect.KClass

/** A Kotlin class as a serializer cache keys it. */
typealias TypeClass = KClass<*>
