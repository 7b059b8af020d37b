package sqlite

import app.login.LazyProvider
import java.lang.reflect.Method
import runtime.LazyValue

/** Hidden SQLiteDatabase methods looked up by reflection on first use (null where missing). */
object SqliteReflection {
    /** SQLiteDatabase.getThreadSession, made accessible. */
    @JvmField
    val threadSessionMethod: LazyValue<Method?> = LazyMethod(lazy { LazyProvider(27).invoke() as Method? })

    private class LazyMethod(private val delegate: Lazy<Method?>) : LazyValue<Method?> {
        override val value: Method?
            get() = delegate.value

        override fun isInitialized(): Boolean = delegate.isInitialized()
    }
}
