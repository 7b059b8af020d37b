/*
 * Saves the PS link plan from a plan's first material into a Room database when a bidding buy-out
 * ad from the PS source is clicked or displayed. The database is created lazily through dbLazy on
 * the first getDao call, and savePlan and clearPlansOfType run their callables through
 * performSuspending on it. Both event handlers apply the same filter, then launch the save on the
 * IO dispatcher without waiting for it.
 */
package com.transsion.ad.ps.distribute

import android.text.TextUtils
import app.deferred.PositionProvider
import ad.db.query.AdPlanDatabase
import ad.db.query.SavePlanCallable
import app.download.query.VoiceQueryFunction
import androidx.room.util.performSuspending
import com.transsion.ad.db.pslink.PsLinkAdPlan
import com.transsion.ad.monopoly.model.AdMaterialList
import com.transsion.ad.monopoly.model.AdPlans
import com.transsion.ad.monopoly.plan.AdPlanSourceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PsDbManager {

    /**
     * Initialised once, on first access, through PositionProvider(17); getDao casts the value, so
     * the cast fails if the value is not an AdPlanDatabase.
     */
    val dbLazy = lazy(PositionProvider(17))

    fun getDao(): AdPlanDatabase {
        return dbLazy.value as AdPlanDatabase
    }

    suspend fun savePlan(adPlan: PsLinkAdPlan) {
        val dao = getDao()
        val insert = SavePlanCallable(dao, adPlan, 0)
        performSuspending(dao.db, false, true, insert)
    }

    suspend fun clearPlansOfType(type: Int): Any? {
        val dao = getDao()
        val query = VoiceQueryFunction(type, 1)
        return performSuspending(dao.db, true, false, query)
    }

    /**
     * Returns early unless adSource matches the PS source value. Only the first material is
     * consulted, and null plans, an empty list or a missing psLinkAdPlan do nothing. Each call
     * creates a new standalone CoroutineScope, so the save is tied to no lifecycle and its
     * failures never reach the caller.
     */
    fun onBiddingBuyOutClick(plans: AdPlans?) {
        if (!TextUtils.equals(plans?.adSource, AdPlanSourceManager.AdPlanEnum.AD_PLAN_AD_SOURCE_PS.value)) {
            return
        }

        val materialList = plans?.adMaterialList
        val firstMaterial: AdMaterialList? = if (plans == null || materialList.isNullOrEmpty()) {
            null
        } else {
            materialList[0]
        }

        val psLinkPlan = firstMaterial?.psLinkAdPlan ?: return

        // 在 IO 线程中处理
        CoroutineScope(Dispatchers.IO).launch {
            savePlan(psLinkPlan)
        }
    }

    /**
     * Applies exactly the same source filter, first-material lookup and background save as
     * onBiddingBuyOutClick.
     */
    fun onBiddingBuyOutDisplay(plans: AdPlans?) {
        if (!TextUtils.equals(plans?.adSource, AdPlanSourceManager.AdPlanEnum.AD_PLAN_AD_SOURCE_PS.value)) {
            return
        }

        val materialList = plans?.adMaterialList
        val firstMaterial: AdMaterialList? = if (plans == null || materialList.isNullOrEmpty()) {
            null
        } else {
            materialList[0]
        }

        val psLinkPlan = firstMaterial?.psLinkAdPlan ?: return

        // 在 IO 线程中处理
        CoroutineScope(Dispatchers.IO).launch {
            savePlan(psLinkPlan)
        }
    }
}
