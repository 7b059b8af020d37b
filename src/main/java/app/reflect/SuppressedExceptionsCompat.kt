/*
 * Looks up Throwable's public addSuppressed(Throwable) method once, when the object initializes,
 * and keeps it for reflective calls. The field is null when no such method exists.
 */
package app.reflect

import java.lang.reflect.Method

object SuppressedExceptionsCompat {

    /** 缓存的 Throwable.addSuppressed(Throwable) 反射方法；null 表示不支持。 */
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        addSuppressedMethod = methods.firstOrNull {
            it.name == "addSuppressed" &&
                    it.parameterTypes.size == 1 &&
                    it.parameterTypes[0] == Throwable::class.java
        }
        // 查找 getSuppressed，结果未使用
        methods.firstOrNull { it.name == "getSuppressed" }
    }
}
