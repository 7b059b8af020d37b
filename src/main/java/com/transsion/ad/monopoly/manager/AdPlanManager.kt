package com.transsion.ad.monopoly.manager

import android.text.TextUtils
import androidx.dynamicanimation.animation.MultiRoleBase
import com.blankj.utilcode.util.Utils
import com.transsion.ad.db.MbAdDatabase
import com.transsion.ad.db.plan.MbAdDbPlans
import com.transsion.ad.monopoly.intercept.BrandInWhitelistHandler
import com.transsion.ad.monopoly.intercept.CountryInWhitelistHandler
import com.transsion.ad.monopoly.intercept.DenyBrandInterceptor
import com.transsion.ad.monopoly.intercept.DenyModelInterceptor
import com.transsion.ad.monopoly.intercept.ModelWhitelistInterceptor
import com.transsion.ad.monopoly.intercept.NonAdShowedTimesManager
import com.transsion.ad.monopoly.intercept.SceneWhitelistInterceptor
import logger.AppLogger

/**
 * The stored ad plans (table mb_ad_db_plans) and the choice of those a scene may show: each valid
 * plan goes through the scene, country, brand and model checks, and a plan that has used up its
 * display times for today is left out.
 */
object AdPlanManager {

    private const val TAG = "AdPlanManager"

    private fun plansDao() = MbAdDatabase.sdkHelper.getDatabase(Utils.getApp()).plansDao()

    /** Every valid stored plan in sort order; null when the database cannot be read. */
    suspend fun getAllAdPlans(): List<MbAdDbPlans>? = try {
        plansDao().queryValidPlans()
    } catch (e: Exception) {
        AppLogger.log(0, 6, TAG, "getAllAdPlans failed: ${e.message}")
        null
    }

    /**
     * The plans [sceneId] may show, in sort order. [ctxMap] is handed to every check; a non-empty
     * [adSource] keeps only plans of that source, and plans whose id is in [excludeIds] are left out.
     */
    suspend fun loadAdPlans(
        sceneId: String?,
        ctxMap: Map<String, String>,
        adSource: String,
        excludeIds: Array<String>
    ): List<MbAdDbPlans> {
        val plans = getAllAdPlans() ?: return emptyList()
        val scene = sceneId ?: ""
        val chain = buildChain()
        val result = ArrayList<MbAdDbPlans>()
        for (plan in plans) {
            if (adSource.isNotEmpty() && !TextUtils.equals(plan.adSource, adSource)) continue
            if (plan.id != null && plan.id in excludeIds) continue
            val response = chain.s(scene, plan, ctxMap)
            if (response?.isHit != true) {
                AppLogger.log(0, 4, TAG, "plan ${plan.name} refused for scene $scene: ${response?.msg}")
                continue
            }
            val limit = plan.displayTimes ?: 0
            if (limit > 0 && NonAdShowedTimesManager.getShowedTimes(plan) >= limit) {
                AppLogger.log(0, 4, TAG, "plan ${plan.name} has shown $limit times today")
                continue
            }
            result.add(plan)
        }
        return result
    }

    /** The checks in the order they run; each passes a hit on to the next. */
    private fun buildChain(): MultiRoleBase {
        val links: List<MultiRoleBase> = listOf(
            SceneWhitelistInterceptor(0, true),
            CountryInWhitelistHandler(1, true),
            BrandInWhitelistHandler(2, true),
            DenyBrandInterceptor(3, true),
            ModelWhitelistInterceptor(4, true),
            DenyModelInterceptor(5, true),
        )
        for (i in 0 until links.size - 1) {
            links[i].b = links[i + 1]
        }
        return links[0]
    }
}
