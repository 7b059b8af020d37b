package ssa

import subtitle.Media3SubtitleParser

/** SSA/ASS subtitles; initData holds the format line and the header with its styles. */
class SsaParser(initData: List<ByteArray>) :
    Media3SubtitleParser(androidx.media3.extractor.text.ssa.SsaParser(initData))
