package subtitle

/** One caption of a subtitle file: its start and end times and its text (lines joined with "<br />"). */
class SubtitleCaption {
    lateinit var start: SubtitleTime
    lateinit var end: SubtitleTime
    var content: String = ""
}
