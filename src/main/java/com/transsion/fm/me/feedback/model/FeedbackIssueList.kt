/*
 * Holds the issue-type names from the server's "issues" field and passes them between components
 * as a Parcelable, with reading left to the shared creator.
 */
package com.transsion.fm.me.feedback.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.transsion.version.update.TypedParcelableCreator

/** The issue types a user can pick on the feedback screen. Parcel layout: TypedParcelableCreator type 2. */
@Keep
class FeedbackIssueList(
    @SerializedName("issues")
    private val issueList: List<String>? = null
) : Parcelable {

    /**
     * A missing list reads as empty, so callers never get null.
     */
    fun issues(): List<String> = issueList ?: emptyList()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the list is written; a null list is written as null.
        dest.writeStringList(issueList)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<FeedbackIssueList> =
            TypedParcelableCreator(2) as Parcelable.Creator<FeedbackIssueList>
    }
}
