/*
 * An immutable snapshot of a media item and whether it is playing.
 */
package app.media4

import app.audio.AudioMediaItem

data class ActiveMedia (
  val id: String?,
  val title: String?,
  val type: Int?,
  val isPlaying: Boolean,
  val mediaItem: AudioMediaItem?
)
