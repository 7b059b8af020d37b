package vtt

import androidx.media3.extractor.text.webvtt.WebvttParser
import subtitle.Media3SubtitleParser

/** WebVTT (text/vtt) subtitles. */
class VttParser : Media3SubtitleParser(WebvttParser())
