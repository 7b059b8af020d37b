/*
 * Holds count text, a unit string and a flag for whether to show the unit.
 */
package com.transsion.base.deps.player

internal data class CountDisplay(
    val text: String,
    val showUnit: Boolean,
    val unit: String,
)
