package model

/** A parsed subtitle file, under the name the subtitle loading callbacks use. */
typealias SubtitleData = subtitle.SubtitleFile
