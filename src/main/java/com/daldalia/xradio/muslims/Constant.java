/*
 * Holds shared string key constants for the Muslim prayer feature, including its calculation
 * method and Asr time method settings.
 */
package com.daldalia.xradio.muslims;

/**
 * @Description: 常量
 *
 */

public class Constant {

    public static final String KEY_MUSLIN = "muslin";

    // 穆斯林祈祷计算方式
    public static final String KEY_CALCULATION_METHOD = "calculation_method";
    // 穆斯林礼拜时间
    public static final String KEY_ASR_TIME_METHOD = "asr_time_method";
}
