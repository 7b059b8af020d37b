/*
 * Rejects an ad plan whose country list does not cover the device's country, and otherwise passes
 * it on as the brand check does. Listed countries expand to MCC records. Those are matched against
 * a mobile country code from the stored sp_code or the operator code. When neither code exists,
 * the plan's country code is matched against the records' ISO codes instead.
 */
package com.transsion.ad.monopoly.intercept

import android.text.TextUtils
import androidx.dynamicanimation.animation.MultiRoleBase
import com.blankj.utilcode.util.GsonUtils
import com.transsion.ad.db.mcc.LocalMcc
import com.transsion.ad.db.plan.MbAdDbPlans
import com.transsion.ad.monopoly.model.AdPlansHitResponse
import com.transsion.ad.strategy.NationalInformationUtils
import device.DeviceInfo
import app.kvstore.VShowStore

/**
 * 国家白名单验证
 */
internal class CountryInWhitelistHandler(id: Int, flag: Boolean) : MultiRoleBase(id, flag) {
    override suspend fun s(sceneId: String, dbPlans: MbAdDbPlans?, ext: Map<String, String>): AdPlansHitResponse {
        val countries = GsonUtils.fromJson(dbPlans?.country, Array<String>::class.java)
        if (countries.isNullOrEmpty()) {
            return (b as MultiRoleBase?)?.s(sceneId, dbPlans, ext) ?: u()
        } else {
            return if (isCountryInWhitelist(countries, dbPlans?.countryCode)) {
                (b as MultiRoleBase?)?.s(sceneId, dbPlans, ext) ?: u()
            } else AdPlansHitResponse(
                isHit = false,
                msg = "当前国家不在白名单中"
            )
        }
    }

    suspend fun isCountryInWhitelist(countries: Array<String>, countryCode: String?): Boolean {
        //获取对应mcc集合
        val mccGather = mutableListOf<LocalMcc>()
        for (country in countries) {
            // Names are lowercased before lookup, and a country with no record adds nothing.
            val nationalInformation = NationalInformationUtils.getNationalInformation(country.lowercase())
            nationalInformation?.let {
                mccGather.addAll(it)
            }
        }

        //sp_code处理
        val spCode: String = VShowStore.vshowStore?.getString("sp_code", "") ?: ""
        var code = spCode

        if (TextUtils.isEmpty(code)) {
            code = DeviceInfo.getOperatorCode()
        }
        code?.let {
            if (it.isNotEmpty() && it.length >= 3) {
                // Operator codes begin with the three-digit MCC, so "62130" becomes "621"; codes
                // shorter than three characters stay whole.
                code = it.substring(0, 3)
            }
        }

        //判断是否需要过滤传入的国家码
        return if (TextUtils.isEmpty(code)) {
            // The match ignores case, and a null countryCode never matches, so the plan is
            // rejected.
            mccGather.any { it.iso.uppercase().equals(countryCode?.uppercase()) }
        } else
            mccGather.any { it.mcc.uppercase().equals(code?.uppercase()) }
    }

}
