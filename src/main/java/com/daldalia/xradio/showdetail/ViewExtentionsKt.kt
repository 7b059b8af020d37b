/*
 * Extension helpers that find views by hit-testing raw screen coordinates. containsRawPoint
 * compares a point with a view's on-screen bounds. findChildUnder and findVerticalScrollableTarget
 * both build on it, and the latter descends depth-first until it reaches a view that can scroll
 * vertically in the requested direction.
 */
package com.daldalia.xradio.showdetail

import android.view.View
import android.view.ViewGroup

fun ViewGroup.findChildUnder(rawX: Float, rawY: Float): View? {
    // Checks only direct children and returns the first one in index order that contains the
    // point.
    return findChild(false) { it.containsRawPoint(rawX, rawY) }
}

/**
 * Pre-order search: each child is tested before its descendants, and the first match wins. Returns
 * null when nothing matches.
 */
fun ViewGroup.findChild(recursively: Boolean, predicate: (child: View) -> Boolean): View? {

    for (index in 0 until childCount) {
        val child = getChildAt(index)

        if (predicate(child)) {
            return child
        }

        if (recursively) {
            val deepChild = (child as? ViewGroup)?.findChild(recursively, predicate)
            if (deepChild != null) {
                return deepChild
            }
        }

    }
    return null
}

/**
 * Returns the outermost view under the point that can scroll toward dScrollY. A point outside a
 * view skips that view's whole subtree. Returns null if no view under the point can scroll.
 */
fun View.findVerticalScrollableTarget(rawX: Float, rawY: Float, dScrollY: Int): View? {
    if (containsRawPoint(rawX, rawY)) {
        if (canScrollVertically(dScrollY)) {
            return this
        } else {
            if (this is ViewGroup) {
                for (index in 0 until childCount) {
                    val target = getChildAt(index).findVerticalScrollableTarget(rawX, rawY, dScrollY)
                    if (target != null) {
                        return target
                    }
                }
            }
        }
    }
    return null
}

fun View.containsRawPoint(rawX: Float, rawY: Float): Boolean {
    val coords = IntArray(2)
    getLocationOnScreen(coords)
    val startX = coords[0]
    val endX = startX + width
    val startY = coords[1]
    val endY = startY + height
    // Both edges are inclusive, so a point at startX + width still counts. The raw coordinates are
    // truncated to Int before comparison.
    return rawX.toInt() in startX..endX && rawY.toInt() in startY..endY
}
