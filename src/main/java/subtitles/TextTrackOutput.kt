/*
 * Wraps a TrackOutput so that subtitle samples reach it already decoded into cues. format chooses
 * per format: a text MIME type the factory supports gets a parser, and the delegate gets a
 * rewritten format for encoded media3 cues. Any other format sets parser to null, and then every
 * call is forwarded unchanged. While a parser is set, the sampleData calls append bytes to a
 * buffer. sampleMetadata then finds the sample at the end of that buffer, runs the parser on it,
 * and writes each result to the delegate through outputCues.
 */
package subtitles

import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.text.Cue
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.text.CueEncoder
import app.callbacks.SubtitleParser
import app.callbacks.SubtitleResult
import app.cue.CueBitmap
import app.dispatch3.Acceptor
import extractor.TrackOutput
import java.io.EOFException

/**
 * Sits in front of a text track's output: a subtitle format the factory supports is parsed here,
 * sample by sample, and handed on as encoded cues (MimeTypes.APPLICATION_MEDIA3_CUES); any other
 * format and its samples pass through unchanged.
 */
class TextTrackOutput(
    private val delegate: TrackOutput,
    private val parserFactory: SubtitleParserFactory
) : TrackOutput {
    /** When set, a sample the parser cannot read is logged and skipped instead of failing playback. */
    @JvmField
    var suppressErrors = false

    private var parser: SubtitleParser? = null
    private var currentFormat: Format? = null
    /**
     * This holds the bytes of samples not yet parsed; sampleDataEnd marks how much of it is
     * filled.
     */
    private var sampleData = ByteArray(0)
    private var sampleDataEnd = 0
    private val cueEncoder = CueEncoder()
    private val encodedSample = ParsableByteArray()

    /**
     * format must come before the samples, since it decides the parser for every later call; a new
     * format replaces the parser but keeps any bytes already buffered.
     */
    override fun format(format: Format) {
        val mimeType = format.sampleMimeType
        currentFormat = format
        if (mimeType != null && MimeTypes.getTrackType(mimeType) == C.TRACK_TYPE_TEXT &&
            parserFactory.supportsFormat(format)
        ) {
            parser = parserFactory.createSubtitleParser(format)
            // The delegate's format keeps the source MIME type as its codecs and is marked
            // sample-relative, since each cue sample written carries its own time.
            delegate.format(
                format.buildUpon()
                    .setSampleMimeType(MimeTypes.APPLICATION_MEDIA3_CUES)
                    .setCodecs(mimeType)
                    .setSubsampleOffsetUs(Format.OFFSET_SAMPLE_RELATIVE)
                    .setCueReplacementBehavior(parserFactory.getTrackType(format))
                    .build()
            )
        } else {
            parser = null
            delegate.format(format)
        }
    }

    override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int {
        if (parser == null) return delegate.sampleData(input, length, allowEndOfInput, sampleDataPart)
        ensureCapacity(length)
        // A short read moves the end forward only by what arrived, and the caller gets that count.
        val read = input.read(sampleData, sampleDataEnd, length)
        if (read == C.RESULT_END_OF_INPUT) {
            if (allowEndOfInput) return C.RESULT_END_OF_INPUT
            throw EOFException()
        }
        sampleDataEnd += read
        return read
    }

    override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {
        if (parser == null) {
            delegate.sampleData(data, length, sampleDataPart)
            return
        }
        ensureCapacity(length)
        data.readBytes(sampleData, sampleDataEnd, length)
        sampleDataEnd += length
    }

    override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: androidx.media3.extractor.TrackOutput.CryptoData?) {
        val parser = parser
        if (parser == null) {
            delegate.sampleMetadata(timeUs, flags, size, offset, cryptoData)
            return
        }
        require(cryptoData == null) { "DRM on subtitles is not supported" }
        // The sample ends offset bytes before the end of what was written.
        val sampleStart = sampleDataEnd - offset - size
        try {
            parser.decodeFrame(sampleData, sampleStart, size, null, object : Acceptor {
                override fun accept(value: Any?) {
                    outputCues(value as SubtitleResult, timeUs, flags)
                }
            })
        } catch (e: RuntimeException) {
            // Without suppressErrors a parse failure is thrown on; with it, the sample's cues are
            // lost, but the buffer is still compacted below.
            if (!suppressErrors) throw e
            Log.w(TAG, "Parsing subtitles failed, sample skipped.", e)
        }
        // Bytes written after this sample belong to the next one.
        if (offset > 0) System.arraycopy(sampleData, sampleDataEnd - offset, sampleData, 0, offset)
        // With 150 bytes buffered, a size of 100 and an offset of 20, the sample spans bytes
        // 30..129; bytes 130..149 move to the front, which leaves sampleDataEnd at 20.
        sampleDataEnd = offset
    }

    private fun outputCues(result: SubtitleResult, sampleTimeUs: Long, flags: Int) {
        // This reads the incoming format's offset, not the rewritten one sent to the delegate.
        val subsampleOffsetUs = currentFormat?.subsampleOffsetUs ?: Format.OFFSET_SAMPLE_RELATIVE
        // An unset start means the cues belong to the sample's own time.
        val outputTimeUs = when {
            result.startTimeUs == C.TIME_UNSET -> sampleTimeUs
            // A sample-relative start is added to the sample time, so a sample at 2,000,000 µs
            // with a start of 500,000 gives 2,500,000. Otherwise the format's fixed offset
            // replaces the sample time.
            subsampleOffsetUs == Format.OFFSET_SAMPLE_RELATIVE -> sampleTimeUs + result.startTimeUs
            else -> result.startTimeUs + subsampleOffsetUs
        }
        // Bitmap cues are converted; every other element is cast to a media3 Cue.
        val cues = result.cues.map { if (it is CueBitmap) toCue(it) else it as Cue }
        // All the cues of one result become a single encoded sample, whose duration is the
        // result's.
        val encoded = cueEncoder.encode(cues, result.durationUs)
        encodedSample.reset(encoded)
        delegate.sampleData(encodedSample, encoded.size)
        // The source flags gain the key-frame flag, and the size and offset describe exactly the
        // encoded bytes just written.
        delegate.sampleMetadata(outputTimeUs, flags or C.BUFFER_FLAG_KEY_FRAME, encoded.size, 0, null)
    }

    private fun ensureCapacity(length: Int) {
        // The buffer grows to exactly the size needed, keeping the bytes already filled.
        if (sampleData.size < sampleDataEnd + length) sampleData = sampleData.copyOf(sampleDataEnd + length)
    }

    private companion object {
        const val TAG = "TextTrackOutput"

        /** The app's bitmap/text cue as a media3 cue, field for field. */
        fun toCue(cue: CueBitmap): Cue {
            val builder = Cue.Builder()
                .setTextAlignment(cue.textAlignment)
                .setMultiRowAlignment(cue.multiRowAlignment)
                .setLine(cue.line, cue.lineType)
                .setLineAnchor(cue.lineAnchor)
                .setPosition(cue.position)
                .setPositionAnchor(cue.positionAnchor)
                .setTextSize(cue.textSize, cue.textSizeType)
                .setSize(cue.size)
                .setBitmapHeight(cue.bitmapHeight)
                .setVerticalType(cue.verticalType)
                .setShearDegrees(cue.shearDegrees)
            // The layout fields are always copied; text, bitmap and window colour are set only
            // when present, so otherwise the Builder's defaults remain.
            cue.text?.let { builder.setText(it) }
            cue.bitmap?.let { builder.setBitmap(it) }
            if (cue.windowColorSet) builder.setWindowColor(cue.windowColor)
            return builder.build()
        }
    }
}
