package mediadata

import androidx.media3.exoplayer.source.MediaLoadData

/** What a media source loads for one event (media3's media load data). */
typealias LoadData = MediaLoadData
