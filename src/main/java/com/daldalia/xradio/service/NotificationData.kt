package com.daldalia.xradio.service

import java.io.Serializable

/**
 * cover and expUrl are mutable because the worker replaces them with resolved resource values
 * before building the notification. pushEndTime is required; other timing fields default.
 */
data class NotificationData(
        val messageId: String,//消息ID
        val title: String,//通知主标题
        val description: String,//描述
        var cover: String?,//背景照片URL
        val coverColour: String?,//背景颜色
        val buttonText: String?,//按钮文字
        val displayType: Int,//展示类型
        val nextType: Int,//展示下个页面类型
        val nextUrl: String,//下个页面url
        val expType: Int,//自定义广告类型
        val messageValidity: Int = 0,//消息时效
        val important: Int = 3,//重要性
        val pushStartTime: Long = 0,//推送起始时间,
        val pushEndTime: Long,//消息结束时间内容消息不打开电台状态栏的话在此结束了之后清除
        val disableNoOperate: Int = 0,//非运营时消息不发不显示 0反之 1是
        val loopDuration:Long = 0,//轮询时长
        var expUrl: String?,//自定义广告类型跳转链接
        val expDescription: String?,//自定义广告列表自定义文本
) : Serializable
