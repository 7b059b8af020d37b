/*
 * Finds the value to inject for a routed parameter, with the kind number choosing the source. Kind
 * 0 never yields a value. Kind 1 takes a one-time entry out of NavigatorArguments.b. Kind 2 asks
 * TheRouter for an instance of a class named by the holder. Other kinds read the holder's key from
 * an activity's extras or a fragment's arguments, then pass the value through resolveParam to
 * check it against the parameter type.
 */
package app.router

import account.TaggedHolder
import ads.util.ServiceLocator
import android.app.Activity
import android.app.Fragment
import android.os.Parcelable
import com.therouter.RouterState
import java.io.Serializable
import java.lang.ref.SoftReference

class ParamResolver(val kind: Int) {
    fun lookupValue(param: String, receiver: Any?, holder: TaggedHolder): Any? {
        when (kind) {
            0 -> return null
            1 -> {
                var res: Any? = null
                // The entry is removed on read, so a second lookup for the same key returns null.
                // A soft reference that has already been cleared also gives null.
                if (com.therouter.router.NavigatorArguments.b.keys.contains(holder.value as String?)) {
                    val weak = com.therouter.router.NavigatorArguments.b.remove(holder.value as String?) as SoftReference<*>?
                    if (weak != null) {
                        res = weak.get()
                    }
                }
                return res
            }
            2 -> {
                return try {
                    // Any failure, such as an unknown class name in holder.handle, turns into
                    // null.
                    com.therouter.TheRouter.get(Class.forName(holder.handle as String))
                } catch (_: Exception) {
                    null
                }
            }
            else -> {
                // Receivers other than an activity or a framework or androidx fragment give null.
                // A missing intent, extras or arguments also gives null.
                val value = when (receiver) {
                    is Activity -> {
                        val v = receiver.intent?.extras?.get(holder.value as String?)
                        resolveParam(v, param)
                    }
                    is Fragment -> {
                        val v = receiver.arguments?.get(holder.value as String?)
                        resolveParam(v, param)
                    }
                    is androidx.fragment.app.Fragment -> {
                        val v = receiver.arguments?.get(holder.value as String?)
                        resolveParam(v, param)
                    }
                    else -> null
                }
                return value
            }
        }
    }

    companion object {
        /**
         * The checks run in order: normalized type-name match, then string conversion, then
         * Serializable or Parcelable, then the nested-class check. For example, if convertValue
         * throws NumberFormatException for "abc", the catch falls through, and since String is
         * Serializable the raw string is returned.
         */
        fun resolveParam(value: Any?, paramType: String): Any? {
            if (value != null) {
                if (ServiceLocator.normalizeTypeName(value.javaClass.getName()).equals(ServiceLocator.normalizeTypeName(paramType))) {
                    return value
                } else if (value.javaClass.getName().equals("java.lang.String") ||  value.javaClass.getName().equals("kotlin.String") ) {
                    try {
                        return ServiceLocator.convertValue(paramType, value.toString())
                    }
                    catch (e: NumberFormatException) {
                    }
                }
                // Most values stop here, so the nested-class check below only decides values that
                // are neither Serializable nor Parcelable.
                if (value is Serializable || value is Parcelable) {
                    return value
                }
                // When the class name contains '$' (a nested or anonymous class), the value is kept only if its class
                // is, or derives from, the class found for paramType.
                if (value.javaClass.getName().contains('$')) {
                    if (ServiceLocator.findClass(paramType)?.getName() == value.javaClass.getName() ||
                        ServiceLocator.findClass(paramType)?.isAssignableFrom(value.javaClass) == true
                    ) {
                        return value
                    }
                }
                return null
            } else {
                return null
            }
        }
    }
}
