/*
 * Lets an ad plan continue only when the requested scene appears in the plan's JSON scene
 * whitelist, and rejects it otherwise. Passing calls go to b, cast to MultiRoleBase, or to
 * MultiRoleBase.u() when b is null.
 */
package com.transsion.ad.monopoly.intercept

import android.text.TextUtils
import androidx.dynamicanimation.animation.MultiRoleBase
import com.blankj.utilcode.util.GsonUtils
import com.transsion.ad.db.plan.MbAdDbPlans
import com.transsion.ad.monopoly.model.AdPlansHitResponse
import java.util.Locale

class SceneWhitelistInterceptor(kind: Int, enabled: Boolean) : MultiRoleBase(kind, enabled) {

    override suspend fun s(scene: String, model: MbAdDbPlans?, params: Map<String, String>): AdPlansHitResponse {
        var hit = false

        val whiteScenes = GsonUtils.fromJson(model?.scenes, Array<String>::class.java)
        if (whiteScenes != null && whiteScenes.isNotEmpty()) {
            // Unlike the model checks, scenes must match exactly apart from case: "Home" passes
            // for "home", but "home_top" does not.
            whiteScenes.forEach { white ->
                if (TextUtils.equals(
                        white.lowercase(Locale.ROOT),
                        scene.lowercase(Locale.ROOT)
                    )
                ) {
                    hit = true
                }
            }
        } else {
            // An absent or empty list allows every scene.
            hit = true
        }

        if (hit) {
            val next = b as MultiRoleBase?
            return if (null != next) {
                next.s(scene, model, params) ?: MultiRoleBase.u()
            } else {
                MultiRoleBase.u()
            }
        } else {
            return AdPlansHitResponse(false, "当前场景不在白名单中")
        }
    }
}
