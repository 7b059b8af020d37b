package com.dorverix.utils

import app.sysprop.SystemPropUtils

/** Which chip platform the FM tuner runs on, from ro.board.platform / ro.hardware (read once). */
object PlatformUtils {
    private val platform: String by lazy {
        (SystemPropUtils.getSystemProperty("ro.board.platform") ?: "").lowercase()
    }
    private val hardware: String by lazy {
        (SystemPropUtils.getSystemProperty("ro.hardware") ?: "").lowercase()
    }

    /** Spreadtrum/Unisoc: "sp..." or "ums..." platforms. */
    val isSprd: Boolean by lazy { platform.contains("sp") || platform.startsWith("ums") }

    /** MediaTek: "mt..." platforms or hardware. */
    val isMtk: Boolean by lazy { platform.startsWith("mt") || hardware.startsWith("mt") }
}
