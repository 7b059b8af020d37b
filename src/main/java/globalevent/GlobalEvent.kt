package globalevent

/**
 * An app-wide event for whichever screen is on top, told apart by [type] (20: show the FM
 * recording's success popup there).
 */
class GlobalEvent(val type: Int)
