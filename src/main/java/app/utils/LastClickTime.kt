package app.utils

/**
 * When the last throttled click was accepted (System.nanoTime()), shared by every
 * ThrottledClickListener; 0 until one has been.
 */
var lastClickTime: Long = 0L
