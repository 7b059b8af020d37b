package com.transsion.base.report.athena.sampler

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One sampling rule of the remote config: events matching eventExpr are reported at samplingRate
 * percent, bucketed by device and batchKey. A null rate means always.
 */
@Keep
data class EventStrategyBean(
    var eventExpr: String? = null,
    var batchKey: String? = null,
    var samplingRate: Int? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventExpr)
        dest.writeString(batchKey)
        val rate = samplingRate
        if (rate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rate)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventStrategyBean> = object : Parcelable.Creator<EventStrategyBean> {
            override fun createFromParcel(source: Parcel): EventStrategyBean = EventStrategyBean(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt()
            )

            override fun newArray(size: Int): Array<EventStrategyBean?> = arrayOfNulls(size)
        }
    }
}
