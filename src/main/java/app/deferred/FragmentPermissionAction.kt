/*
 * Acts as a callback: only when fragment.f() returns true does it give fragment.k a
 * PermissionGrantAction carrying the grant, the fragment and the kind index, which is 0 for kind 0
 * and 1 for any other kind.
 */
package app.deferred

import com.permissionx.guolindev.request.InvisibleFragment

/** Posts the permission result for [fragment]; [kind] selects the result action. */
class FragmentPermissionAction(
    val fragment: InvisibleFragment,
    val grant: Boolean?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // grant must be non-null here, because a null value throws before the fragment is
            // checked.
            val granted = grant!!
            if (fragment.f()) fragment.k(PermissionGrantAction(granted, fragment, 0))
            Unit
        }
        else -> {
            val granted = grant!!
            if (fragment.f()) fragment.k(PermissionGrantAction(granted, fragment, 1))
            Unit
        }
    }
}
