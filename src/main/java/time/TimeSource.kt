package time

/** The wall clock the listening sessions time themselves by. */
object TimeSource
