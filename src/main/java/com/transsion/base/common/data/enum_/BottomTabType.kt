package com.transsion.base.common.data.enum_

/** The kinds of bottom tab the app config names; [value] is the config's btTabType string. */
enum class BottomTabType(val value: String) {
    HOME("HomeTab"),
    FM("FMTab"),
    ME("MeTab"),
    OPERATE("OperateTab"),
    SHORT_TV("SyvaNixTab"),
    H5TAB("H5Tab")
}
