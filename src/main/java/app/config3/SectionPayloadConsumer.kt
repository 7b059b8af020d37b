package app.config3

import app.dispatch3.ByteArrayReader
import app.dispatch3.TimestampShifter
import extract.TrackOutputSink

/** Reads the payload of a transport stream's sections (a table per section). */
interface SectionPayloadConsumer {
    /** Sets the reader up before the first section: the adjuster, the output and the id source for its tracks. */
    fun init(timestampAdjuster: TimestampShifter?, extractorOutput: TrackOutputSink?, newTrackIdGenerator: TrackIdSource?)

    /** One complete section, positioned at its payload. */
    fun consume(input: ByteArrayReader)
}
