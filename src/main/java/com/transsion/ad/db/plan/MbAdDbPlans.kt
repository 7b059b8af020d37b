package com.transsion.ad.db.plan

import java.io.Serializable

/**
 * One stored ad plan, a row of the table mb_ad_db_plans. The lists and nested objects of a plan
 * (brands, countries, scenes, materials, attribute config, extra image) are kept as their JSON
 * text.
 */
data class MbAdDbPlans(
    val id: String? = null,
    val version: String? = null,
    val name: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val extraConfig: String? = null,
    val displayTimes: Int? = null,
    var showedTimes: Int? = null,
    var showDate: String? = null,
    val advertiserName: String? = null,
    val advertiserAvatar: String? = null,
    var advertiserAvatarPath: String? = null,
    val brand: String? = null,
    val denyBrand: String? = null,
    val model: String? = null,
    val denyModel: String? = null,
    val country: String? = null,
    val scenes: String? = null,
    val adSource: String? = null,
    val extAdSlot: String? = null,
    val adMaterialList: String? = null,
    val adPlanUpdateTime: String? = null,
    val sort: Int? = null,
    val adShowLevel: String? = null,
    val filterClientVersion: String? = null,
    val adPlanCreateTime: String? = null,
    val appStarDesc: String? = null,
    val appSizeDesc: String? = null,
    val ctxEnableExpr: String? = null,
    val ctxDisableExpr: String? = null,
    val ctxAttributeConfig: String? = null,
    val dispatchTimeStart: String? = null,
    val dispatchTimeEnd: String? = null,
    val extImage: String? = null,
    var bidEcpmCent: Double? = null,
    var ecpmCent: Long? = null,
    var isValid: Boolean = false,
    val h5LinkPreload: Boolean = false,
    val h5LinkOpenByCct: Boolean = false,
    val countryCode: String? = null
) : Serializable
