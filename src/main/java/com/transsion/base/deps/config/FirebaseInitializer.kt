/*
 * Fetches and activates remote config, then copies every key into local preferences as JSON.
 * requestRemoteConfig drives the flow: it suspends on fetchRemoteConfigs, which turns the task
 * callback into a Result through RemoteConfigFetchListener. On success it merges the keys from two
 * sources on the parameter handler, resolves each key's value with a fallback, and writes one
 * ConfigBean per key. The inProgress flag is the only state shared between calls.
 */
package com.transsion.base.deps.config

import com.blankj.utilcode.util.GsonUtils
import com.google.firebase.remoteconfig.internal.ConfigValueReader
import com.transsion.mb.config.manager.ConfigBean
import configstore.ConfigPreferences
import app.config3.Logs
import core.AppComponents
import kotlinx.coroutines.suspendCancellableCoroutine
import platform.AppEnvironment
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigRegistry
import app.support.AppLogUtils
import java.util.TreeSet
import kotlin.coroutines.resume

private const val TAG = "AppConfig"

object FirebaseInitializer {

    /**
     * Set for the whole of requestRemoteConfig and cleared in its finally block, so a second call
     * during a fetch returns false at once instead of starting another fetch.
     */
    var inProgress = false

    /**
     * Fetch errors come back as Result.failure rather than as thrown exceptions, so callers read
     * isSuccess.
     */
    suspend fun fetchRemoteConfigs() = suspendCancellableCoroutine<Result<RemoteConfig>> { continuation ->
        val firebaseConfig = (AppComponents.getInstance().get(RemoteConfigRegistry::class.java) as RemoteConfigRegistry).get("firebase")
        // listener接收完成事件（无论成功还是失败），不会直接抛异常，这里手动捕获调用本身抛出的异常。
        try {
            firebaseConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigFetchListener(continuation, firebaseConfig))
        } catch (e: Throwable) {
            continuation.resume(Result.failure(e))
        }
    }

    suspend fun requestRemoteConfig(): Boolean {
        if (inProgress) {
            AppLogUtils.logError(TAG, "request firebase config ing...", false)
            return false
        }
        inProgress = true
        try {
            val result = fetchRemoteConfigs()
            val remoteConfigs = result.getOrNull()
            val isSuccess = result.isSuccess
            AppLogUtils.logError(TAG, "onFetchRemoteConfigFinish-$isSuccess-获取到${remoteConfigs?.getAll().orEmpty().size}个配置", false)

            if (remoteConfigs != null && isSuccess) {
                val logs = Logs.lazyInstance
                AppEnvironment.getInstance()
                val firebaseConfig = remoteConfigs.parameterHandler
                // A sorted set, so a key found in both sources is written only once and keys are
                // processed in alphabetical order.
                val allKeys = TreeSet<String>()
                val configValues = firebaseConfig.c
                configValues.c()?.let { allKeys.addAll(ConfigValueReader.c("", it)) }
                val defaultConfigs = firebaseConfig.d
                defaultConfigs.c()?.let { allKeys.addAll(ConfigValueReader.c("", it)) }
                allKeys.forEach { key ->
                    val configBean = ConfigBean()
                    configBean.setKey(key)
                    // Fallback order: a non-null value from the first lookup wins, then the lookup
                    // on defaultConfigs, then an empty string. For example, if the first lookup
                    // gives null and the second gives "abc", the bean stores "abc".
                    when (val value = ConfigValueReader.d(configValues, key)) {
                        null -> {
                            when (val defValue = ConfigValueReader.d(defaultConfigs, key)) {
                                null -> {
                                    ConfigValueReader.e(key, "String")
                                    configBean.setValue("")
                                }
                                else -> configBean.setValue(defValue)
                            }
                        }
                        else -> {
                            firebaseConfig.a(key, configValues.c())
                            configBean.setValue(value)
                        }
                    }
                    configBean.update()
                    // The bean is saved under the key itself, so each successful run overwrites
                    // the previous JSON for that key.
                    ConfigPreferences.getInstance().putString(key, GsonUtils.toJson(configBean))
                }
            }
            return isSuccess
        } finally {
            inProgress = false
        }
    }

}
