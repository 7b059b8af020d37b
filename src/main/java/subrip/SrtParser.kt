package subrip

import androidx.media3.extractor.text.subrip.SubripParser
import subtitle.Media3SubtitleParser

/** SubRip (.srt) subtitles. */
class SrtParser : Media3SubtitleParser(SubripParser())
