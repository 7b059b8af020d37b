package tx3g

import subtitle.Media3SubtitleParser

/** 3GPP timed text (tx3g); initData holds the sample description with the default style. */
class Tx3gParser(initData: List<ByteArray>) :
    Media3SubtitleParser(androidx.media3.extractor.text.tx3g.Tx3gParser(initData))
