/*
 * Groups a sound's title, album, description, cover, category, tags, file, size and duration into
 * one immutable value.
 */
package com.transsion.fm.ugc.publish.voice

import androidx.annotation.Keep

@Keep
data class SoundEditorRequest(
	val title: String,
	val albumId: String?,
	val description: String,
	val coverTempBucket: String,
	val coverUrl: String,
	val category: String,
	val tags: List<String>?,
	val fileUrl: String?,
	val fileTempBucket: String?,
	val fileSize: String,
	val duration: Long,
)
