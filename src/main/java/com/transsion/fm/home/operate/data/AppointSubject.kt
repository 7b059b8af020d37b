package com.transsion.fm.home.operate.data

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Subject

/** A subject an operate module appoints by id ahead of its content; it travels as Serializable. */
@Keep
class AppointSubject : Subject()
