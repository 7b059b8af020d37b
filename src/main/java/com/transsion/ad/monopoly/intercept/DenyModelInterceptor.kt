/*
 * Rejects an ad plan when Build.MODEL matches an entry of the plan's JSON deny-model list;
 * otherwise the call goes to b, cast to MultiRoleBase, with the same arguments, or
 * MultiRoleBase.u() is returned when b is null.
 */
package com.transsion.ad.monopoly.intercept

import android.os.Build
import androidx.dynamicanimation.animation.MultiRoleBase
import com.blankj.utilcode.util.GsonUtils
import com.transsion.ad.db.plan.MbAdDbPlans
import com.transsion.ad.monopoly.model.AdPlansHitResponse
import java.util.Locale

class DenyModelInterceptor(kind: Int, enabled: Boolean) : MultiRoleBase(kind, enabled) {

    override suspend fun s(scene: String, model: MbAdDbPlans?, params: Map<String, String>): AdPlansHitResponse {
        var hit = false
        val localModel: String = Build.MODEL

        val denyModels = GsonUtils.fromJson(model?.denyModel, Array<String>::class.java)
        if (denyModels != null && denyModels.isNotEmpty()) {
            // Case-insensitive containment both ways: entry "note" hits model "X NOTE 30", and
            // entry "X Note 30 Pro" hits model "x note 30".
            denyModels.forEach { deny ->
                if (deny.lowercase(Locale.ROOT).contains(localModel.lowercase(Locale.ROOT))
                    || localModel.lowercase(Locale.ROOT).contains(deny.lowercase(Locale.ROOT))
                ) {
                    hit = true
                }
            }
        }

        if (hit) {
            return AdPlansHitResponse(false, "当前手机机型在黑名单中")
        }

        val next = b as MultiRoleBase?
        return if (null != next) {
            next.s(scene, model, params) ?: MultiRoleBase.u()
        } else {
            MultiRoleBase.u()
        }
    }
}
