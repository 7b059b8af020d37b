/*
 * Lets an ad plan continue only when Build.MODEL matches an entry of the plan's JSON model
 * whitelist, and rejects it otherwise. An absent or empty whitelist means no restriction. Passing
 * calls go to b, cast to MultiRoleBase, or resolve to MultiRoleBase.u() when b is null.
 */
package com.transsion.ad.monopoly.intercept

import android.os.Build
import androidx.dynamicanimation.animation.MultiRoleBase
import com.blankj.utilcode.util.GsonUtils
import com.transsion.ad.db.plan.MbAdDbPlans
import com.transsion.ad.monopoly.model.AdPlansHitResponse
import java.util.Locale

class ModelWhitelistInterceptor(kind: Int, enabled: Boolean) : MultiRoleBase(kind, enabled) {

    override suspend fun s(scene: String, model: MbAdDbPlans?, params: Map<String, String>): AdPlansHitResponse {
        var hit = false

        val whiteModels = GsonUtils.fromJson(model?.model, Array<String>::class.java)
        if (whiteModels != null && whiteModels.isNotEmpty()) {
            val localModel: String = Build.MODEL

            // Uses the same two-way case-insensitive containment as the deny interceptors, and one
            // matching entry is enough to pass.
            whiteModels.forEach { white ->
                if (white.lowercase(Locale.ROOT).contains(localModel.lowercase(Locale.ROOT))
                    || localModel.lowercase(Locale.ROOT).contains(white.lowercase(Locale.ROOT))
                ) {
                    hit = true
                }
            }
        } else {
            // With no whitelist entries the model check is skipped entirely, so no device fails
            // it.
            val next = b as MultiRoleBase?
            return if (null != next) {
                next.s(scene, model, params) ?: MultiRoleBase.u()
            } else {
                MultiRoleBase.u()
            }
        }

        return if (hit) {
            val next = b as MultiRoleBase?
            if (null != next) {
                next.s(scene, model, params) ?: MultiRoleBase.u()
            } else {
                MultiRoleBase.u()
            }
        } else {
            AdPlansHitResponse(false, "当前手机机型不在白名单中")
        }
    }
}
