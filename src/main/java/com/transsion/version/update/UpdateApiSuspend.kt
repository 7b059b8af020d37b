@file:JvmName("UpdateApiSuspend")

package com.transsion.version.update

import com.tn.lib.net.bean.BaseDto

// UpdateApi's method takes the continuation as its last argument; this lets Kotlin callers call it
// as a suspend function.

suspend fun UpdateApi.checkUpdate(basePkg: String, basePkgMd5: String): BaseDto<RemoteVersionInfo> =
    checkUpdate(basePkg, basePkgMd5)
