/*
 * Creates a value on the first resolve and hands that same value to later calls.
 */
package app.lazy

import android.content.Context

/**
 * 懒加载助手：由调用方提供 Context + creator，内部负责双重检查锁定。
 *
 * @param creator 创建目标对象的工厂函数。
 */
class SynchronizedLazy(creator: Function2<Context, Boolean, Any?>) {
    @Volatile
    var value: Any? = null

    var creator: Function2<Context, Boolean, Any?>? = creator

    fun resolve(context: Context): Any? {
        var result = value
        if (result != null) return result

        synchronized(this) {
            var inner = value
            if (inner == null) {
                val factory = creator!!
                inner = factory(context, false)
                value = inner
                // Clearing creator frees it; a null result leaves value unset, so the next resolve
                // fails at creator!!.
                creator = null
            }
            return inner
        }
    }
}
