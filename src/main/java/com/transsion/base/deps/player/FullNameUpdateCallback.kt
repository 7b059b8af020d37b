package com.transsion.base.deps.player

/**
 * A count as shown: the number text, whether it is shortened, and the unit sign after it ("k", "w",
 * "m" or ""). The player and detail pages read the same three values under their own names.
 */
data class FullNameUpdateCallback(
    val value: String,
    val isAbb: Boolean,
    val sign: String
) {
    val count: String get() = value
    val hasSuffix: Boolean get() = isAbb
    val suffix: String get() = sign
    val number: String get() = value
    val hasUnit: Boolean get() = isAbb
    val unit: String get() = sign
}
