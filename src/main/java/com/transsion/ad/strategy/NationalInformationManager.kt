package com.transsion.ad.strategy

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.Utils
import com.transsion.ad.db.MbAdDatabase
import com.transsion.ad.db.mcc.LocalMcc
import com.transsion.ad.db.mcc.LocalMccDao
import java.util.Locale

/**
 * The countries the ad filters know, with their mobile country codes (table local_mcc of the ad
 * plan database). The calls block on the database, so callers run them off the main thread
 * (NationalInformationUtils does).
 */
object NationalInformationManager {

    private fun dao(context: Context = Utils.getApp()): LocalMccDao =
        MbAdDatabase.sdkHelper.getDatabase(context).localMccDao()

    /** Every stored country row. */
    suspend fun getAllNationalInformationList(): List<LocalMcc> = dao().queryAll()

    /** The rows of the country with ISO code [iso] (lower case, e.g. "ng"); empty when unknown. */
    suspend fun getNationalInformation(iso: String): List<LocalMcc> = dao().queryByIso(iso)

    /**
     * Stores the country the device is in, when the table is still empty: its MCC and ISO code
     * from the network operator (the SIM's when there is no network), its name in English. A
     * device without either code stores nothing.
     */
    suspend fun initLocalMcc(application: Application) {
        val dao = dao(application)
        if (dao.queryFirst() != null) return
        val telephony = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return
        val operator = telephony.networkOperator?.takeIf { it.length >= 3 }
            ?: telephony.simOperator?.takeIf { it.length >= 3 }
            ?: return
        val iso = telephony.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: return
        val country = Locale("", iso.uppercase(Locale.ROOT)).getDisplayCountry(Locale.ENGLISH)
        dao.insert(LocalMcc(0, country, operator.substring(0, 3), iso.lowercase(Locale.ROOT), null))
    }
}
