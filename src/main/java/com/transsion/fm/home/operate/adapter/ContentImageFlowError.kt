package com.transsion.fm.home.operate.adapter

/**
 * Called from catch, so a failed load leaves the image unchanged.
 */
internal fun Throwable.contentImageError() {
    // Failures while loading the image are ignored.
}
