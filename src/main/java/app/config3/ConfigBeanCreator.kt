/*
 * Rebuilds ConfigBean objects from a Parcel by passing it to ConfigBean's Parcel constructor, and
 * allocates null-filled arrays of them.
 */
package app.config3

import android.os.Parcel
import android.os.Parcelable
import com.transsion.mb.config.manager.ConfigBean

class ConfigBeanCreator : Parcelable.Creator<ConfigBean> {
    override fun createFromParcel(parcel: Parcel): ConfigBean {
        return ConfigBean(parcel)
    }

    override fun newArray(size: Int): Array<ConfigBean?> {
        return arrayOfNulls(size)
    }
}
