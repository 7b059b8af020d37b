package com.cloud.tornetra.sdk

/**
 * Row of a locally cached ad; every field except _id may be null.
 */
data class AdListEntity(
    var _id: Int,// 主键id
    var ad_creative_id: String?, // 创意位id
    var codeSeatId: String?,// 广告位id
    var file_path: String?,// 素材文件本地路径
    var price: Double?,// 价格
    var is_offline_ad: Int?,// 离线广告标识
    var ad_request_ver: Int?,// 请求版本号
    var ad_bean: String?,// 广告实体数据json
)
