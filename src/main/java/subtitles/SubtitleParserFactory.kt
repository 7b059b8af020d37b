package subtitles

/** The extractor output's subtitle parser factory is [subtitle.SubtitleParserFactory]. */
typealias SubtitleParserFactory = subtitle.SubtitleParserFactory
