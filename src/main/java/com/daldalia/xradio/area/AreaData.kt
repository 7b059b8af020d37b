/*
 * Holds the detected area codes, loaded data and auto-match result, and builds the list shown to
 * the user. showAreaList puts a selected default entry first, taken from the saved shortCode or
 * else from the first area matching any detected code.
 */
package com.daldalia.xradio.area

import android.annotation.SuppressLint
import android.content.Context
import com.daldalia.xradio.R

data class AreaData(
    var mccAuto: String? = null,
    var ipAuto: String? = null,
    val oobeAuto: String? = null,
    val localData: LocalData? = null,
    val couldPassSettings: Boolean = false
) {
     /**
      * Set true by showAreaList when it prepends a default entry; never reset here.
      */
     var hasDefault: Boolean = false

    fun couldPassAreaSettingCheck(): Boolean {
        return false

    }

    @SuppressLint("ResourceType")
    fun showAreaList(context: Context): MutableList<Area> {
        val showAreaList = mutableListOf<Area>()
        // References are copied, so clearing selected below also changes the Area objects inside
        // localData.
        showAreaList.addAll(localData?.areaList ?: emptyList())
        showAreaList.forEach {
            it.selected = false
        }
        // Afterwards only the freshly built default entry carries the system flag.
        showAreaList.removeIf {
            it.system
        }


        val localShortCode = localData?.shortCode
        // The null check stops a null shortCode from matching areas whose shortCode is null.
        val localArea = localData?.areaList?.find { it.shortCode == localShortCode&&localShortCode!=null }

        if (localArea!=null){
            //取默认的区域
            val defaultAutoItem = Area(shortName =  context.getText(R.string.area_default_item).toString()+"("+localArea.shortName+")" , fullCode = localArea.fullCode, mcc = localArea.mcc, operate = localArea.operate, shortCode = localArea.shortCode)
            defaultAutoItem.selected = true
            defaultAutoItem.id = localArea.id
            defaultAutoItem.showType = localArea.showType
            defaultAutoItem.system = true
            showAreaList.add(0,defaultAutoItem)
            hasDefault = true
        }else{
            //取自动定位的区域
            val defaultArea = Area(shortName = "", fullCode = "", operate = false)
            defaultArea.system = true
            val preMatchShortCode = if (mccAuto!=null||ipAuto!=null||oobeAuto!=null){
                // Takes the first area in list order matching any code, MCC compared exactly; for
                // [B matched by IP, A by MCC], B wins.
                localData?.areaList?.find { (mccAuto!=null&&it.mcc == mccAuto)||(ipAuto!=null&&it.shortCode == ipAuto)||(oobeAuto!=null&&it.shortCode == oobeAuto) }
            } else null
            if (preMatchShortCode!=null){
                defaultArea.operate = preMatchShortCode.operate
                defaultArea.shortName = context.getText(R.string.area_default_item).toString()+"("+preMatchShortCode.shortName+")"
                // fullCode reuses the display label, unlike the saved-area branch.
                defaultArea.fullCode = defaultArea.shortName
                defaultArea.shortCode = preMatchShortCode.shortCode
                defaultArea.id  = preMatchShortCode.id
                defaultArea.showType = preMatchShortCode.showType
                showAreaList.add(0,defaultArea)
                defaultArea.selected = true
                hasDefault = true
            }

        }
        return showAreaList
    }
}
