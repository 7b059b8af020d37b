package com.transsion.syvanix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.syvanix.parcel.SyvaNixParcelCreator
import com.transsion.base.common.data.bean.Pager
import com.transsion.syvanix.bean.Staff
import com.transsion.syvanix.bean.Subject
import java.io.Serializable

/**
 * A play list page (from the server's JSON): its pager, whether more follows, its subjects and
 * staff, the report ops shared by every entry that has none, and the request's trace id.
 */
@Keep
data class PlayListResp(
    val pager: Pager? = null,
    val hasMore: Boolean? = null,
    val subjects: List<Subject>? = null,
    val staffs: List<Staff>? = null,
    val ops: String? = null,
    val traceId: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    /** The order here is the order SyvaNixParcelCreator(3) reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(pager)
        val more = hasMore
        if (more == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (more) 1 else 0) }
        writeList(dest, subjects)
        writeList(dest, staffs)
        dest.writeString(ops)
        dest.writeString(traceId)
    }

    private fun writeList(dest: Parcel, list: List<*>?) {
        if (list == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(list.size)
        list.forEach { dest.writeSerializable(it as Serializable?) }
    }

    companion object {
        @JvmField
        val CREATOR = SyvaNixParcelCreator(3)
    }
}
