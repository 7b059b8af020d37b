/*
 * Carries the context, referrer client and callback until referrer setup finishes, then forwards
 * the result code to launchSetupFinished.
 */
package com.transsion.fm.deeplink.helper;

import android.content.Context;

import n7.ReferrerClient;

import functions.ReferrerCallback;

public final class InstallReferrerListener {

    // 安装来源处理结果回调
    public final ReferrerCallback continuation;

    // Client
    public final ReferrerClient referrerClient;

    public final Context context;

    public InstallReferrerListener(
            Context context,
            ReferrerClient referrerClient,
            ReferrerCallback continuation
    ) {
        this.context = context;
        this.referrerClient = referrerClient;
        this.continuation = continuation;
    }

    public final void onInstallReferrerSetupFinished(int success) {
        // Passes the client's inner client field rather than the wrapper, together with the stored
        // callback.
        InstallReferrerSetupFinishedKt.launchSetupFinished(success, context, referrerClient.client, continuation);
    }
}
