/*
 * Decides whether the area may be switched automatically by comparing the SIM's country code, the
 * IP-derived code in ipAuto and the country saved during first-boot setup.
 * getAreaListWithAutoMatch loads areas through AreaDataTool and returns an AreaData built from
 * that call's result, while the callback it passes replaces localData and, if netCallback is
 * given, delivers a second AreaData.
 */
package com.daldalia.xradio.area

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemProperties
import android.telephony.TelephonyManager
import android.util.Log
import unnamed.NetworkUtils

class AreaAutoMatchTool(var context: Context, var areaDataTool: AreaDataTool) {
    val TAG = "AreaTool"

    /**
     * Volatile so a value set on another thread is visible; each use copies it once.
     */
    @Volatile
    var ipAuto: String? = null
    private var localData: LocalData? = null

    private fun couldPassAreaAutoMatch(
        mccAuto: String?,
        ipAuto: String?,
        operate: String?
    ): Boolean {
        val areaList = localData?.areaList
        // SIM code matches when an area's mcc text contains it; IP and setup values must equal a
        // shortCode exactly.
        val mccArea = mccAuto?.let { areaList?.find { listItem -> listItem.mcc?.contains(it)==true } }
        val ipArea = ipAuto?.let { areaList?.find { listItem -> listItem.shortCode == it } }
        val operateArea = operate?.let { areaList?.find { listItem -> listItem.shortCode == it } }
        Log.d(TAG,"是否允许自动切换 mcc=${mccArea}, ip=${ipArea}, oobe=${operateArea}")
        val specialOperate = localData?.operate
        // Any operate value in the loaded data blocks auto switching.
        if (specialOperate!=null) return false
        // With a SIM match, IP or setup must agree with it, or neither may match: SIM→A, IP
        // unmatched, setup→B gives false. Without one, IP and setup must match the same area.
        return if (mccArea != null) {
            mccArea == ipArea || mccArea == operateArea || (operateArea == null && ipArea == null)
        } else {
            ipArea != null && ipArea == operateArea && mccArea==null
        }
    }

    @SuppressLint("ServiceCast")
    private fun getAreaFromSim(): String? {
        var simOperator: String? = null
        val phone = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val tmpOperator = phone.simOperator
        // Keeps the first three digits, e.g. "46001" becomes "460"; shorter or missing values give
        // null.
        if (tmpOperator != null && tmpOperator.length >= 3) {
            simOperator = tmpOperator.substring(0, 3)
        }
        return simOperator
    }

    private fun getAreaFromOOBE(): String? {
        return SystemProperties.get("persist.sys.oobe_country")
    }

    fun getAreaListWithAutoMatch(
        enableAuto: Boolean = true,
        netCallback: ((AreaData) -> Unit)?
    ): AreaData {
        val mcc: String? = getAreaFromSim()
        val oobe: String? = getAreaFromOOBE()
        // The network is requested only when a callback exists and a connection is up.
        localData = areaDataTool.getAreaListData(netCallback != null && NetworkUtils.isNetworkAvailable(context)) {
            localData = it
            netCallback?.let { it1 ->
                val ipAutoTemp = ipAuto
                val autoMatch = if (enableAuto) {
                    couldPassAreaAutoMatch(mcc, ipAutoTemp, oobe)
                } else false
                it1(
                    AreaData(
                        mcc,
                        ipAutoTemp,
                        oobe,
                        it,
                        autoMatch
                    )
                )
            }
        }

        // One snapshot keeps the check and the returned data consistent.
        val ipAutoTemp = ipAuto
        val autoMatch = if (enableAuto) {
            couldPassAreaAutoMatch(mcc, ipAutoTemp, oobe)
        } else false
        val autoData = AreaData(mcc, ipAutoTemp, oobe, localData, autoMatch)
        return autoData
    }

}
