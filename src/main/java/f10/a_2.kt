package f10

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import java.lang.reflect.InvocationHandler

/** Turns an object the WebView provider hands out (an InvocationHandler) into the boundary interface asked for. */
object a_2 {
    @JvmStatic
    fun <T> f(klass: Class<T>, handler: InvocationHandler?): T? =
        BoundaryInterfaceReflectionUtil.castToSuppLibClass(klass, handler)
}
