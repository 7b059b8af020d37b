package mkv

import android.util.SparseArray
import androidx.media3.common.util.LongArray
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import androidx.media3.extractor.ExtractorInput
import com.google.android.exoplayer2.ParserException
import extractor.ExtractorOutput

/**
 * The state of a Matroska (MKV/WebM) parse: the tracks met so far, the block being read, the
 * segment and cue positions and the seek map flags. The EBML element callbacks fill it in and
 * use its helpers to read block headers and hand samples to the tracks' outputs.
 */
class MkvParser(val seekForCuesEnabled: Boolean = true) {

    val tracks = SparseArray<TrackSpec>()
    val varintReader = VarintReader()
    val scratch = ParsableByteArray(4)
    val supplementalData = ParsableByteArray()
    val seekEntryIdBytes = ParsableByteArray(4)

    lateinit var output: ExtractorOutput

    private var track: TrackSpec? = null

    /** The track entry being read; only valid between its start and end elements. */
    var currentTrack: TrackSpec
        get() = track ?: throw IllegalStateException("No track entry")
        set(value) {
            track = value
        }

    // Segment, info and seek head
    var segmentContentPosition = -1L
    var segmentContentSize = -1L
    /** The timecode scale in ns (Matroska default 1 ms); timecodes are multiples of it. */
    var durationTimecode = 1_000_000L
    var durationUs = -9223372036854775807L
    var seekEntryId = -1
    var seekEntryPosition = -1L
    var sentSeekMap = false
    var seekForCues = false
    var cuesContentPosition = -1L

    // Cues
    private var cueTimes: LongArray? = null
    var cueTimesUs: LongArray
        get() = cueTimes ?: throw IllegalStateException("No cues")
        set(value) {
            cueTimes = value
        }
    var cueClusterPositions = LongArray()
    var seenCuePosition = false

    // Cluster and block
    var clusterTimecodeUs = -9223372036854775807L
    var blockState = 0
    var blockTrackNumber = 0
    var blockTrackNumberLength = 0
    var blockTimeUs = 0L
    var blockDurationUs = -9223372036854775807L
    var blockFlags = 0
    var blockSampleCount = 0
    var blockSampleSizes = IntArray(1)
    var blockSampleIndex = 0
    var blockAdditionalId = 0
    var blockHasReferenceBlock = false
    var blockDiscardPaddingNs = 0L

    fun assertInTrackEntry(id: Int) {
        if (track == null) {
            throw ParserException.createForMalformedContainer("Element $id must be in a TrackEntry", null)
        }
    }

    fun assertInCues(id: Int) {
        if (cueTimes == null) {
            throw ParserException.createForMalformedContainer("Element $id must be in a Cues", null)
        }
    }

    /** Timecodes count in units of the timecode scale (ns); this gives microseconds. */
    fun scaleTimecodeToUs(unscaledTimecode: Long): Long {
        if (durationTimecode == -9223372036854775807L) {
            throw ParserException.createForMalformedContainer("Can't scale timecode prior to timecodeScale being set.", null)
        }
        return Util.scaleLargeTimestamp(unscaledTimecode, durationTimecode, 1000L)
    }

    /** Makes scratch hold the block's first requiredLength bytes, reading only those not yet read. */
    fun readScratch(input: ExtractorInput, requiredLength: Int) {
        if (scratch.limit() >= requiredLength) {
            return
        }
        if (scratch.capacity() < requiredLength) {
            scratch.ensureCapacity(maxOf(scratch.capacity() * 2, requiredLength))
        }
        input.readFully(scratch.data, scratch.limit(), requiredLength - scratch.limit())
        scratch.setLimit(requiredLength)
    }

    /**
     * Passes one sample of size bytes from input to the track's output, after the bytes the
     * track's header stripping removed. Returns the size of the sample as written. A BlockGroup's
     * samples (isBlockGroup) are committed later, once the group's additions have been read.
     */
    fun writeSampleData(input: ExtractorInput, track: TrackSpec, size: Int, isBlockGroup: Boolean): Int {
        val trackOutput = track.trackOutput ?: throw IllegalStateException("Track ${track.number} has no output")
        var written = 0
        val stripped = track.sampleStrippedBytes
        if (stripped != null) {
            trackOutput.sampleData(ParsableByteArray(stripped), stripped.size)
            written += stripped.size
        }
        var remaining = size
        while (remaining > 0) {
            remaining -= trackOutput.sampleData(input, remaining, false)
        }
        written += size
        return written
    }

    /** Ends the sample just written with its time, flags and the track's encryption data. */
    fun commitSample(track: TrackSpec, timeUs: Long, flags: Int, size: Int, offset: Int) {
        val trackOutput = track.trackOutput ?: throw IllegalStateException("Track ${track.number} has no output")
        val crypto = track.cryptoData?.let {
            androidx.media3.extractor.TrackOutput.CryptoData(it.cryptoMode, it.encryptionKey, it.encryptedBlocks, it.clearBlocks)
        }
        trackOutput.sampleMetadata(timeUs, flags, size, offset, crypto)
    }
}
