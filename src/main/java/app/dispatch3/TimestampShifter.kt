package app.dispatch3

/** The timestamp adjuster, under the name the caption payload readers use. */
typealias TimestampShifter = TimestampAdjuster
