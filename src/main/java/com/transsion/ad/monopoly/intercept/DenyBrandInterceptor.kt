/*
 * Rejects an ad plan when the device brand matches an entry of the plan's JSON deny-brand list;
 * otherwise passes the same scene, plan and params to b, cast to MultiRoleBase, or returns
 * MultiRoleBase.u() when b is null.
 */
package com.transsion.ad.monopoly.intercept

import android.os.Build
import android.text.TextUtils
import androidx.dynamicanimation.animation.MultiRoleBase
import com.blankj.utilcode.util.GsonUtils
import com.transsion.ad.db.plan.MbAdDbPlans
import com.transsion.ad.monopoly.model.AdPlansHitResponse
import app.kvstore.VShowStore
import java.util.Locale

class DenyBrandInterceptor(kind: Int, enabled: Boolean) : MultiRoleBase(kind, enabled) {

    override suspend fun s(scene: String, model: MbAdDbPlans?, params: Map<String, String>): AdPlansHitResponse {
        var hit = false

        val denyBrands = GsonUtils.fromJson(model?.denyBrand, Array<String>::class.java)
        if (denyBrands != null && denyBrands.isNotEmpty()) {
            // A non-empty phone_brand value from VShowStore wins, and Build.BRAND is only the
            // fallback.
            var phoneBrand: String = VShowStore.vshowStore?.getString("phone_brand", "").orEmpty()
            if (TextUtils.isEmpty(phoneBrand)) {
                phoneBrand = Build.BRAND
            }
            // Case-insensitive containment either way: entry "Acme" hits brand "ACME Mobile", and
            // entry "acme pro" hits brand "Acme".
            denyBrands.forEach { brand ->
                if (brand.lowercase(Locale.ROOT).contains(phoneBrand.lowercase(Locale.ROOT))
                    || phoneBrand.lowercase(Locale.ROOT).contains(brand.lowercase(Locale.ROOT))
                ) {
                    hit = true
                }
            }
        }

        if (hit) {
            return AdPlansHitResponse(false, "当前手机品牌在黑名单中")
        }

        val next = b as MultiRoleBase?
        return if (null != next) {
            next.s(scene, model, params) ?: MultiRoleBase.u()
        } else {
            MultiRoleBase.u()
        }
    }
}
