package extractor

import app.dispatch3.ByteArrayReader
import app.dispatch3.TimestampAdjuster
import track.ExtractorOutput

/** Reads the payload of a transport stream's sections into its own track. */
interface SectionPayloadReader {
    /** Opens the reader's track before the first section. */
    fun prepareTrack(timestampAdjuster: TimestampAdjuster?, output: ExtractorOutput?, idGenerator: TrackIdGenerator?)

    /** One complete section, positioned at its payload. */
    fun consume(sectionData: ByteArrayReader)
}
