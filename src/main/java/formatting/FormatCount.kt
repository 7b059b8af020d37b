@file:JvmName("FormatCount")

package formatting

import unnamed.DeviceUtils

/** A view or play count as the lists show it (the same short form as the other count labels). */
fun formatCount(count: Long): String = DeviceUtils.formatCount(count)
