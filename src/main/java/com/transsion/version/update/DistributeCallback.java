/*
 * Serves as a one-argument Kotlin callback that receives the user's Boolean choice for a remote
 * version. It records an event under key with that choice and, on true, opens the app store using
 * key and versionInfo. The branch field selects a case, but both cases run the same steps.
 */
package com.transsion.version.update;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class DistributeCallback implements Function1 {

    public final String key;
    public final RemoteVersionInfo versionInfo;
    public final int branch;

    public DistributeCallback(String key, RemoteVersionInfo versionInfo, int branch) {
        this.branch = branch;
        this.key = key;
        this.versionInfo = versionInfo;
    }

    @Override
    public final Object invoke(Object obj) {

        // obj must be a non-null Boolean; any other value makes the cast or unboxing throw before
        // anything is recorded.
        switch (branch) {
            case 0: {
                app.concurrency.ConcurrencyHelper.recordEvent(key, "mb", ((Boolean) obj).booleanValue());
                if (((Boolean) obj).booleanValue()) {
                    // The store jump runs only on true, after the event has been recorded in
                    // either case.
                    com.transsion.ad.ps.distribute.CommonUtilsKt.jumpToAppStore(key, com.blankj.utilcode.util.CommonUtils.f(), versionInfo);
                }
                return Unit.INSTANCE;
            }
            default: {
                app.concurrency.ConcurrencyHelper.recordEvent(key, "mb", ((Boolean) obj).booleanValue());
                if (((Boolean) obj).booleanValue()) {
                    com.transsion.ad.ps.distribute.CommonUtilsKt.jumpToAppStore(key, com.blankj.utilcode.util.CommonUtils.f(), versionInfo);
                }
                return Unit.INSTANCE;
            }
        }

    }
}
