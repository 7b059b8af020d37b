package com.transsion.syvanix_pugc.bean

/** The short-video module's appointment subject is the short-drama one (same fields). */
typealias AppointSubject = com.transsion.syvanix.bean.AppointSubject
