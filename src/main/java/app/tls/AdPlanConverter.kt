package app.tls

import com.blankj.utilcode.util.GsonUtils
import com.transsion.ad.db.plan.MbAdDbPlans
import com.transsion.ad.monopoly.model.AdPlans

/**
 * Range clamps shared by the list, layout and player code, and the conversion of a fetched ad plan
 * into its stored row (lists and nested objects kept as JSON text, as the interceptors read them).
 */
object AdPlanConverter {

    /** value limited to [min, max]; min wins when the bounds cross. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value

    /** A playback position limited to [0, duration]. */
    @JvmStatic
    fun clampPosition(position: Long, duration: Long): Long =
        if (position < 0L) 0L else if (position > duration) duration else position

    @JvmStatic
    fun convert(plans: AdPlans): MbAdDbPlans = MbAdDbPlans(
        id = plans.id,
        version = plans.version,
        name = plans.name,
        startTime = plans.startTime,
        endTime = plans.endTime,
        extraConfig = plans.extraConfig,
        displayTimes = plans.displayTimes,
        showedTimes = plans.showedTimes,
        showDate = plans.showDate,
        advertiserName = plans.advertiserName,
        advertiserAvatar = plans.advertiserAvatar,
        advertiserAvatarPath = plans.advertiserAvatarPath,
        brand = json(plans.brand),
        denyBrand = json(plans.denyBrand),
        model = json(plans.model),
        denyModel = json(plans.denyModel),
        country = json(plans.country),
        scenes = json(plans.scenes),
        adSource = plans.adSource,
        extAdSlot = plans.extAdSlot,
        adMaterialList = json(plans.adMaterialList),
        adPlanUpdateTime = plans.adPlanUpdateTime,
        sort = plans.sort,
        adShowLevel = plans.adShowLevel,
        filterClientVersion = plans.filterClientVersion,
        adPlanCreateTime = plans.adPlanCreateTime,
        appStarDesc = plans.appStarDesc,
        appSizeDesc = plans.appSizeDesc,
        ctxEnableExpr = plans.ctxEnableExpr,
        ctxDisableExpr = plans.ctxDisableExpr,
        ctxAttributeConfig = json(plans.ctxAttributeConfig),
        dispatchTimeStart = plans.dispatchTimeStart,
        dispatchTimeEnd = plans.dispatchTimeEnd,
        extImage = json(plans.extImage),
        bidEcpmCent = plans.bidEcpmCent,
        ecpmCent = plans.ecpmCent,
        isValid = plans.isValid,
        h5LinkPreload = plans.h5LinkPreload,
        h5LinkOpenByCct = plans.h5LinkOpenByCct,
        countryCode = plans.countryCode
    )

    private fun json(value: Any?): String? = value?.let { GsonUtils.toJson(it) }
}
