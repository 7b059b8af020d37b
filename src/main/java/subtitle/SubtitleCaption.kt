package subtitle

import com.google.firebase.remoteconfig.internal.n

/** One caption of a subtitle file: its start and end times and its text (lines joined with "<br />"). */
class SubtitleCaption {
    lateinit var start: n
    lateinit var end: n
    var content: String = ""
}
