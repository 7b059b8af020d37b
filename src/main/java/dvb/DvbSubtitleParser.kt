package dvb

import androidx.media3.extractor.text.dvb.DvbParser
import subtitle.Media3SubtitleParser

/** DVB bitmap subtitles; initData holds the composition and ancillary page ids. */
class DvbSubtitleParser(initData: List<ByteArray>) : Media3SubtitleParser(DvbParser(initData))
