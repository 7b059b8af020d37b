/*
 * A multi-type adapter that picks each row's provider from the type field of its MeItemInfo.
 */
package app.provider

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.transsion.fm.me.data.MeItemInfo

class MeItemAdapter(list:MutableList<MeItemInfo>) : BaseProviderMultiAdapter<MeItemInfo>(list) {

    override fun getItemType(data: List<MeItemInfo>, position: Int):Int {
        return data[position].type

    }
}
