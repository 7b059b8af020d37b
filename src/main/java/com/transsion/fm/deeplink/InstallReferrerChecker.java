/*
 * Starts an install referrer query only when MMKV holds no referrer under K_INSTALL_REFERRER. A
 * ReferrerClient is connected with an InstallReferrerListener carrying the context, client and
 * callback, so the outcome arrives through that listener. Failures are printed and passed to
 * InstallReferrerStore.reportError as "unknown err".
 */
package com.transsion.fm.deeplink;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.transsion.fm.deeplink.helper.InstallReferrerListener;
import com.transsion.fm.deeplink.helper.InstallReferrerStore;

import ez.UnitValue;

import coroutines.context.SuspendContinuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import n7.ReferrerClient;

import functions.ReferrerCallback;

/**
 * 本地未存储安装来源时，才查询 install referrer
 */
public final class InstallReferrerChecker {

    public Object checkInstallReferrer(
            Context context,
            ReferrerCallback callback,
            SuspendContinuation continuation
    ) {
        Object result;
        // 获取本地存储的安装来源
        String referrer = ((MMKV) InstallReferrerStore.mmkvDelegate.getValue())
                .getString("K_INSTALL_REFERRER", null);
        // A stored non-empty referrer skips the query and returns Unit at once.
        if (referrer == null || referrer.length() == 0) {
            try {
                // This throw lands in the catch below, so a missing Context is reported through
                // reportError rather than escaping.
                if (context == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }

                // 创建安装来源 Client
                ReferrerClient referrerClient = new ReferrerClient(context);
                referrerClient.connect(new InstallReferrerListener(context, referrerClient, callback));

                result = UnitValue.INSTANCE;
            } catch (Exception e) {
                e.printStackTrace();
                result = InstallReferrerStore.INSTANCE.reportError(context, "unknown err", null, callback, continuation);
                // reportError may suspend; only its suspend marker is kept, and any other value
                // becomes Unit.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = UnitValue.INSTANCE;
                }
            }
        } else {
            result = UnitValue.INSTANCE;
        }

        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }

}
