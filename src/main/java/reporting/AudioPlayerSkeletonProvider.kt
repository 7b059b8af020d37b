package reporting

/** Reports how the audio player's pages were first shown (their skeleton before the data came). */
interface AudioPlayerSkeletonProvider
