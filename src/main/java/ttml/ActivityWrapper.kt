package ttml

import androidx.media3.extractor.text.ttml.TtmlParser
import subtitle.Media3SubtitleParser

/** TTML (application/ttml+xml) subtitles. */
class ActivityWrapper : Media3SubtitleParser(TtmlParser())
