/*
 * Holds one audio item as a parcelable value with six mutable fields: title, local path, size,
 * duration in milliseconds, content URI and a bucket string. Equality, hashing and text form all
 * cover the same six fields. Parceling writes them in a fixed order that the creator must read
 * back.
 */
package com.transsion.base.deps.selector.audio

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.TypedParcelCreator

class AudioEntity(var title: String? = null, var localPath: String? = null, var size: Long = 0L,
    var durationMs: Long = 0L, var uri: Uri? = null, var tempBucket: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the six fields in declaration order and returns false at the first mismatch, so two
     * instances with null in the same nullable fields count as equal.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is AudioEntity -> return false
            this.title != other.title -> return false
            this.localPath != other.localPath -> return false
            this.size != other.size -> return false
            this.durationMs != other.durationMs -> return false
            this.uri != other.uri -> return false
            this.tempBucket != other.tempBucket -> return false
            else -> return true
        }
    }

    /**
     * Mixes the same six fields with the usual multiply-by-31 chain, so equal objects hash
     * equally; a null field adds 0 at its step.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        var result2 = localPath?.hashCode() ?: 0
        var result3 = size.hashCode()
        var result4 = durationMs.hashCode()
        var result5 = uri?.hashCode() ?: 0
        var result6 = tempBucket?.hashCode() ?: 0
        return ((((result * 31 + result2) * 31 + result3) * 31 + result4) * 31 + result5) * 31 + result6
    }

    override fun toString(): String {
        return "AudioEntity(title=${this.title}, localPath=${this.localPath}, size=${this.size}, durationMs=${this.durationMs}, uri=${this.uri}, tempBucket=${this.tempBucket})"
    }

    /**
     * The order is string, string, long, long, parcelable, string, and the reader behind CREATOR
     * must read in exactly this order or every later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(localPath)
        dest.writeLong(size)
        dest.writeLong(durationMs)
        dest.writeParcelable(uri, flags)
        dest.writeString(tempBucket)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioEntity> = TypedParcelCreator(11) as Parcelable.Creator<AudioEntity>
    }
}
