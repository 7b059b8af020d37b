/*
 * Holds an album's details as one immutable Parcelable value, including its Author, optional
 * Cover, FavInfo, genres, tags and soundNum.
 */
package com.transsion.fm.album.detail.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Uploader
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AlbumDetailEntity(
    val albumId: String,
    val albumType: Int,
    val author: Author,
    val category: String,
    val cover: Cover?,
    val description: String,
    val favInfo: FavInfo,
    val genres: List<String>,
    val ops: String,
    val soundNum: Int,
    val tags: List<String>,
    val title: String,
    val uploader:Uploader?= null,
    val sourceRadio: SourceRadio?=null,
) : Parcelable
