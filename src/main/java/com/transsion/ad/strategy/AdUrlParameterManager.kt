package com.transsion.ad.strategy

/**
 * The placeholders an ad landing URL may carry that are replaced before it opens (the replacing
 * is `replaceParameter` in AdStrategyUtils): each type's value is its name.
 */
object AdUrlParameterManager {
    enum class UrlParameterReplaceEnum(val value: String) {
        GAID("GAID"),
        CUSTOM_USER_ID("CUSTOM_USER_ID"),
        TIME_STAMP("TIME_STAMP"),
    }
}
