package toast

/** The player's name for a toast request; the same as ToastMessage. */
typealias ToastEvent = ToastMessage
