package com.transsion.push.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One item of the permanent notification (a row of permanent_item): the subject it opens, the
 * deep link that opens it, its picture and title. Every field but the id may be null.
 */
@Keep
@Parcelize
data class PermanentItemBean(
    val id: Int,
    val deeplink: String?,
    @SerializedName("subject_id")
    val subjectId: String?,
    val image: String?,
    val title: String?
) : Parcelable
