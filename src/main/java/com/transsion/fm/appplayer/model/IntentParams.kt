package com.transsion.fm.appplayer.model

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.player.api.SceneParams

/**
 * 入口解析出来的参数
 */
/**
 * @property sceneParams 场景化参数
 */
@Keep
data class IntentParams(
    val subjectId: String, val subjectType: String,@Keep val subject: Subject?, val albumId: String, val from: String,
    val mediaItemStr: String,
    val ops:String,
    val operateSectionTitle:String,
    val radioScheduleJson:String,
    val recommendConfig:String,
    @Keep val sceneParams: SceneParams,
)
