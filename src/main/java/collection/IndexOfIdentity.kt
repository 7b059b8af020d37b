@file:JvmName("IndexOfIdentity")

package collection

import app.operate.ops.OperateOpsUtils

/** The index of the first element that is [target] itself (not merely equal to it), or -1. */
fun List<*>.indexOfIdentity(target: Any?): Int = OperateOpsUtils.indexOfIdentity(this, target)
