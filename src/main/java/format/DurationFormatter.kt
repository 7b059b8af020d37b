package format

/** The seek text formatter under the name the PUGC player's gesture code uses. */
typealias DurationFormatter = time.TimeFormatter
