/*
 * Rejects an ad plan when the device brand matches none of the plan's JSON brand list; an empty
 * list or a match hands the request to b's s, or to u() when b is null.
 */
package com.transsion.ad.monopoly.intercept

import android.os.Build
import androidx.dynamicanimation.animation.MultiRoleBase
import com.blankj.utilcode.util.GsonUtils
import com.transsion.ad.db.plan.MbAdDbPlans
import com.transsion.ad.monopoly.model.AdPlansHitResponse

// 品牌白名单
internal class BrandInWhitelistHandler(id: Int, flag: Boolean) : MultiRoleBase(id, flag) {
    override suspend fun s(sceneId: String, dbPlans: MbAdDbPlans?, ext: Map<String, String>): AdPlansHitResponse {
        val brand = GsonUtils.fromJson(dbPlans?.brand, Array<String>::class.java)
        // A plan that sets no brands places no brand limit.
        if (brand.isNullOrEmpty()) {
            return (b as MultiRoleBase?)?.s(sceneId, dbPlans, ext) ?: u()
        } else {
            val deviceBrand = Build.BRAND
            var isInWhiteList = false
            for (currentBrand in brand) {
                // The test ignores case and checks substrings both ways: an entry "tecno" matches
                // the device brand "TECNO", and so does an entry "tecno mobile".
                if (currentBrand.lowercase().contains(deviceBrand.lowercase()) || deviceBrand.lowercase()
                        .contains(currentBrand.lowercase())
                ) {
                    isInWhiteList = true
                }
            }

            return if (isInWhiteList) {
                (b as MultiRoleBase?)?.s(sceneId, dbPlans, ext) ?: u()
            } else AdPlansHitResponse(
                isHit = false,
                msg = "当前手机品牌不在白名单中"
            )
        }
    }
}
