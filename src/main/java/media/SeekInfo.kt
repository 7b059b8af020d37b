package media

/** What an extractor knows about seeking in its stream, handed to [PhotoAdapter.onSeekInfo]. */
interface SeekInfo
